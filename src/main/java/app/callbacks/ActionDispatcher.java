/*
 * Routes callbacks from RxJava, dialogs, list adapters, a refresh layout and a scene selector to
 * one target object held by each instance. The constructor fixes an integer kind and the target.
 * accept and onResult switch on kind to decide which class the target is cast to. onModeChanged,
 * onClick2, onRefresh, onItemClick and onLoadMoreRequested each cast to one fixed class. A kind
 * paired with a target of another class fails with a ClassCastException at the cast, and all state
 * read or written lives on the target.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.AncModeBean;
import com.zensatix.headset.bean.HeadsetConnectStatus;
import com.zensatix.headset.bean.LanguageBean;
import com.zensatix.headset.bean.MainSetItem;
import com.zensatix.headset.ui.activity.AccountManagerActivity;
import com.zensatix.headset.ui.activity.AncSetActivity;
import com.zensatix.headset.ui.activity.Aqua10SetActivity;
import com.zensatix.headset.ui.activity.CustomKeyAcitivity;
import com.zensatix.headset.ui.activity.FeedBackCommitActivity;
import com.zensatix.headset.ui.activity.HeadsetSetActivity;
import com.zensatix.headset.ui.activity.MultiActionItemClickListener;
import com.zensatix.headset.ui.activity.SetLanguageActivity;
import com.zensatix.headset.ui.activity.SoundSetActivity;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackDetailPictureActivity;
import com.zensatix.headset.ui.fragment.AllMuiscListFragment;
import com.zensatix.headset.ui.fragment.FindNewsListFragment;
import com.zensatix.headset.ui.view.CirclePlayProgressView;
import com.zensatix.headset.ui.view.SceneSelectionView;

import java.util.Iterator;

import app.firmware.NetworkUtils;
import app.firmware.ToastUtils;
import app.ui.PickerDialog;
import app.ui.ViewHolder;
import app.ui.listener.DeviceDialogDismissListener;
import app.ui.listener.DialogBinderAndLoginParser;
import app.ui.listener.DialogButtonClickListener;
import app.ui.listener.DialogDismissClickListener;
import ui.listener.ViewClickListener;

import io.reactivex.functions.Consumer;
/**
 * Shared callback whose behaviour is chosen by {@code kind}; {@code target} is the object it acts on.
 */
public final class ActionDispatcher implements Consumer<Object>, PickerDialog.ResultCallback, SceneSelectionView.ModeChangeListener, BaseQuickAdapter.OnItemClickListener, ViewClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, CirclePlayProgressView.PlayStateChangeListener {
    /**
     * Screen, fragment or view model the callbacks act on; each method casts it to the class it
     * expects without checking, so it must match the kind chosen at construction.
     */
    public final Object target;

    /**
     * Both fields are final, so an instance keeps one kind and one target for its whole life.
     */
    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 0, 2, 4 and 6 have their own branches. Every other kind reaches default, which expects
     * a FeedbackDetailPictureActivity target, ignores value and only shows the failure toast.
     */
    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores value: it shows the error view first and then publishes
                // LoadFinishErr as the refresh state.
                PageViewModel viewModel = (PageViewModel) this.target;
                viewModel.showErrorView();
                viewModel.refreshState.setValue(PageViewModel.RefreshState.LoadFinishErr);
                break;
            case 2:
                Integer mode = (Integer) value;
                AncSetActivity ancActivity = (AncSetActivity) this.target;
                // Selection is rebuilt on every emission: each bean whose ancMode equals the
                // emitted mode is selected and all others are cleared, so if none matches, none
                // stays selected. Example: mode 2 over beans with modes 1, 2, 3 leaves only the
                // second selected. The value must be a non-null Integer because it is unboxed in
                // the comparison.
                Iterator modeIterator = ancActivity.modeList.iterator();

                while (modeIterator.hasNext()) {
                    AncModeBean element = (AncModeBean) modeIterator.next();
                    if (element.getAncMode() == mode.intValue()) {
                        element.setSelect(true);
                    } else {
                        element.setSelect(false);
                    }
                }

