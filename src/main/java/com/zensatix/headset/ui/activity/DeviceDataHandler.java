/*
 * Routes decoded headset notification packets to one of two settings screens, picked once by the
 * device type given to the constructor: 0 selects the PL10 screen, and any other value selects the
 * Halo 10 screen. On either screen, command 1 records the firmware version in the session cache
 * and preferences, notifies the device list and asks the screen's presenter to bind the device.
 * Command 2 updates battery state, and command 4 hands the payload to the screen's status parser
 * and then redraws. Packets with a null payload, and commands 3 or any other number, are ignored.
 */
package com.zensatix.headset.ui.activity;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.bean.BindDeviceRequest;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;

import app.callbacks.BaseMvpActivity;
import event.EventBus;
import app.protocol.packet.Command;
import app.protocol.packet.NotificationPacket;
import session.SessionManager;
import command.CommandSender;
import app.firmware.HexUtils;
import app.firmware.SpUtils;

public final class DeviceDataHandler implements CommandSender.PacketListener {
    /**
     * Fixed at construction. The activity passed with it must be of the class its branch casts to:
     * PL10SetActivity for 0, SoundSetActivity otherwise. A mismatch throws ClassCastException on
     * the first packet.
     */
    public final int deviceType;
    public final BaseMvpActivity activity;

    public DeviceDataHandler(BaseMvpActivity baseMvpActivity, int i) {
        this.deviceType = i;
        this.activity = baseMvpActivity;
    }

    @Override // transport.CommandSender.PacketListener
    public final void onPacketReceived(NotificationPacket notificationPacket) {
        Command command = notificationPacket.header;
        byte[] bArr = notificationPacket.payload;
        switch (this.deviceType) {
            case 0:
                PL10SetActivity pL10SetActivity = (PL10SetActivity) this.activity;
                // A null payload is dropped for every command, so no branch below has to check it.
                if (bArr != null) {
                    switch (command.command) {
                        case 1:
                            // Bytes 7 and 6 hold the version, bytes 5..0 the MAC address
                            pL10SetActivity.deviceAddress = (int) bArr[7] + "." + (int) bArr[6];
                            // The version goes both into the static session cache and into
                            // preferences under "sound_version". The empty event then tells
                            // MyDeviceFragment to pick up the new value.
                            SessionManager.providerTypeCache = pL10SetActivity.deviceAddress;
                            SpUtils.put(AppApplication.instance, "sound_version", pL10SetActivity.deviceAddress);
                            EventBus.getInstance().post(MyDeviceFragment.class, "");
                            // The address is built from index 5 down to index 0, with a colon
                            // between bytes, and then lowercased.
                            StringBuilder sb = new StringBuilder();
                            sb.append(HexUtils.byteToHex(bArr[5])).append(":");
                            sb.append(HexUtils.byteToHex(bArr[4])).append(":");
                            sb.append(HexUtils.byteToHex(bArr[3])).append(":");
                            sb.append(HexUtils.byteToHex(bArr[2])).append(":");
                            sb.append(HexUtils.byteToHex(bArr[1])).append(":");
                            sb.append(HexUtils.byteToHex(bArr[0]));
                            String lowerCase = sb.toString().toLowerCase();
                            String lowerCase2 = sb.toString().toLowerCase();
                            BindDeviceRequest bindDeviceRequest = new BindDeviceRequest();
                            bindDeviceRequest.setDeviceVersion(pL10SetActivity.deviceAddress);
                            bindDeviceRequest.setDeviceName("PL10");
                            bindDeviceRequest.setProductCatalogId("1324167042596237313");
                            bindDeviceRequest.setProductTypeId("1526010940087103488");
                            // The left and right MAC fields both receive the same string, built
                            // from the single address in the payload.
                            bindDeviceRequest.setLeftMac(lowerCase);
                            bindDeviceRequest.setRightMac(lowerCase2);
                            // The actual binding call is left to the screen's presenter; this
                            // handler only fills the request.
                            pL10SetActivity.presenter.bindDevice(bindDeviceRequest);
                            return;
                        case 2:
                            // Byte 0 is the whole battery reading here. It is stored and also used
                            // directly as the bar height of the battery view.
                            byte b = bArr[0];
                            pL10SetActivity.batteryLevel = b;
                            pL10SetActivity.bvBattery.setLevelHeight(b);
                            return;
                        // Command 3 shares the default path and does nothing.
                        case 3:
                        default:
                            return;
                        case 4:
                            // The payload is parsed before the refresh so that refreshUi draws the
                            // newly parsed state.
                            pL10SetActivity.parseStatus(bArr);
                            pL10SetActivity.refreshUi();
                            return;
                    }
                }
                return;
            default:
                // Reached for every device type other than 0.
                SoundSetActivity soundSetActivity = (SoundSetActivity) this.activity;
                if (bArr != null) {
                    HexUtils.toHexString(bArr, true);
                    switch (command.command) {
                        case 1:
                            // Bytes 7 and 6 hold the version, bytes 5..0 the MAC address
                            soundSetActivity.deviceName = (int) bArr[7] + "." + (int) bArr[6];
                            SessionManager.providerTypeCache = soundSetActivity.deviceName;
                            SpUtils.put(AppApplication.instance, "sound_version", soundSetActivity.deviceName);
                            EventBus.getInstance().post(MyDeviceFragment.class, "");
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(HexUtils.byteToHex(bArr[5])).append(":");
                            sb2.append(HexUtils.byteToHex(bArr[4])).append(":");
                            sb2.append(HexUtils.byteToHex(bArr[3])).append(":");
                            sb2.append(HexUtils.byteToHex(bArr[2])).append(":");
                            sb2.append(HexUtils.byteToHex(bArr[1])).append(":");
                            sb2.append(HexUtils.byteToHex(bArr[0]));
                            String lowerCase3 = sb2.toString().toLowerCase();
                            String lowerCase4 = sb2.toString().toLowerCase();
                            BindDeviceRequest bindDeviceRequest2 = new BindDeviceRequest();
                            bindDeviceRequest2.setDeviceVersion(soundSetActivity.deviceName);
                            // Same flow as the PL10 branch, except for the name and the two
                            // catalog and type IDs sent with the bind request.
                            bindDeviceRequest2.setDeviceName("Halo 10");
                            bindDeviceRequest2.setProductCatalogId("1458011059116863488");
                            bindDeviceRequest2.setProductTypeId("1458011186070056960");
                            bindDeviceRequest2.setLeftMac(lowerCase3);
                            bindDeviceRequest2.setRightMac(lowerCase4);
                            soundSetActivity.presenter.bindDevice(bindDeviceRequest2);
                            return;
                        case 2:
                            // This device reports battery differently from the PL10: byte 1 is the
                            // level and byte 2 is the charging flag. A payload {0, 80, 1} gives
                            // level 80 and charging true. No view is redrawn here.
                            soundSetActivity.batteryLevel = bArr[1];
                            soundSetActivity.batteryCharging = bArr[2] == 1;
                            return;
                        case 3:
                        default:
                            return;
                        case 4:
                            // Parsed before the refresh, as in the PL10 branch.
                            soundSetActivity.parseDeviceStatus(bArr);
                            soundSetActivity.refreshUi();
                            return;
                    }
                }
                return;
        }
    }
}
