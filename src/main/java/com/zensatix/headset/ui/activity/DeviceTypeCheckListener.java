/*
 * Switches the device-type pager as the radio selection changes: the headset button shows page 0
 * and the sound button shows page 1.
 */
package com.zensatix.headset.ui.activity;

import android.widget.RadioGroup;

import com.zensatix.headset.R;

public final class DeviceTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final DeviceTypeActivity activity;

    public DeviceTypeCheckListener(DeviceTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        final DeviceTypeActivity self = activity;
        switch (checkedId) {
            case R.id.rb_headset:
                self.vpContent.setCurrentItem(0);
                break;
            case R.id.rb_sound:
                self.vpContent.setCurrentItem(1);
                break;
            // Any other id, including -1 when the group's selection is cleared, leaves the current
            // page as it is.
            default:
                break;
        }
    }
}
