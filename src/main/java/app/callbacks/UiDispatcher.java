/*
 * Dispatches RxJava values, dialog binding, adapter item clicks, a command-link event and
 * load-more requests to one target chosen at construction, with an immutable kind selecting the
 * branch. Branches reload a page view model, feedback records and the stored device list; bind
 * three confirm dialogs; change list selections and send device commands through the target's
 * deviceController; and page a news list through its presenter. accept, onResult and onItemClick
 * switch on kind to choose the target's class. onEvent and onLoadMoreRequested always use one
 * fixed class. Any state changed lives on the target.
 */
package app.callbacks;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.CountryBean;
import com.zensatix.headset.bean.FeedbackQuestionBean;
import com.zensatix.headset.bean.FunctionTypeBean;
import com.zensatix.headset.bean.MainSetItem;
import com.zensatix.headset.bean.RemindCycleBean;
import com.zensatix.headset.bean.SelectListRequest;
import com.zensatix.headset.bean.SoundBean;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.db.MyDeviceBeanDao;
import com.zensatix.headset.mvp.presenter.FindNewsListPresenter;
import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;
import com.zensatix.headset.ui.activity.HeadsetSetActivity;
import com.zensatix.headset.ui.activity.HeadsetSoundEffectSetActivity;
import com.zensatix.headset.ui.activity.MultiActionDialogClickListener;
import com.zensatix.headset.ui.activity.MultiActionItemClickListener;
import com.zensatix.headset.ui.activity.SelectCountryActivity;
import com.zensatix.headset.ui.activity.SetCustomKeyActivity;
import com.zensatix.headset.ui.activity.SleepReminderActionClickListener;
import com.zensatix.headset.ui.activity.SleepReminderActivity;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackRecordActivity;
import com.zensatix.headset.ui.adapter.RemindCycleDialogAdapter;
import com.zensatix.headset.ui.fragment.FindNewsListFragment;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import com.zensatix.headset.ui.fragment.MyFragment;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import app.firmware.NetworkUtils;
import app.firmware.SpanTextUtils;
import app.firmware.ToastUtils;
import app.ui.PickerDialog;
import app.ui.ViewHolder;
import app.ui.listener.CountryChangeDialogBinder;
import app.ui.listener.DeviceDialogDismissListener;
import app.ui.listener.DialogDismissDispatcher;
import app.ui.listener.SleepReminderItemHandler;

import event.EventBus;

import io.reactivex.functions.Consumer;
import command.CommandSender2;
import com.zensatix.headset.mvp.contract.NewsListView;
/**
 * Shared callback whose behaviour is chosen by {@code kind}; {@code target} is the object it acts on.
 */
