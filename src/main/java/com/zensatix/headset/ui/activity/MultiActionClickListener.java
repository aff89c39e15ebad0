/*
 * Dispatches clicks for seven widgets, chosen by action: confirm-and-close on the change-binding
 * screen, stopping OTA before leaving, play/pause, clearing the search box, opening search, the
 * firmware download/upgrade button, and tab selection. Branch 5 is the most involved. It first
 * checks whether the upgrade has finished. It then checks phone battery, earbud battery, upgrade
 * data, connection state and a canClick latch, in that order, before it starts a download or an
 * upgrade. Action values outside 0 to 6 do nothing.
 */
package com.zensatix.headset.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.ui.fragment.FindTabFragment;
import com.zensatix.headset.ui.view.DownloadActionListener;
import com.zensatix.headset.ui.view.DownloadProgressView;
import com.zensatix.headset.ui.view.custom_tab_layout.SlidingTabLayout;

import connection.ConnectionManager;
import app.util4.ClickUtil;
import ota.OtaClient;
import app.firmware.MusicPlayTimer;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.firmware.UpgradeManager;

/**
 * One click listener shared by several screens. action picks the branch, and target must be the
 * type that branch casts to.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                final AccountChangeBindNextActivity activity0 = (AccountChangeBindNextActivity) target;
                // sureClicked is set before finish, so it is already true while the activity
                // closes.
                activity0.sureClicked = true;
                activity0.finish();
                break;
            case 1:
                final DeviceOtaAcitivity activity1 = (DeviceOtaAcitivity) target;
                final OtaClient otaClient = UpgradeManager.getInstance().otaClient;
                // The OTA client may be absent. The screen closes either way.
                if (otaClient != null) {
                    otaClient.stop();
                }
                activity1.finish();
                break;
            case 2:
                final PlayMusicActivity activity2 = (PlayMusicActivity) target;
                // With no track loaded the click is ignored. Otherwise isPlaying decides between
                // pausing and playing, and both calls pass true.
                if (activity2.musicBean != null) {
                    if (activity2.isPlaying) {
                        MusicPlayTimer.getInstance().pausePlayback(true);
                    } else {
                        MusicPlayTimer.getInstance().playMusic(activity2.musicBean, true);
                    }
                }
                break;
            case 3:
                ((SearchArticleActivity) target).editSearch.setText("");
                break;
            case 4:
                final FindTabFragment fragment = (FindTabFragment) target;
                fragment.startActivity(new Intent(fragment.getActivity(), SearchArticleActivity.class));
                break;
            case 5:
                final DownloadProgressView view5 = (DownloadProgressView) target;
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (view5.upgradeFinished) {
                    // Upgrade is done: close the hosting activity
                    final View rootView = ((DownloadActionListener) view5.actionListener).rootView;
                    final Context context = rootView.getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    return;
                }
                // This is the stored minimum earbud battery, which defaults to 0 when never saved.
                // For example, a saved value of 30 with a requiredBattery of 50 shows the headset
                // battery toast. With nothing saved, any positive requiredBattery blocks the
                // upgrade.
                int battery = (Integer) SpUtils.get(AppApplication.instance, "min_earbud_battery", 0);
                // The checks run in a fixed order. The first one that fails shows its message and
                // ends the click.
                if (view5.hasNewVersion) {
                    if (view5.isPhoneBatteryLow) {
                        view5.showMessage(R.string.phone_battery_is_too_low, true);
                        return;
                    } else if (battery < view5.requiredBattery) {
                        Toast.makeText(view5.getContext(), AppApplication.instance.getString(R.string.headset_battery_is_too_low, view5.requiredBattery), Toast.LENGTH_LONG).show();
                        return;
                    } else if (view5.upgradeUrl.isEmpty() || view5.upgradeVersion.isEmpty()) {
                        view5.showMessage(R.string.failed_to_get_upgrade_data_please_try_again_later, true);
                        return;
                    } else if (!ConnectionManager.getConnectionState().isConnected()) {
                        ToastUtils.showToastText(view5.getContext().getString(R.string.device_not_connect));
                        return;
                    } else if (!view5.canClick) {
                        return;
                    } else {
                        // canClick is cleared before the work starts, so later taps stop at the
                        // check above. This branch never sets it back to true.
                        view5.canClick = false;
                        // If nothing is downloaded yet, the download starts. If it is downloaded
                        // but not finished, the upgrade starts.
                        if (!view5.isDownloaded) {
                            ((DownloadActionListener) view5.actionListener).startDownload();
                            return;
                        } else if (!view5.upgradeFinished) {
                            ((DownloadActionListener) view5.actionListener).startUpgrade();
                            return;
                        } else {
                            return;
                        }
                    }
                } else if (view5.noUpdateAction != null) {
                    view5.noUpdateAction.run();
                    return;
                } else {
                    return;
                }
            case 6:
                final SlidingTabLayout layout6 = (SlidingTabLayout) target;
                // indexOfChild returns -1 when the clicked view is not a direct child of the tab
                // container. The pager moves only to a different page, so tapping the current tab
                // does nothing.
                int tabIndex = layout6.tabsContainer.indexOfChild(v);
                if (tabIndex != -1 && layout6.viewPager.getCurrentItem() != tabIndex) {
                    layout6.viewPager.setCurrentItem(tabIndex);
                }
                break;
        }
    }
}