                // A single notify after the loop redraws the list once for the whole selection
                // change.
                ancActivity.modeAdapter.notifyDataSetChanged();
                break;
            case 4:
                HeadsetConnectStatus status = (HeadsetConnectStatus) value;
                CustomKeyAcitivity keyActivity = (CustomKeyAcitivity) this.target;
                // The status is stored on the activity before refreshConnectState is called, so a
                // refresh that reads connectStatus sees the new value.
                keyActivity.connectStatus = status;
                keyActivity.refreshConnectState();
                break;
            case 6:
                MainSetItem item = (MainSetItem) value;
                HeadsetSetActivity headsetActivity = (HeadsetSetActivity) this.target;
                // The item goes to the activity's static applySetItem. UiDispatcher's sound-effect
                // branch posts MainSetItem values addressed to HeadsetSetActivity.
                HeadsetSetActivity.applySetItem(headsetActivity, item);
                break;
            default:
                Context context = (FeedbackDetailPictureActivity) this.target;
                ToastUtils.showToastText(context.getString(R.string.failed_to_save_please_try_again));
                break;
        }

    }

    /**
     * Read only by accept and onResult. onModeChanged, onClick2, onRefresh, onItemClick and
     * onLoadMoreRequested behave the same for every kind.
     */
    public final int kind;

    /**
     * The activity's scene display, sceneType and sceneLevel are updated on every call, before any
     * branch. A command is sent only when byUser is true, so a scene change made by code redraws
     * the view without sending anything. (byte) keeps only the low eight bits of each mode field.
     */
    public final void onModeChanged(SceneSelectionView.SceneMode sceneType, int level, boolean byUser) {
        int mode;
        Aqua10SetActivity activity = (Aqua10SetActivity) this.target;
        activity.showScene(sceneType, level);
        activity.sceneType = sceneType;
        activity.sceneLevel = level;
        // Branches follow the ordinal of sceneType, so reordering SceneMode's constants changes
        // which mode is sent. Cases 0 to 6 each send their own mode followed by three -1 bytes,
        // with 7 as the second argument.
        switch (sceneType.ordinal()) {
            case 0:
                if (!byUser) {
                    return;
                }

                mode = activity.MODE_ONE;
                activity.deviceController.sendCommand(new byte[]{(byte) mode, -1, -1, -1}, 7);
                return;

            case 1:
                if (!byUser) {
                    return;
                }

                mode = activity.MODE_TWO;
                activity.deviceController.sendCommand(new byte[]{(byte) mode, -1, -1, -1}, 7);
                return;

            case 2:
                if (!byUser) {
                    return;
                }

                mode = activity.MODE_THREE;
                activity.deviceController.sendCommand(new byte[]{(byte) mode, -1, -1, -1}, 7);
                return;

            case 3:
                if (!byUser) {
                    return;
                }

                mode = activity.MODE_FOUR;
                activity.deviceController.sendCommand(new byte[]{(byte) mode, -1, -1, -1}, 7);
                return;

            case 4:
                if (!byUser) {
                    return;
                }

                mode = activity.MODE_FIVE;
                activity.deviceController.sendCommand(new byte[]{(byte) mode, -1, -1, -1}, 7);
                return;

            case 5:
                if (!byUser) {
                    return;
                }

                mode = activity.MODE_SIX;
                activity.deviceController.sendCommand(new byte[]{(byte) mode, -1, -1, -1}, 7);
                return;

            case 6:
                if (!byUser) {
                    return;
                }

                mode = activity.MODE_SEVEN;
                activity.deviceController.sendCommand(new byte[]{(byte) mode, -1, -1, -1}, 7);
                return;

            case 7:
                // a level of 0 means no level was given
                if (level == 0) {
                    throw null;
                }
                // Only levels 2 to 7 reach a case: level 3 gives level - 1 = 2 and sends {mode,
                // -1, 0, 0}. Level 1 and levels above 7 send nothing. All six cases use MODE_EIGHT
                // and differ only in the three bytes after it.
                switch (level - 1) {
                    case 1:
                        if (!byUser) {
                            return;
                        }

                        mode = activity.MODE_EIGHT;
                        activity.deviceController.sendCommand(new byte[]{(byte) mode, 0, 0, 0}, 7);
                        break;
                    case 2:
                        if (!byUser) {
                            return;
                        }

                        mode = activity.MODE_EIGHT;
                        activity.deviceController.sendCommand(new byte[]{(byte) mode, -1, 0, 0}, 7);
                        break;
                    case 3:
                        if (!byUser) {
                            return;
                        }

                        mode = activity.MODE_EIGHT;
                        activity.deviceController.sendCommand(new byte[]{(byte) mode, -1, -1, 0}, 7);
                        break;
                    case 4:
                        if (!byUser) {
                            return;
                        }

                        mode = activity.MODE_EIGHT;
                        activity.deviceController.sendCommand(new byte[]{(byte) mode, 0, -117, -117}, 7);
                        break;
                    case 5:
                        if (!byUser) {
                            return;
                        }

                        mode = activity.MODE_EIGHT;
                        activity.deviceController.sendCommand(new byte[]{(byte) mode, 0, 0, -1}, 7);
                        break;
                    case 6:
                        if (!byUser) {
                            return;
                        }

                        mode = activity.MODE_EIGHT;
                        activity.deviceController.sendCommand(new byte[]{(byte) mode, -128, 0, -128}, 7);
                        break;
                }
        }

    }

    /**
     * Binds the confirm/cancel dialog. Kind 1 fills it with the login_out title and description
     * for an AccountManagerActivity; any other kind uses the problem-feedback texts for a
     * FeedBackCommitActivity. Both button listeners receive the dialog instance together with an
     * integer code.
     */
    @Override
    public final void onResult(ViewHolder holder, BaseDialogFragment dialog) {
        switch (this.kind) {
            case 1:
                AccountManagerActivity accountActivity = (AccountManagerActivity) this.target;
                holder.setText2(R.id.tv_title, accountActivity.getString(R.string.login_out));
                holder.setText2(R.id.tv_desc, accountActivity.getString(R.string.login_out_desc));
                holder.setOnClick(R.id.bt_comfirm, new MultiActionItemClickListener(0, accountActivity, dialog));
                holder.setOnClick(R.id.bt_cancel, new DeviceDialogDismissListener(dialog, 0));
                break;
            default:
                FeedBackCommitActivity feedbackActivity = (FeedBackCommitActivity) this.target;
                holder.setText2(R.id.tv_title, feedbackActivity.getString(R.string.problem_feedback));
                holder.setText2(R.id.tv_desc, feedbackActivity.getString(R.string.exit_problem_feedback_desc));
                holder.setOnClick(R.id.bt_comfirm, new DialogButtonClickListener(feedbackActivity, dialog, 1));
                holder.setOnClick(R.id.bt_cancel, new DialogDismissClickListener(dialog, 2));
        }

    }

    @Override
    public final void onClick2(View view) {
        // OnClick2 and onRefresh ignore kind.
        SoundSetActivity activity = (SoundSetActivity) this.target;
        activity.adjustStatusBarGuide(view);
    }

    @Override
    public final void onRefresh() {
        // Delegates to the fragment's static refreshData, passing the target as the fragment.
        FindNewsListFragment.refreshData((FindNewsListFragment) this.target);
    }

    /**
     * position indexes activity.languages, not the adapter's own data, so the two must stay
     * aligned. Tapping the already selected language does nothing. Any other language opens a
     * non-cancelable confirm dialog whose binder gets the activity and the tapped language.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SetLanguageActivity activity = (SetLanguageActivity) this.target;
        LanguageBean language = (LanguageBean) activity.languages.get(position);
        if (!language.isSelect()) {
            PickerDialog dialog = new PickerDialog();
            dialog.layoutId = R.layout.dialog_comfrim_cancel;
            dialog.callback = new DialogBinderAndLoginParser(0, activity, language);
            dialog.sideMargin = 30;
            dialog.cancelable = false;
            dialog.show(activity.getSupportFragmentManager());
        }

    }

    /**
     * Without a network, a toast is shown and loadMoreFailTask is posted on the main handler 400
     * ms later rather than run at once. When musicList already holds totalCount items, the adapter
     * is told loading has ended. Otherwise the next page is requested: with loadedPage 2, both
     * loadedPage and page become 3, and pageSize is set to 10 before requestMusicList runs.
     */
    @Override
    public final void onLoadMoreRequested() {
        AllMuiscListFragment fragment = (AllMuiscListFragment) this.target;
        if (!NetworkUtils.isAnyNetworkConnected(fragment.hostActivity)) {
            ToastUtils.showToastRes(R.string.no_net);
            AppApplication.instance.mainHandler.postDelayed(fragment.loadMoreFailTask, 400L);
        } else if (fragment.musicList.size() == fragment.totalCount) {
            fragment.adapter.loadMoreEnd();
        } else {
            int nextPage = fragment.loadedPage + 1;
            fragment.loadedPage = nextPage;
            fragment.page = nextPage;
            fragment.pageSize = 10;
            fragment.requestMusicList();
        }

    }
}
