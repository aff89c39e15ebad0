/*
 * Notification listener shared by two screens. kind decides which type the stored BaseActivity is
 * cast to, and both branches act only on command 12 with non-null data.
 */
package app.ui.listener;

import ble.BleDevice;

import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.activity.PL20SetActivity;
import com.zensatix.headset.ui.activity.SetOE10KeyActivity;

import command.DeviceResponse;
import command.DeviceResponseInfo;
/** Kind 0 handles responses for PL20SetActivity, any other kind for SetOE10KeyActivity. */
public final class PL20OrOE10ResponseCallback implements BleDevice.NotifyListener {
    public final int kind;
    public final BaseActivity activity;

    public PL20OrOE10ResponseCallback(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override // ble.BleDevice.NotifyListener
    public final void onNotify(DeviceResponse deviceResponse) {
        DeviceResponseInfo deviceResponseInfo = deviceResponse.info;
        byte[] data = deviceResponse.data;
        switch (this.kind) {
            case 0:
                PL20SetActivity pL20SetActivity = (PL20SetActivity) this.activity;
                int noValue = PL20SetActivity.NO_VALUE;
                if (data != null && deviceResponseInfo.commandId == 12) {
                    // Uses the same parse-and-refresh steps as the PL20 command 4 response, so a
                    // status notification updates the screen directly.
                    pL20SetActivity.parseDeviceStatus(data);
                    pL20SetActivity.refreshKeyDesc();
                    return;
                }
                return;
            default:
                SetOE10KeyActivity setOE10KeyActivity = (SetOE10KeyActivity) this.activity;
                if (data == null) {
                    return;
                }
                if (deviceResponseInfo.commandId == 12) {
                    // Needs at least four data bytes; bytes 2 and 3 count as set only when they
                    // equal exactly 1.
                    Boolean firstFlag = data[2] == 1;
                    Boolean secondFlag = data[3] == 1;
                    int operateType = setOE10KeyActivity.operateType;
                    // Operate types 1 and 2 follow the byte 2 flag and types 3 and 4 the byte 3
                    // flag, while any other type gives false. For example, type 3 with data[3]
                    // equal to 1 gives true.
                    setOE10KeyActivity.isConnected = (((operateType == 1 || operateType == 2) && firstFlag.booleanValue()) || ((operateType == 3 || operateType == 4) && secondFlag.booleanValue()));
                    return;
                }
                return;
        }
    }
}
