/*
 * Switch listener that turns a user toggle into a two-byte command sent through the activity's
 * deviceController.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.zensatix.headset.ui.activity.HeadsetSetActivity;

/**
 * Sends the inverse of the switch state with command 8 when the user toggles it.
 */
public final class HeadsetSetCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final HeadsetSetActivity activity;

    public HeadsetSetCheckedListener(HeadsetSetActivity headsetSetActivity) {
        this.activity = headsetSetActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int lightRed = HeadsetSetActivity.lightRed;
        HeadsetSetActivity headsetSetActivity = this.activity;
        // isPressed is true only while the user is touching the button, so a setChecked call from
        // code sends nothing.
        if (compoundButton.isPressed()) {
            // Checked sends {0, 0} and unchecked sends {0, 1}.
            headsetSetActivity.deviceController.send(new byte[]{0, (byte) (isChecked ? 0 : 1)}, 8);
        }
    }
}
