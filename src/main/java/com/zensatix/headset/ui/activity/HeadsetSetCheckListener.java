/*
 * Sends command 7 when the user toggles the switch, then enables or disables the rlLight row and
 * the slice animation to match the new checked state.
 */
package com.zensatix.headset.ui.activity;

import android.widget.CompoundButton;

import app.util4.ClickUtil;

public final class HeadsetSetCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final HeadsetSetActivity activity;

    public HeadsetSetCheckListener(HeadsetSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final HeadsetSetActivity self = activity;
        // Only touches count here: a change made through setChecked while the button is not
        // pressed sends nothing and leaves the on-screen state untouched.
        if(buttonView.isPressed()){
            // Second byte is 0 when checked, 1 when unchecked
            byte state = (byte) (!isChecked ? 1 : 0);
            self.deviceController.sendCommand(new byte[]{0, state}, 7);

            ClickUtil.setViewEnabled(self.rlLight, isChecked);
            // The flag is set before updateSliceAnimation runs, so the animation update sees the
            // new state.
            self.sliceAnimEnabled = isChecked;
            self.updateSliceAnimation();
        }
    }
}
