/*
 * One click listener class serves two screens: kind picks the branch, and target is cast to the
 * matching type. A kind and target that do not match throw ClassCastException when the view is
 * clicked.
 */
package app.ui.listener;

import android.view.View;

import app.firmware.ToastUtils;
import app.firmware.NetworkUtils;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.CollectMusicRequest;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.ui.activity.PlayMusicActivity;

import feedback.ui.FeedbackDetailAdapter;


import app.listener.ActivityResultHandler;
/**
 * Kind 0 toggles the collected state of the playing music; any other kind
 * passes the clicked view's tag to the adapter's listener.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * A PlayMusicActivity when kind is 0, and a FeedbackDetailAdapter for any other kind.
     */
    public final Object target;

    public MultiClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                PlayMusicActivity playMusicActivity = (PlayMusicActivity) obj;
                // Collecting needs a network connection, so an offline tap stops here with a toast
                // and leaves the collected state unchanged.
                if (!NetworkUtils.isAnyNetworkConnected(playMusicActivity.baseActivity)) {
                    ToastUtils.showToastRes(R.string.no_net);
                    return;
                } else {
                    MusicBean musicBean = playMusicActivity.musicBean;
                    // With no music loaded, the click does nothing.
                    if (musicBean != null) {
                        String id = musicBean.getId();
                        // The request flag is "0" to uncollect and "1" to collect, and the boolean
                        // passed alongside is the collected state that results.
                        if (playMusicActivity.isCollected) {
                            playMusicActivity.presenter.collectMusic3(new CollectMusicRequest(id, "0"), id, false);
                            return;
                        } else {
                            playMusicActivity.presenter.collectMusic3(new CollectMusicRequest(id, "1"), id, true);
                            return;
                        }
                    }
                    return;
                }
            default:
                ActivityResultHandler activityResultHandler = ((FeedbackDetailAdapter) obj).intentListener;
                // If no listener is set, the click is ignored; otherwise the view's tag is passed
                // on unchanged, so whatever tag was set on the view is what the handler receives.
                if (activityResultHandler != null) {
                    activityResultHandler.onResult(view.getTag());
                    return;
                }
                return;
        }
    }
}
