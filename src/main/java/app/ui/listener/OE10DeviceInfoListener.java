/*
 * Handles the earbuds' command replies for the OE10 settings screen and chains a read sequence of
 * commands 1, 4 and 3. The command 1 reply brings the firmware version and both earbud addresses:
 * the version is stored and may start an upgrade check, updates are broadcast, command 4 is
 * requested, and the device is bound when both addresses are present. The command 4 reply
 * refreshes the screen's status and requests command 3, whose reply is the stored quick-dial
 * number. Replies without a payload and other commands are ignored.
 */
package app.ui.listener;

import android.text.TextUtils;

import ble.BleDevice;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.bean.BindDeviceRequest;
import com.zensatix.headset.ui.activity.DeviceUpgradeActivity;
import com.zensatix.headset.ui.activity.OE10SetActivity;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import app.firmware.HexUtils;
import app.firmware.SpUtils;
import app.firmware.UpgradeChecker;
import command.DevicePacket;
import session.SessionManager;
import task.DeviceActionRunnable;

import gorden.rxbus2.RxBus;
import event.EventBus;
/**
 * OE10SetActivity 的 BLE 应答回调类
 */
public final class OE10DeviceInfoListener implements BleDevice.ResponseListener {
    public final OE10SetActivity activity;

    public OE10DeviceInfoListener(OE10SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(DevicePacket resp) {
        boolean connected = OE10SetActivity.leftConnected;
        OE10SetActivity act = activity;

        byte[] params = resp.payload;
        if (params == null) {
            return;
        }
        int command = resp.command.command;

        switch (command) {
            case 1: {
                // 读取固件版本号
                if (params.length < 11) {
                    return;
                }
                int minorVer = params[9];
                int majorVer = params[10];
                // For example, byte 10 = 1 and byte 9 = 5 give "1.5". Java bytes are signed, so
                // values above 127 print as negative.
                String version = majorVer + "." + minorVer;
                act.deviceAddress = version;
                SessionManager.providerTypeCache = version;

                SpUtils.put(AppApplication.instance, "sound_version", version);

                String cachedType = act.deviceAddress;
                boolean hasNewType = false;
                // An upgrade check runs only when the version differs from the one remembered in
                // DeviceUpgradeActivity. That field is updated at once, so reading the same
                // version again dismisses the upgrade dialog instead.
                if (cachedType != null && !cachedType.equals(DeviceUpgradeActivity.oe10ProductType)) {
                    DeviceUpgradeActivity.oe10ProductType = cachedType;
                    hasNewType = true;
                }

                if (hasNewType) {
                    DeviceActionRunnable selfRunner = new DeviceActionRunnable(9, act);
                    DeviceUpgradeActivity.checkOe10Version(selfRunner, null, act);
                } else {
                    UpgradeChecker.dismissDeviceUpgradeDialog();
                }

                // 发送 RxEvent 事件 (1003)
                RxBus.get().send(1003, "");

                // 通知 MyDeviceFragment
                EventBus.getDefault().post(MyDeviceFragment.class, "");

                // 发送命令 id=4，其响应中再发送 id=3
                BleDevice bleDevice = BleDevice.getInstance(AppApplication.instance);
                bleDevice.sendCommandId(4);

                // 左右耳地址都不为空时保存设备 id 并绑定设备
                if (!(params[2] == 0 && params[1] == 0 && params[0] == 0
                        || params[8] == 0 && params[7] == 0 && params[6] == 0)) {
                    // Address bytes are written from high to low, joined by colons. For example,
                    // bytes 0–8 = 01 02 03 AA BB CC 04 05 06 give left cc:bb:aa:03:02:01 and right
                    // cc:bb:aa:06:05:04 after lowercasing.
                    StringBuilder leftBuilder = new StringBuilder();
                    leftBuilder.append(HexUtils.byteToHex(params[5])).append(":");
                    leftBuilder.append(HexUtils.byteToHex(params[4])).append(":");
                    leftBuilder.append(HexUtils.byteToHex(params[3])).append(":");
                    leftBuilder.append(HexUtils.byteToHex(params[2])).append(":");
                    leftBuilder.append(HexUtils.byteToHex(params[1])).append(":");
                    String leftMacRaw = leftBuilder.append(HexUtils.byteToHex(params[0])).toString();
                    StringBuilder rightBuilder = new StringBuilder();
                    rightBuilder.append(HexUtils.byteToHex(params[5])).append(":");
                    rightBuilder.append(HexUtils.byteToHex(params[4])).append(":");
                    rightBuilder.append(HexUtils.byteToHex(params[3])).append(":");
                    rightBuilder.append(HexUtils.byteToHex(params[8])).append(":");
                    rightBuilder.append(HexUtils.byteToHex(params[7])).append(":");
                    String rightMacRaw = rightBuilder.append(HexUtils.byteToHex(params[6])).toString();
                    String leftMac = leftMacRaw.toLowerCase();
                    String rightMac = rightMacRaw.toLowerCase();
                    // The device id is saved as the two lowercased addresses joined by a hyphen,
                    // the same pair sent in the bind request.
                    SpUtils.put(act.baseActivity, "oe10_device_id", leftMac + "-" + rightMac);
                    BindDeviceRequest request = new BindDeviceRequest();
                    request.setDeviceVersion(act.deviceAddress);
                    request.setDeviceName("");
                    request.setProductCatalogId("");
                    request.setProductTypeId("");
                    request.setLeftMac(leftMac);
                    request.setRightMac(rightMac);
                    act.presenter.bindDevice(request);
                }
                return;
            }
            case 3: {
                // 读取快速拨号号码
                String numStr = new String(params);
                if (TextUtils.isEmpty(numStr)) {
                    SpUtils.remove(act.baseActivity, "oe10_quick_dial_number");
                } else {
                    SpUtils.put(act.baseActivity, "oe10_quick_dial_number", numStr);
                }
                return;
            }
            case 4: {
                // 应用状态并刷新界面，然后发送 id=3（读取快拨号码）
                act.applyStatus(params);
                act.refreshViews();
                BleDevice bleDevice = BleDevice.getInstance(AppApplication.instance);
                bleDevice.sendCommandId(3);
                return;
            }
            default:
                return;
        }
    }
}
