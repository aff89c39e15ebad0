/*
 * Runs the account and settings tab: it shows the signed-in user's avatar, name and account, opens
 * the policy, agreement, settings, developer, account and feedback screens, and shows and clears
 * the on-disk cache. A broadcast receiver registered in onInitView and a download listener added
 * in onLoadData both live in fields so onDestroy can detach exactly those instances. The
 * refreshAllowed flag is shared by three entry points (onRetry, the receiver and
 * setUserVisibleHint), which all gate presenter.checkNewMessage the same way, and
 * setFeedbackNewVisible shows or hides the new-feedback badge.
 */
package com.zensatix.headset.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.mvp.model.FeedbackNewMessageModel;
import com.zensatix.headset.mvp.presenter.FeedbackNewMessagePresenter;
import com.zensatix.headset.service.MusicService;
import com.zensatix.headset.ui.activity.AccountManagerActivity;
import com.zensatix.headset.ui.activity.AppSettingActivity;
import com.zensatix.headset.ui.activity.DeveloperOptionActivity;
import com.zensatix.headset.ui.activity.FeedbackTypeActivity;
import com.zensatix.headset.ui.activity.WebviewActivity;
import com.zensatix.headset.ui.view.SettingItemView;

import app.util4.ClickUtil;

import session.SessionManager;

import app.callbacks.BaseDialogFragment;
import app.callbacks.BaseMvpFragment;

import app.firmware.ImageLoader;
import app.firmware.MusicDownloadManager;
import app.firmware.MusicPlayTimer;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;

import app.ui.PickerDialog;

import app.util.RxUtils;

import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

import com.zensatix.headset.mvp.contract.FragmentCallbacks;

import gorden.rxbus2.RxBus;

