package app.callbacks;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.ui.activity.GsensorTestActivity;
import com.zensatix.headset.ui.activity.LogcatActivity;
import com.zensatix.headset.ui.activity.MicTestActivity;
import com.zensatix.headset.ui.activity.SoundSetActivity;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailPictureActivity;
import com.zensatix.headset.ui.adapter.FindNewsListAdapter;
import com.zensatix.headset.ui.adapter.MusicListAdapter;
import com.zensatix.headset.ui.fragment.AllMuiscListFragment;
import com.zensatix.headset.ui.view.CirclePlayProgressView;

import app.firmware.ToastUtils;
import app.protocol.packet.NotificationPacket;
import app.ui.PickerDialog;
import app.ui.ViewHolder;
import io.reactivex.functions.Consumer;
import ui.listener.ViewClickListener;

import com.zensatix.headset.ui.fragment.SleepFragment;
/**
 * Shared callback whose behaviour is chosen by {@code kind}; {@code target} is the object it acts on.
 * accept takes device responses (5 sensor, 6 logcat, 7 mic), the failed picture save (9) and the
 * timed dialog close (11); onResult fills the confirm dialogs (1, 3, 8); kind 12 on a SleepFragment
 * is the play button's listener, whose click IdClickListener handles through {@link #target}, and
 * kind 16 on a SleepFragment is the all-music list's reload request (see AllMuiscListFragment).
 */
public final class DispatchListener implements Consumer<Object>, PickerDialog.ResultCallback, ViewClickListener, SwipeRefreshLayout.OnRefreshListener, MusicListAdapter.MusicClickListener, FindNewsListAdapter.OnArticleClickListener, CirclePlayProgressView.PlayStateChangeListener, AllMuiscListFragment.OnRefreshDataListener {
    public final int kind;
    public final Object target;

    public DispatchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 5:
                GsensorTestActivity.updateAxisValues((GsensorTestActivity) this.target, (NotificationPacket) value);
                break;
            case 6:
                LogcatActivity.handleLogcatMessage((LogcatActivity) this.target, (NotificationPacket) value);
                break;
            case 7:
                MicTestActivity.handleMicStatus((MicTestActivity) this.target, (NotificationPacket) value);
                break;
            case 9:
                // The error path of the picture save.
                FeedbackDetailPictureActivity pictureActivity = (FeedbackDetailPictureActivity) this.target;
                ToastUtils.showToastText(pictureActivity.getString(R.string.failed_to_save_please_try_again));
                break;
            default:
                ((BaseDialogFragment) this.target).dismiss();
        }
    }

    @Override
    public final void onResult(ViewHolder holder, BaseDialogFragment dialog) {
        // The confirm dialogs are the same ones CheckedChangeListener fills, kind for kind.
        new CheckedChangeListener(this.kind, this.target).onResult(holder, dialog);
    }

    @Override
    public final void onClick2(View view) {
        ((SoundSetActivity) this.target).adjustStatusBarGuide(view);
    }

    @Override
    public final void onRefresh() {
        AllMuiscListFragment.onRetryClick((AllMuiscListFragment) this.target);
    }

    @Override
    public final void onRefreshData() {
        ((SleepFragment) this.target).requestAllMusic();
    }

    @Override
    public final void onMusicClick(View view, MusicBean musicBean) {
        // The collected and all-music click is CheckedChangeListener's (a cached file plays, else it downloads).
        new CheckedChangeListener(this.kind, this.target).onMusicClick(view, musicBean);
    }

    @Override
    public final void onArticleClick(ArticleInfo articleInfo) {
        // The banner's article click is CheckedChangeListener's.
        new CheckedChangeListener(this.kind, this.target).onArticleClick(articleInfo);
    }
}
