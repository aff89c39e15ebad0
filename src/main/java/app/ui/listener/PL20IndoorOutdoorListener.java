/*
 * Radio-group listener for the PL20 mode. It writes through the BleDevice singleton obtained from
 * the application instance rather than through an activity, so it keeps no fields.
 */
package app.ui.listener;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import ble.BleDevice;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.PL20SetActivity;

/** Sends the indoor (2) or outdoor (1) mode with command 2 when the user picks one. */
public final class PL20IndoorOutdoorListener implements RadioGroup.OnCheckedChangeListener {
    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int noValue = PL20SetActivity.NO_VALUE;
        // isPressed limits sending to user taps; checking a button from code sends nothing.
        if (((RadioButton) radioGroup.findViewById(checkedId)).isPressed()) {
            if (checkedId == R.id.rb_indoor) {
                BleDevice.getInstance(AppApplication.instance).sendCommand(new byte[]{2}, 2);
                return;
            }
            if (checkedId == R.id.rb_outdoor) {
                // Any other checked id falls through without sending.
                BleDevice.getInstance(AppApplication.instance).sendCommand(new byte[]{1}, 2);
            }
        }
    }
}
