/*
 * Reacts to switch toggles on three settings screens, chosen by action. 0 turns humidification on
 * or off on an Aqua10 device. 1 sends a headset toggle command. Any other value turns the sleep
 * reminder on or off after checking that both calendar permissions are held. Branch 1 and the
 * default branch act only when buttonView.isPressed(), so programmatic setChecked calls are
 * ignored there. Branch 0 runs on every change.
 */
package com.zensatix.headset.ui.activity;

import android.widget.CompoundButton;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import androidx.core.content.ContextCompat;

import app.util4.ClickUtil;
import app.firmware.PermissionUtils;
import app.firmware.SpUtils;

public final class MultiActionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final BaseActivity target;

    public MultiActionCheckedChangeListener(BaseActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (action) {
            case 0:
                final Aqua10SetActivity activity0 = (Aqua10SetActivity) target;
                // The humidification controls are enabled or disabled and the scene area is dimmed
                // or restored to follow the switch, before any command is sent.
                ClickUtil.setViewEnabled(activity0.clHumidification, isChecked);
                ClickUtil.setViewAlpha(activity0.clScene, isChecked);
                activity0.viewSceneSelection.setHumidificationOpen(isChecked);
                // The on and off payloads differ only in the first byte: 0x00 when turning on and
                // 0x01 when turning off, both sent with command value 9.
                if (isChecked) {
                    activity0.deviceController.sendCommand(new byte[]{0x00, 0x00, 0x00}, 9);
                    // Turning on restores the last scene type and level. Turning off instead
                    // resets the slider to 0, stops the sound animation and shows the off icon.
                    activity0.showScene(activity0.sceneType, activity0.sceneLevel);
                } else {
                    activity0.deviceController.sendCommand(new byte[]{0x01, 0x00, 0x00}, 9);
                    activity0.sbHumidification.setProgress(0);
                    activity0.stopSoundAnimation();
                    activity0.ivSoundPic.setBackgroundResource(R.mipmap.icon_aqua10_off);
                }
                break;
            case 1:
                final HeadsetSetActivity activity1 = (HeadsetSetActivity) target;
                if (buttonView.isPressed()) {
                    // The second byte is inverted. Checking the switch sends {0x02, 0}, and
                    // unchecking it sends {0x02, 1}.
                    activity1.deviceController.sendCommand(new byte[]{0x02, (byte) (!isChecked ? 1 : 0)}, 8);
                }
                break;
            default:
                final SleepReminderActivity activity2 = (SleepReminderActivity) target;
                if (buttonView.isPressed()) {
                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) only when a permission is
                    // granted. If either calendar permission is missing, a request dialog opens
                    // and its outcome goes to SleepReminderToggleCallback along with the requested
                    // state.
                    if (ContextCompat.checkSelfPermission(activity2.baseActivity, "android.permission.READ_CALENDAR") != 0 || ContextCompat.checkSelfPermission(activity2.baseActivity, "android.permission.WRITE_CALENDAR") != 0) {
                        PermissionUtils.requestPermissionDialog(activity2, activity2.getString(R.string.calendar_tip), activity2.getString(R.string.calendar_permissions), new SleepReminderToggleCallback(activity2, isChecked), true, "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
                    } else {
                        // Both permissions are already held, so the state is applied at once.
                        activity2.setReminderEnabled(isChecked);
                        // Stores reminderEnabled, not isChecked, after setReminderEnabled has
                        // run.
                        SpUtils.put(activity2.baseActivity, "is_sleep_remind", activity2.reminderEnabled);
                    }
                }
                break;
        }
    }
}