public final class UiDispatcher implements Consumer<Object>, PickerDialog.ResultCallback, CommandSender2.Callback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Object every branch casts to its own expected class without checking, so it must match the
     * kind.
     */
    public final Object target;

    /**
     * Pick a kind that fits the target's class; both values are final and never change afterwards.
     */
    public UiDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 0 and 7 have branches. Any other kind treats the target as a MyDeviceFragment and
     * ignores param.
     */
    @Override
    public final void accept(Object param) {
        switch (this.kind) {
            case 0:
                // Items and view state are updated before RefreshFinishSuccess is published, so
                // anything reacting to that state sees the synced data. ActionDispatcher's kind 0
                // is the failure path that publishes LoadFinishErr instead.
                PageViewModel viewModel = (PageViewModel) this.target;
                viewModel.syncItems();
                viewModel.updateViewState();
                viewModel.refreshState.setValue(PageViewModel.RefreshState.RefreshFinishSuccess);
                break;
            case 7:
                FeedbackRecordActivity recordActivity = (FeedbackRecordActivity) this.target;
                Long newStatus = (Long) param;
                // selectedPosition must be a valid index into the adapter's data.
                long status = ((FeedbackQuestionBean) recordActivity.adapter.getData().get(recordActivity.selectedPosition)).getStatus();
                // Reloads when the emitted status differs from the stored one, or when the stored
                // status is 0, 2 or 3 whatever was emitted. Example: stored 1 and emitted 1 skips
                // the reload; stored 2 and emitted 2 reloads.
                if (status != newStatus.longValue() || status == 2L || status == 0L || status == 3L) {
                    recordActivity.model.loadData(false);
                }
                break;
            default:
                MyDeviceFragment deviceFragment = (MyDeviceFragment) this.target;
                // The device list is read fresh from the database on every emission. It replaces
                // the fragment's list before refreshConnectionState and the adapter update run.
                MyDeviceBeanDao deviceDao = DaoManager.getInstance(deviceFragment.hostActivity).myDeviceBeanDao;
                deviceFragment.deviceList = deviceDao.queryBuilder().list();
                deviceFragment.refreshConnectionState();
                BaseQuickAdapter deviceAdapter = deviceFragment.adapter;
                // The adapter may not exist yet. In that case only the list field and the
                // visibility are updated.
                if (deviceAdapter != null) {
                    deviceAdapter.setNewData(deviceFragment.deviceList);
                }
                deviceFragment.updateListVisibility();
        }

    }

    /**
     * Read by accept, onResult and onItemClick only. onEvent and onLoadMoreRequested do the same
     * for every kind.
     */
    public final int kind;

    /**
     * Kind 1 binds the agreement prompt for an AuthCodeLoginActivity, kind 6 the weekly cycle
     * picker for a SleepReminderActivity, and any other kind the clear-cache prompt for a
     * MyFragment.
     */
    @Override
    public final void onResult(ViewHolder holder, BaseDialogFragment dialog) {
        switch (this.kind) {
            case 1:
                AuthCodeLoginActivity loginActivity = (AuthCodeLoginActivity) this.target;
                TextView tv_desc = (TextView) holder.findView(R.id.tv_desc);
                String txt_content = loginActivity.getString(R.string.agreement_privacy_content);
                String agreement = loginActivity.getString(R.string.user_agreement);
                String privacy = loginActivity.getString(R.string.privacy_policy);
                int index_agreement = 0;
                int index_privacy = 0;
                // Only when the localized user_agreement string is exactly "User agreement" do the
                // searches start after each term's first occurrence, so the second occurrences get
                // the links. Example: agreement found at 5 with length 14 moves the start to 19.
                // In that case each term must appear at least twice in the content, or indexOf
                // returns -1 for a span start. Otherwise both starts stay 0 and the first
                // occurrences are linked.
                if ("User agreement".equals(agreement)) {
                    index_agreement = txt_content.indexOf(agreement) + agreement.length();
                    index_privacy = txt_content.indexOf(privacy) + privacy.length();
                }

                int colorLink = loginActivity.getResources().getColor(R.color.color_717ea0);
                // Each link span holds the activity only through a WeakReference, so the dialog
                // text does not keep it strongly reachable, and each carries its own key string.
                ClickableSpan[] listingSpan = new ClickableSpan[]{new AuthCodeLoginActivity.AgreementSpan(new WeakReference<>(loginActivity), "user_agreement"), new AuthCodeLoginActivity.AgreementSpan(new WeakReference<>(loginActivity), "private_policy")};
                SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                int agreementIndex = txt_content.indexOf(agreement, index_agreement);
                int agreementEndIndex = agreement.length() + agreementIndex;
                int privacyIndex = txt_content.indexOf(privacy, index_privacy);
                int privacyEndIndex = privacy.length() + privacyIndex;
                // The whole text is appended first. Spans are then laid over the two computed
                // ranges, each range getting a click span, an underline without colour and the
                // link colour.
                spanBuilder.append(txt_content);
                spanBuilder.setSpan(listingSpan[0], agreementIndex, agreementEndIndex, 33);
                spanBuilder.setSpan(listingSpan[1], privacyIndex, privacyEndIndex, 33);
                spanBuilder.setSpan(new SpanTextUtils.UnderlineNoColorSpan(), agreementIndex, agreementEndIndex, 17);
                spanBuilder.setSpan(new SpanTextUtils.UnderlineNoColorSpan(), privacyIndex, privacyEndIndex, 17);
                spanBuilder.setSpan(new ForegroundColorSpan(colorLink), agreementIndex, agreementEndIndex, 33);
                spanBuilder.setSpan(new ForegroundColorSpan(colorLink), privacyIndex, privacyEndIndex, 33);
                // LinkMovementMethod is what delivers taps to the ClickableSpans. A highlight
                // colour of 0 is fully transparent, so a pressed link shows no highlight.
                tv_desc.setMovementMethod(LinkMovementMethod.getInstance());
                tv_desc.setText(spanBuilder);
                tv_desc.setHighlightColor(0);
                holder.setOnClick(R.id.bt_agree, new DialogDismissDispatcher(dialog, 1));
                holder.setOnClick(R.id.bt_refuse, new MultiActionDialogClickListener(0, loginActivity, dialog));
                break;
            case 6:
                SleepReminderActivity reminderActivity = (SleepReminderActivity) this.target;
                // The adapter shows reminderActivity.cycleItems. Child clicks go to a handler that
                // also receives the dialog's holder, and both bottom buttons get listeners holding
                // the dialog.
                RecyclerView rv_week = (RecyclerView) holder.findView(R.id.rv_week);
                // Seven spans in a vertical grid: the days form one row.
                rv_week.setLayoutManager(new GridLayoutManager(reminderActivity, 7, RecyclerView.VERTICAL, false));
                BaseQuickAdapter<RemindCycleBean, BaseViewHolder> cycleAdapter = new RemindCycleDialogAdapter(reminderActivity.cycleItems);
                rv_week.setAdapter(cycleAdapter);
                cycleAdapter.setOnItemChildClickListener(new SleepReminderItemHandler(reminderActivity, holder));
                holder.setOnClick(R.id.tv_sure, new MultiActionDialogClickListener(1, reminderActivity, dialog));
                holder.setOnClick(R.id.tv_cancel, new SleepReminderActionClickListener(1, reminderActivity, dialog));
                break;
            default:
                // Declared as Fragment only to call getString; the cast still requires a
                // MyFragment target.
                Fragment fragment = (MyFragment) this.target;
                holder.setText2(R.id.tv_title, fragment.getString(R.string.clear_cache));
                holder.setText2(R.id.tv_desc, fragment.getString(R.string.clear_cache_desc));
                holder.setOnClick(R.id.bt_comfirm, new MultiActionItemClickListener(3, fragment, dialog));
                holder.setOnClick(R.id.bt_cancel, new DeviceDialogDismissListener(dialog, 3));
        }

    }

    /**
     * Kind 3 selects a sound effect, kind 4 asks before changing country, and any other kind
     * assigns a function to a custom key.
     */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (this.kind) {
            case 3:
                HeadsetSoundEffectSetActivity soundActivity = (HeadsetSoundEffectSetActivity) this.target;
                // Every sound is cleared before the tapped one is selected, so exactly one stays
                // selected. The same list is then handed back to the adapter to redraw.
                Iterator soundIterator = soundActivity.soundList.iterator();

                while (soundIterator.hasNext()) {
                    SoundBean element = (SoundBean) soundIterator.next();
                    element.setSelect(false);
                }

                SoundBean sound = (SoundBean) soundActivity.soundList.get(position);
                sound.setSelect(true);
                soundActivity.adapter.setNewData(soundActivity.soundList);
                // Positions 0 to 3 send {1, position + 1} with 6 as the second argument; for
                // example, position 2 sends {1, 3}. A later position still updates the selection
                // but sends nothing.
                switch (position) {
                    case 0:
                        soundActivity.deviceController.sendCommand(new byte[]{1, 1}, 6);
                        break;
                    case 1:
                        soundActivity.deviceController.sendCommand(new byte[]{1, 2}, 6);
                        break;
                    case 2:
                        soundActivity.deviceController.sendCommand(new byte[]{1, 3}, 6);
                        break;
                    case 3:
                        soundActivity.deviceController.sendCommand(new byte[]{1, 4}, 6);
                }

                // For deviceType 2 the new sound type is also posted through EventBus, addressed
                // to HeadsetSetActivity and tagged with the tv_sound_s10 view id.
                // ActionDispatcher's kind 6 is the consumer branch that applies a MainSetItem to
                // that activity.
                if (soundActivity.deviceType == 2) {
                    EventBus eventBus = EventBus.getInstance();
                    Class targetClass = HeadsetSetActivity.class;
                    MainSetItem item = new MainSetItem(R.id.tv_sound_s10, sound.getSoundType());
                    eventBus.post(targetClass, item);
                }
                break;
            case 4:
                SelectCountryActivity countryActivity = (SelectCountryActivity) this.target;
                // Works like the language picker in ActionDispatcher: a tap on the selected
                // country does nothing, and any other opens a non-cancelable confirm dialog. Here
                // the binder also gets the position.
                CountryBean country = (CountryBean) countryActivity.countries.get(position);
                if (!country.isSelect()) {
                    PickerDialog countryDialog = new PickerDialog();
                    countryDialog.layoutId = R.layout.dialog_comfrim_cancel;
                    countryDialog.callback = new CountryChangeDialogBinder(countryActivity, position, country);
                    countryDialog.sideMargin = 50;
                    countryDialog.cancelable = false;
                    countryDialog.show(countryActivity.getSupportFragmentManager());
                }
                break;
            default:
                SetCustomKeyActivity keyActivity = (SetCustomKeyActivity) this.target;
                FunctionTypeBean bean = (FunctionTypeBean) keyActivity.functionList.get(position);
                // Proceeds for an unselected function, and for index 6 even when it is already
                // selected.
                if (!bean.isSelect() || bean.getIndex() == 6) {
                    // operateType 0 or 1 needs the left side connected, and 2 or 3 the right side;
                    // any other operateType skips the check. connectStatus must be set. Example:
                    // operateType 2 with the right side disconnected shows a toast and returns
                    // with nothing changed.
                    if (keyActivity.operateType != 0 && keyActivity.operateType != 1) {
                        if (keyActivity.operateType == 2 || keyActivity.operateType == 3) {
                            if (!keyActivity.connectStatus.isRightConnected()) {
                                ToastUtils.showToastText(keyActivity.getString(R.string.right_eare_not_connect));
                                return;
                            }
                        }
                    } else if (!keyActivity.connectStatus.isLeftConnected()) {
                        ToastUtils.showToastText(keyActivity.getString(R.string.left_ear_not_connect));
                        return;
                    }

                    // Any index other than 6 becomes the only selected function, is stored in
                    // functionType and is saved at once.
                    if (bean.getIndex() != 6) {
                        Iterator functionIterator = ((Iterable) keyActivity.functionList).iterator();

                        while (functionIterator.hasNext()) {
                            FunctionTypeBean element = (FunctionTypeBean) functionIterator.next();
                            element.setSelect(false);
                        }

                        bean.setSelect(true);
                        keyActivity.keyAdapter.notifyDataSetChanged();
                        keyActivity.functionType = bean.getIndex();
                        keyActivity.saveKeySetting();
                    } else {
                        // Index 6 opens the quick-number dialog instead; this branch changes
                        // neither the selection nor functionType.
                        PickerDialog quickNumberDialog = new PickerDialog();
                        quickNumberDialog.layoutId = R.layout.dialog_set_quick_number;
                        quickNumberDialog.callback = new SleepReminderItemHandler(keyActivity, bean);
                        quickNumberDialog.sideMargin = 50;
                        quickNumberDialog.cancelable = false;
                        quickNumberDialog.show(keyActivity.getSupportFragmentManager());
                    }
                }
        }

    }

    /**
     * Kind 2: the headset's command link started, so the settings screen shows the connected
     * state and asks for the device status (its stop twin shows the disconnect hint).
     */
    @Override
    public final void onEvent() {
        ((HeadsetSetActivity) this.target).showConnected();
    }

    /**
     * Without a network, the adapter fails the load immediately, unlike AllMuiscListFragment's
     * delayed fail task. Paging ends when the presenter's newsList size equals totalCount.
     * Otherwise currentPage is pre-incremented (1 becomes 2) and written into the presenter's
     * reused selectRequest with page size 10 before loadNewsList runs; the request setters chain
     * on the same object.
     */
    @Override
    public final void onLoadMoreRequested() {
        FindNewsListFragment fragment = (FindNewsListFragment) this.target;
        if (!NetworkUtils.isAnyNetworkConnected(fragment.hostActivity)) {
            ToastUtils.showToastRes(R.string.no_net);
            fragment.adapter.loadMoreFail();
        } else {
            FindNewsListPresenter presenter = fragment.presenter;
            if (presenter.totalCount == presenter.newsList.size()) {
                ((NewsListView) presenter.view).onLoadEnd();
            } else {
                Integer nextPage = ++presenter.currentPage;
                SelectListRequest request = presenter.selectRequest;
                request.setPageNo(nextPage).setPageSize(10);
                presenter.loadNewsList(request);
            }
        }

    }
}