public class MyFragment extends BaseMvpFragment<FeedbackNewMessagePresenter, FeedbackNewMessageModel>
        implements View.OnClickListener, SettingItemView.OnSettingItemClickListener, FragmentCallbacks {

    public static final int DEFAULT_POSITION = 0;

    @BindView(R.id.siv_privacy)
    SettingItemView sivPrivacy;

    @BindView(R.id.siv_agreement)
    SettingItemView sivAgreement;

    @BindView(R.id.siv_app_setting)
    SettingItemView sivAppSetting;

    @BindView(R.id.iv_user_head)
    ImageView avatarView;

    @BindView(R.id.tv_username)
    TextView nickNameView;

    @BindView(R.id.tv_accout)
    TextView accountNameView;

    @BindView(R.id.rl_account_info)
    RelativeLayout rlAccountInfo;

    @BindView(R.id.siv_feedback)
    ConstraintLayout sivFeedback;

    @BindView(R.id.siv_developer)
    SettingItemView sivDeveloper;

    @BindView(R.id.tv_size)
    TextView tvSize;

    @BindView(R.id.cl_clear_cache)
    ConstraintLayout clClearCache;

    @BindView(R.id.v_feedback_new)
    View vFeedbackNew;

    // Cleared when the screen turns off, so the next refresh request is skipped once.
    public boolean refreshAllowed = true;

    @Override
    public void initView() {
        // Wires the presenter back to this fragment as its view and hands it the model, so the
        // presenter can call checkNewMessage and report back.
        presenter.view = this;
        presenter.model = model;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_my;
    }


    @Override
    public void onInitView() {
        messageReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("load_new_message");
        // API 33 and above register with RECEIVER_NOT_EXPORTED, and older versions register directly. Both
        // paths register the same receiver and filter, which onDestroy unregisters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hostActivity.registerReceiver(messageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            hostActivity.registerReceiver(messageReceiver, intentFilter);
        }
    }

    @Override
    public void initContent() {

    }

    @Override
    public void onLoadData() {
        sivPrivacy.setOnSettingItemClickListener(this);
        sivAgreement.setOnSettingItemClickListener(this);
        sivAppSetting.setOnSettingItemClickListener(this);
        rlAccountInfo.setOnClickListener(this);
        sivFeedback.setOnClickListener(this);
        sivDeveloper.setOnSettingItemClickListener(this);
        clClearCache.setOnClickListener(this);

        // A finished music download re-measures the cache size; progress is not shown here. The
        // listener is kept in a field so onDestroy removes the same instance that was added.
        downloadListener = new MusicDownloadManager.DownloadListener() {
            @Override
            public void onProgress(int progress, String id) {
                // Only completed files change the cache size.
            }

            @Override
            public void onComplete(String id) {
                refreshCacheSize();
            }
        };
        // Registration in the download manager's shared listener list; onDestroy removes this same
        // reference.
        MusicDownloadManager.getInstance().listeners.add(downloadListener);
    }

    @Override
    public void onPageError() {

    }

    @Override
    public void onRetry() {
        // A false flag is consumed here: it is reset to true and this one check is skipped.
        // Example: screen off sets false, the next retry only resets it, and the retry after that
        // calls checkNewMessage.
        if (!refreshAllowed) {
            refreshAllowed = true;
        } else {
            presenter.checkNewMessage();
        }
    }

    @Override
    public void onPageShown() {

    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onItemClick(SettingItemView view) {
        // Rapid repeated taps are ignored so a destination is not opened twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            case R.id.siv_privacy:
                intent = new Intent(hostActivity, WebviewActivity.class);
                // The extra carries the string resource id as an int, not the URL text itself.
                intent.putExtra("url_res_id", R.string.private_policy_url);
                startActivity(intent);
                break;
            case R.id.siv_agreement:
                intent = new Intent(hostActivity, WebviewActivity.class);
                intent.putExtra("url_res_id", R.string.user_agreement_url);
                // Only the agreement page passes is_from_login, explicitly false.
                intent.putExtra("is_from_login", false);
                startActivity(intent);
                break;
            case R.id.siv_app_setting:
                intent = new Intent(hostActivity, AppSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.siv_developer:
                intent = new Intent(hostActivity, DeveloperOptionActivity.class);
                // Tells the developer screen which screen opened it.
                intent.putExtra("jump_tag", "MyFragment");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View view) {

        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_account_info:
                startActivity(new Intent(hostActivity, AccountManagerActivity.class));
                break;

            case R.id.cl_clear_cache:
                // Builds the confirm dialog on demand; the callback fills in title and text and
                // binds its two buttons when the dialog lays out.
                PickerDialog pickerDialog = new PickerDialog();
                pickerDialog.layoutId = R.layout.dialog_cancel_comfrim;
                pickerDialog.callback = (holder, dialog) -> {
                    holder.setText2(R.id.tv_title, getString(R.string.clear_cache));
                    holder.setText2(R.id.tv_desc, getString(R.string.clear_cache_desc));
                    // Confirm hands the dialog to clearCache, which dismisses it after the wipe;
                    // cancel only dismisses.
                    holder.setOnClick(R.id.bt_comfirm, v -> clearCache(dialog, v));
                    holder.setOnClick(R.id.bt_cancel, v -> dialog.dismiss());
                };
                pickerDialog.sideMargin = 50;
                // Not cancelable, so the user must press one of the two buttons to close it.
                pickerDialog.cancelable = false;
                pickerDialog.show(this.getActivity().getSupportFragmentManager());
                break;

            case R.id.siv_feedback:
                startActivity(new Intent(hostActivity, FeedbackTypeActivity.class)
                        .putExtra("isRead", vFeedbackNew.getVisibility() == View.VISIBLE));
                break;
        }
    }

    public void clearCache(BaseDialogFragment baseDialogFragment, View view) {
        // Running music downloads stop and forget their partial files before the cache goes.
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().clearAllTaskData();
        MusicService musicService = MusicPlayTimer.getInstance().musicService;
        // Playback is paused only when a music service exists and reports that it is playing.
        if (musicService != null && musicService.isMusicPlaying()) {
            MusicPlayTimer.getInstance().pausePlayback(true);
        }
        // Deletes the whole disk cache directory, then shows 0 directly instead of re-measuring
        // the folder.
        RxUtils.deleteRecursively(new File(RxUtils.getDiskCacheDir(hostActivity)));
        tvSize.setText(getString(R.string.cache_size, 0));
        // Posts the integer event 1002 on the RxBus so subscribers elsewhere can react to the
        // wipe.
        RxBus.get().send(1002);
        // Also drops the stored search article cache entry from shared preferences.
        SpUtils.remove(hostActivity, "SEARCH_ARTICLE_CACHE_KEY");
        ToastUtils.showToastRes(R.string.clear_cache_success);
        baseDialogFragment.dismiss();
    }

    @Override
    public void onDestroy() {
        // Detaches the listener and receiver before the superclass teardown. unregisterReceiver
        // throws IllegalArgumentException for a receiver that was never registered, so this relies
        // on onInitView having run.
        MusicDownloadManager.getInstance().listeners.remove(downloadListener);
        hostActivity.unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    public MessageReceiver messageReceiver;
    public MusicDownloadManager.DownloadListener downloadListener;

    @Override
    public void onResume() {
        super.onResume();
        ImageLoader.loadImageNoPlaceholder(SessionManager.getAvatarUrl(), avatarView);
        nickNameView.setText(SessionManager.getNickname());

        refreshCacheSize();
        // Accounts with only a social login hide the account line; others show the masked account
        // name.
        if (SessionManager.isSocialLoginOnly()) {
            accountNameView.setVisibility(View.GONE);
        } else {
            accountNameView.setVisibility(View.VISIBLE);
            accountNameView.setText(SessionManager.getMaskedAccountName());
        }
        // The developer entry is shown only when the stored preference is true, defaulting to
        // false when it is absent.
        boolean isDeveloper = (boolean) SpUtils.get(hostActivity, "is_developer_model", false);
        sivDeveloper.setVisibility(isDeveloper ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFeedbackNewVisible(boolean newFeedback) {
        if (newFeedback) {
            vFeedbackNew.setVisibility(View.VISIBLE);
        } else {
            vFeedbackNew.setVisibility(View.GONE);
        }
    }

    public void refreshCacheSize() {
        // Measures the cache folder in megabytes and formats the whole number into the cache_size
        // string.
        long size = RxUtils.getFolderSizeMb(new File(RxUtils.getDiskCacheDir(hostActivity)));
        tvSize.setText(getString(R.string.cache_size, size));
    }

    /**
     * Inner, non-static class, so it reads and writes this fragment's refreshAllowed and presenter
     * directly.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen off only arms the skip; it never triggers a check.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                refreshAllowed = false;
            } else if (TextUtils.equals("load_new_message", intent.getAction())) {
                // Same consume-once gate as onRetry: after a screen-off, the first
                // load_new_message broadcast resets the flag, and later ones check.
                if (!refreshAllowed) {
                    refreshAllowed = true;
                } else {
                    presenter.checkNewMessage();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when becoming visible and once a presenter exists, so an early hint before the
        // presenter is set does nothing.
        if (presenter != null && isVisibleToUser) {
            if (!refreshAllowed) {
                refreshAllowed = true;
            } else {
                presenter.checkNewMessage();
            }
        }
    }
}
