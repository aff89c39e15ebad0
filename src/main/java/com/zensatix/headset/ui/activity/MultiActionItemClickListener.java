/*
 * Handles clicks in five places, chosen by action: the logout confirmation, ANC mode items, music
 * list items, the clear-cache dialog, and dismissing an upgrade prompt. The ANC branch is the most
 * involved. It skips a mode that is already selected, checks whether ANC switching is available,
 * and applies a one-second tap throttle. It then reselects the mode in the list, posts the change
 * to HeadsetSetActivity over the event bus, and sends the device command.
 */
package com.zensatix.headset.ui.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.AncModeBean;
import com.zensatix.headset.bean.MainSetItem;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.ui.adapter.MusicListAdapter;
import com.zensatix.headset.ui.fragment.MyFragment;

import java.util.ArrayList;

import feedback.ui.AncModeAdapter;
import app.callbacks.BaseDialogFragment;
import event.EventBus;
import app.firmware.ToastUtils;
import app.firmware.UpgradeChecker;

public final class MultiActionItemClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object extra;

    public MultiActionItemClickListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                final AccountManagerActivity activity0 = (AccountManagerActivity) target;
                final BaseDialogFragment dialog0 = (BaseDialogFragment) extra;
                // Loading starts and logout is requested before the dialog closes.
                activity0.btnLoginOut.startLoading();
                activity0.presenter.logout();
                dialog0.dismiss();
                break;
            case 1:
                final AncModeAdapter adapter1 = (AncModeAdapter) target;
                final AncModeBean modeBean = (AncModeBean) extra;
                if (adapter1.listener != null) {
                    // The adapter's context is the AncSetActivity that hosts it. Any other host fails
                    // with ClassCastException.
                    final AncSetActivity ancSetActivity = (AncSetActivity) adapter1.context;
                    // Tapping the mode that is already selected does nothing.
                    if (!modeBean.isSelect()) {
                        if (!HeadsetSetActivity.ancSwitchAvailable) {
                            ToastUtils.showToastRes(R.string.anc_model_switch_not_available);
                        } else {
                            // Ignore repeated taps within one second
                            long currentTimeMillis = System.currentTimeMillis();
                            long lastClickTime = ancSetActivity.lastClickTime;
                            boolean tooFast;
                            // A lastClickTime of 0 means there was no earlier tap, so the first
                            // tap always passes. Example: last accepted tap at 10000 ms and now at
                            // 10600 ms gives 600 < 1000, so the tap is ignored and lastClickTime
                            // stays 10000. The window therefore counts from the last accepted tap.
                            if (lastClickTime > 0L && currentTimeMillis - lastClickTime < 1000L) {
                                tooFast = true;
                            } else {
                                ancSetActivity.lastClickTime = currentTimeMillis;
                                tooFast = false;
                            }
                            if (!tooFast) {
                                // Clearing every item before marking this one keeps exactly one
                                // mode selected in the list. The cast assumes modeList holds
                                // AncModeBean items.
                                for (AncModeBean item : (ArrayList<AncModeBean>) ancSetActivity.modeList) {
                                    item.setSelect(false);
                                }
                                modeBean.setSelect(true);
                                ancSetActivity.modeAdapter.notifyDataSetChanged();
                                EventBus.getInstance().post(HeadsetSetActivity.class,
                                        new MainSetItem(R.id.tv_anc_mode, modeBean.getName(), modeBean.getAncMode()));
                                // Mode 1 sends {2, 1, 2}. Modes 2 and 3 send {2, mode}. Any other
                                // value sends nothing. Both sends use command value 6, and the
                                // cast to byte keeps only the low 8 bits of getAncMode().
                                byte mode = (byte) modeBean.getAncMode();
                                if (mode != 1) {
                                    if (mode == 2 || mode == 3) {
                                        ancSetActivity.ancRepository.sendCommand(new byte[]{2, mode}, 6);
                                    }
                                } else {
                                    ancSetActivity.ancRepository.sendCommand(new byte[]{2, mode, 2}, 6);
                                }
                            }
                        }
                    }
                }
                break;
            case 2:
                final MusicListAdapter adapter2 = (MusicListAdapter) target;
                final MusicBean music = (MusicBean) extra;
                if (adapter2.musicClickListener != null) {
                    adapter2.musicClickListener.onMusicClick(v, music);
                }
                break;
            case 3:
                ((MyFragment) target).clearCache((BaseDialogFragment) extra, v);
                break;
            default:
                final BaseDialogFragment dialog4 = (BaseDialogFragment) extra;
                final AppCompatActivity activity4 = (AppCompatActivity) target;
                // isUpgrading is cleared before the dismiss. A pending device-upgrade prompt is
                // then shown on the same activity.
                UpgradeChecker.isUpgrading = false;
                dialog4.dismiss();
                if (UpgradeChecker.hasPendingPrompt) {
                    UpgradeChecker.showDeviceUpgradeDialog(activity4);
                }
                break;
        }
    }

    /**
     * Convenience constructor that fixes action to 4, which the switch handles in its default
     * branch.
     */
    public MultiActionItemClickListener(BaseDialogFragment extra, AppCompatActivity target) {
        this.action = 4;
        this.extra = extra;
        this.target = target;
    }
}
