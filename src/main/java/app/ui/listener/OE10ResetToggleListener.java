/*
 * Sends command 7 to the earbuds only when the user toggles the switch by hand, since isPressed is
 * false for changes made in code. Both the on and off states send an empty payload.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import ble.BleDevice;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.ui.activity.OE10SetActivity;

public final class OE10ResetToggleListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        boolean connected = OE10SetActivity.leftConnected;
        if (button.isPressed()) {
            byte[] params;
            if (checked) {
                params = new byte[]{};
            } else {
                params = new byte[]{};
            }
            BleDevice bleDevice = BleDevice.getInstance(AppApplication.instance);
            bleDevice.sendCommand(params, 7);
        }
    }
}
