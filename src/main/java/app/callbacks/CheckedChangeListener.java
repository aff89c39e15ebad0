/*
 * One callback object serves many listener interfaces: type picks the behaviour in the multi-case
 * callbacks, and target is cast to whatever class each callback expects. Music clicks play a
 * cached file or start a download. Rx values show a page error, a save-result toast or a dialog
 * dismissal, and dialog results wire confirm and cancel buttons. Article clicks open a web page,
 * and load-more requests page through a music list; a target of the wrong class fails with a
 * ClassCastException inside the callback.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.ArticleInfo;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.ui.activity.AccountManagerActivity;
import com.zensatix.headset.ui.activity.ClickActionListener;
import com.zensatix.headset.ui.activity.DeviceOtaAcitivity;
import com.zensatix.headset.ui.activity.MainActivity;
import com.zensatix.headset.ui.activity.OE10SetActivity;
import com.zensatix.headset.ui.activity.PlayMusicActivity;
import com.zensatix.headset.ui.activity.SoundSetActivity;
import com.zensatix.headset.ui.activity.WebviewActivity;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailPictureActivity;
import com.zensatix.headset.ui.adapter.FindNewsListAdapter;
import com.zensatix.headset.ui.adapter.MusicListAdapter;
import com.zensatix.headset.ui.fragment.AllMuiscListFragment;
import com.zensatix.headset.ui.fragment.CollectMusicFragment;
import com.zensatix.headset.ui.fragment.FindTabFragment;
import com.zensatix.headset.ui.fragment.MusicListFragment;

import app.util4.ClickUtil;

import app.firmware.NetworkUtils;
import app.firmware.ToastUtils;
import app.ui.PickerDialog;
import app.ui.ViewHolder;
import app.ui.listener.DialogButtonClickListener;
import app.ui.listener.DialogDismissClickListener;
import app.ui.listener.DialogDismissClickListener2;
import app.util.RxUtils;

import ui.listener.ViewClickListener;

import io.reactivex.functions.Consumer;
public final class CheckedChangeListener implements Consumer<Object>, PickerDialog.ResultCallback, ViewClickListener, MusicListAdapter.MusicClickListener, FindNewsListAdapter.OnArticleClickListener, BaseQuickAdapter.RequestLoadMoreListener, AllMuiscListFragment.OnRefreshDataListener {
    /**
     * Selects the branch in accept and onResult; the other callbacks ignore it.
     */
    public final int type;

    /**
     * Host that the callbacks act on; each callback casts it to its own expected class.
     */
    public final Object target;

    public CheckedChangeListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onMusicClick(View v, MusicBean musicBean) {
        BaseMvpFragment fragment = (BaseMvpFragment) this.target;
        // A cache hit, keyed by the music id followed by its file type, plays directly with
        // jump_type 0. A miss starts a download through the presenter of the collected or the
        // all-music list instead.
        if (RxUtils.isFileExistsInCache(musicBean.getId() + musicBean.getFileType())) {
            Intent intent = new Intent(fragment.hostActivity, PlayMusicActivity.class);
            intent.putExtra("music_info", musicBean);
            intent.putExtra("jump_type", 0);
            fragment.startActivity(intent);
            return;
        }
        // Any fragment that is not the all-music list is taken to be the collected-music list.
        if (fragment instanceof AllMuiscListFragment) {
            ((AllMuiscListFragment) fragment).presenter.downloadMusic(musicBean.getId(), musicBean);
            return;
        }
        ((CollectMusicFragment) fragment).presenter.downloadMusic(musicBean.getId(), musicBean);
    }

    @Override
    public final void accept(Object object) {
        int i = this.type;
        Object obj = this.target;
        // The emitted value is read only in case 10; case 0 and the default case act on the target
        // alone.
        switch (i) {
            case 0:
                PageViewModel baseViewModel = (PageViewModel) obj;
                baseViewModel.showErrorView();
                baseViewModel.refreshState.setValue(PageViewModel.RefreshState.RefreshFinishErr);
                return;
            case 10:
                FeedbackDetailPictureActivity pictureActivity = (FeedbackDetailPictureActivity) obj;
                // In case 10 the emitted value must be a Boolean save result: true shows the
                // success toast, false shows the failure toast.
                boolean booleanValue = ((Boolean) object).booleanValue();
                if (booleanValue) {
                    ToastUtils.showToastText(pictureActivity.getString(R.string.save_successfully));
                    return;
                } else {
                    ToastUtils.showToastText(pictureActivity.getString(R.string.failed_to_save_please_try_again));
                    return;
                }
            default:
                // Every type other than 0 and 10 dismisses the target dialog.
                BaseDialogFragment dismissFragment = (BaseDialogFragment) obj;
                dismissFragment.dismiss();
                return;
        }
    }

    @Override
    public final void onClick2(View view) {
        // The clicked view is passed to the activity's status bar adjustment.
        SoundSetActivity activity = (SoundSetActivity) this.target;
        activity.adjustStatusBarGuide(view);
    }

    @Override
    public final void onResult(ViewHolder h, BaseDialogFragment dialog) {
        // Types 1 and 3 fill in the title and description before wiring the buttons. Every other
        // type wires only confirm and cancel and leaves the layout's own text.
        switch (this.type) {
            case 1:
                AccountManagerActivity accountActivity = (AccountManagerActivity) this.target;
                h.setText2(R.id.tv_title, accountActivity.getString(R.string.account_logout));
                h.setText2(R.id.tv_desc, accountActivity.getString(R.string.account_logout_desc));
                h.setOnClick(R.id.bt_comfirm, new DialogButtonClickListener(accountActivity, dialog, 0));
                h.setOnClick(R.id.bt_cancel, new DialogDismissClickListener(dialog, 0));
                return;
            case 3:
                DeviceOtaAcitivity otaActivity = (DeviceOtaAcitivity) this.target;
                h.setText2(R.id.tv_title, otaActivity.getString(R.string.exit_upgrade));
                h.setText2(R.id.tv_desc, otaActivity.getString(R.string.exit_upgrade_desc));
                // Confirm goes to an IdClickListener of type 2 that holds the activity, not to a
                // listener that holds the dialog.
                h.setOnClick(R.id.bt_comfirm, new IdClickListener(2, otaActivity));
                h.setOnClick(R.id.bt_cancel, new DialogDismissClickListener(dialog, 1));
                return;
            default:
                OE10SetActivity setActivity = (OE10SetActivity) this.target;
                h.setOnClick(R.id.bt_comfirm, new ClickActionListener(0, setActivity, dialog));
                h.setOnClick(R.id.bt_cancel, new DialogDismissClickListener2(dialog, 0));
                return;
        }
    }

    @Override
    public final void onArticleClick(ArticleInfo articleInfo) {
        FindTabFragment fragment = (FindTabFragment) this.target;
        // Fast repeated clicks and null articles are dropped before any intent is built.
        if (ClickUtil.isFastClick() || articleInfo == null) {
            return;
        }
        Intent intent = new Intent((MainActivity) fragment.getActivity(), WebviewActivity.class);
        intent.putExtra("ARTICLE_INFO", articleInfo);
        fragment.startActivity(intent);
    }

    @Override
    public final void onRefreshData() {
        // Delegates to the fragment class's static retry handler, passing the target fragment in.
        AllMuiscListFragment.onRetryClick((AllMuiscListFragment) this.target);
    }

    @Override
    public final void onLoadMoreRequested() {
        MusicListFragment fragment = (MusicListFragment) this.target;
        // With no network, a toast is shown and loadMoreTask is posted again on the main thread
        // after 400 ms.
        if (!NetworkUtils.isAnyNetworkConnected(fragment.hostActivity)) {
            ToastUtils.showToastRes(R.string.no_net);
            AppApplication.sApplication.postDelayedOnMainThread(fragment.loadMoreTask, 400L);
        } else if (fragment.musicList.size() == fragment.total) {
            fragment.adapter.loadMoreEnd();
        } else {
            // The next page is loadedPage + 1 and is stored in both fields. From loadedPage 2,
            // page and loadedPage both become 3, with a request size of 10.
            fragment.loadedPage = fragment.page = fragment.loadedPage + 1;
            fragment.requestSize = 10;
            fragment.requestMusicList();
        }
    }
}
