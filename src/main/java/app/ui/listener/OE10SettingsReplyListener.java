/*
 * Listens for device notifications on the OE10 settings screen. When a notification for command
 * 0x0c (12) arrives with a payload, it applies the status to the activity and redraws its views;
 * all other notifications are ignored.
 */
package app.ui.listener;

import ble.BleDevice;
import com.zensatix.headset.ui.activity.OE10SetActivity;
import command.DeviceResponse;
public final class OE10SettingsReplyListener implements BleDevice.NotifyListener {

    public final OE10SetActivity activity;

    public OE10SettingsReplyListener(OE10SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNotify(DeviceResponse resp) {
        boolean connected = OE10SetActivity.leftConnected;
        OE10SetActivity act = this.activity;
        byte[] params = resp.payload;
        if (params != null) {
            int command = resp.command.command;
            if (command == 0x0c) {
                act.applyStatus(params);
                act.refreshViews();
            }
        }
    }
}
