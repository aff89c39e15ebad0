/*
 * Handles BLE responses for the PL20 settings screen and chains queries: the responses to commands
 * 6 and 1 each request command 4, and the command 4 response requests command 3. The command 1
 * response carries the version and MAC, and its handler updates the shared version, checks for an
 * upgrade, notifies other screens, stores the device id and binds the device. The command 3
 * response stores or clears the quick-dial number, and responses with null data are dropped.
 */
package app.ui.listener;

import android.text.TextUtils;

import app.firmware.HexUtils;
import app.firmware.SpUtils;
import app.firmware.UpgradeChecker;


import ble.BleDevice;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.bean.BindDeviceRequest;
import com.zensatix.headset.ui.activity.DeviceUpgradeActivity;
import com.zensatix.headset.ui.activity.PL20SetActivity;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;

import event.EventBus;


import command.DevicePacket;
import gorden.rxbus2.RxBus;
public final class PL20DeviceInfoCallback implements BleDevice.ResponseListener {
    public final PL20SetActivity activity;

    public PL20DeviceInfoCallback(PL20SetActivity pL20SetActivity) {
        this.activity = pL20SetActivity;
    }

    @Override // ble.BleDevice.ResponseListener
    public final void onResponse(DevicePacket devicePacket) {
        int versionChanged = PL20SetActivity.NO_VALUE;
        PL20SetActivity pL20SetActivity = this.activity;
        byte[] data = devicePacket.data;
        if (data == null) {
            return;
        }
        int commandId = devicePacket.info.commandId;
        // Responses to commands other than 1, 3, 4 and 6 are ignored.
        if (commandId != 1) {
            if (commandId == 6) {
                BleDevice.getInstance(AppApplication.instance).sendCommandId(4);
                return;
            }
            if (commandId == 3) {
                // Decoded with the platform default charset; an empty payload removes the stored
                // number rather than saving an empty string.
                String text = new String(data);
                if (TextUtils.isEmpty(text)) {
                    SpUtils.remove(pL20SetActivity.baseActivity, "pl20_quick_dial_number");
                    return;
                } else {
                    SpUtils.put(pL20SetActivity.baseActivity, "pl20_quick_dial_number", text);
                    return;
                }
            }
            if (commandId == 4) {
                // The status is applied and the key descriptions are refreshed before the chain
                // moves on to command 3.
                pL20SetActivity.parseDeviceStatus(data);
                pL20SetActivity.refreshKeyDesc();
                BleDevice.getInstance(AppApplication.instance).sendCommandId(3);
                return;
            }
            return;
        }
        StringBuilder versionBuilder = new StringBuilder();
        // Needs at least 8 data bytes. The version is byte 7, a dot, then byte 6, printed as
        // signed ints, so 1 and 12 give "1.12" and a byte above 127 prints as negative.
        versionBuilder.append((int) data[7]);
        versionBuilder.append(".");
        versionBuilder.append((int) data[6]);
        pL20SetActivity.sessionTag = versionBuilder.toString();
        // The static pl20ProductType keeps the last version seen. Only a different version
        // triggers the upgrade check, and a repeated version dismisses any upgrade dialog instead.
        if (pL20SetActivity.sessionTag != null && !pL20SetActivity.sessionTag.equals(DeviceUpgradeActivity.pl20ProductType)) {
            DeviceUpgradeActivity.pl20ProductType = pL20SetActivity.sessionTag;
            versionChanged = 1;
        } else {
            versionChanged = 0;
        }
        if (versionChanged != 0) {
            // A successful version check prompts for the upgrade when one is available.
            DeviceUpgradeActivity.checkPl20Version(() -> UpgradeChecker.showPl20UpgradeDialog(pL20SetActivity), null, pL20SetActivity);
        } else {
            UpgradeChecker.dismissDeviceUpgradeDialog();
        }
        // Other screens are told through two buses: RxBus with code 1003 and EventBus addressed to
        // MyDeviceFragment, each with an empty payload.
        RxBus.get().send(1003, "");
        EventBus.getDefault().post(MyDeviceFragment.class, "");
        // Requesting command 4 continues the chain, whose response in turn requests command 3.
        BleDevice.getInstance(AppApplication.instance).sendCommandId(4);
        // Bytes 5..0 hold the MAC address, highest byte first
        StringBuilder formatUnsignedByteAsHex = new StringBuilder();
        formatUnsignedByteAsHex.append(HexUtils.byteToHex(data[5])).append(":");
        formatUnsignedByteAsHex.append(HexUtils.byteToHex(data[4])).append(":");
        formatUnsignedByteAsHex.append(HexUtils.byteToHex(data[3])).append(":");
        formatUnsignedByteAsHex.append(HexUtils.byteToHex(data[2])).append(":");
        formatUnsignedByteAsHex.append(HexUtils.byteToHex(data[1])).append(":");
        formatUnsignedByteAsHex.append(HexUtils.byteToHex(data[0]));
        // The mac, left and right strings all hold the same colon-separated text, and the left and
        // right copies are lowercased.
        StringBuilder macBuilder = new StringBuilder();
        macBuilder.append(formatUnsignedByteAsHex.toString());
        macBuilder.append("");
        String mac = macBuilder.toString();
        StringBuilder leftBuilder = new StringBuilder();
        leftBuilder.append(mac);
        leftBuilder.append("");
        String leftMac = leftBuilder.toString().toLowerCase();
        StringBuilder rightBuilder = new StringBuilder();
        rightBuilder.append(mac);
        rightBuilder.append("");
        String rightMac = rightBuilder.toString().toLowerCase();
        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append(leftMac);
        idBuilder.append("");
        // The stored device id is the lowercased MAC.
        SpUtils.put(pL20SetActivity.baseActivity, "pl20_device_id", idBuilder.toString());
        BindDeviceRequest bindDeviceRequest = new BindDeviceRequest();
        bindDeviceRequest.setDeviceVersion(pL20SetActivity.sessionTag);
        bindDeviceRequest.setDeviceName("PL20");
        bindDeviceRequest.setProductCatalogId("1324167042596237313");
        bindDeviceRequest.setProductTypeId("1526010940087103489");
        bindDeviceRequest.setLeftMac(leftMac);
        bindDeviceRequest.setRightMac(rightMac);
        // The bind request is sent on every command 1 response, whether or not the version
        // changed.
        pL20SetActivity.presenter.bindDevice(bindDeviceRequest);
    }
}
