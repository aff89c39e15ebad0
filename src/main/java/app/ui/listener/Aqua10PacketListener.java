/*
 * Handles notification packets from the headset for its settings screen. A command 1 packet yields
 * a version string and a reversed-byte address; the version is cached in SessionManager, saved
 * under "sound_version" and announced to MyDeviceFragment, and both values go to the presenter as
 * a bind request. A command 4 packet is parsed into the activity's status before its views
 * refresh. Packets with a null payload or any other command are ignored.
 */
package app.ui.listener;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.bean.BindDeviceRequest;
import com.zensatix.headset.ui.activity.Aqua10SetActivity;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;

import event.EventBus;
import app.firmware.HexUtils;
import app.firmware.SpUtils;
import command.CommandSender;
import app.protocol.packet.NotificationPacket;
import session.SessionManager;

public final class Aqua10PacketListener implements CommandSender.PacketListener {

    private final Aqua10SetActivity activity;

    public Aqua10PacketListener(Aqua10SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPacketReceived(NotificationPacket packet) {
        Aqua10SetActivity activity = this.activity;

        int defaultValue = Aqua10SetActivity.DEFAULT_VALUE;
        byte[] bytes = packet.payload;
        if (bytes != null) {
            int command = packet.header.command;
            if (command == 1) {
                // The version is the signed decimal of byte 7, a dot, then byte 6: bytes 7 and 6
                // holding 1 and 3 give "1.3", and a byte of 0xC8 prints as -56. A command 1
                // payload shorter than 8 bytes throws ArrayIndexOutOfBoundsException.
                activity.deviceName = "" + bytes[7] + "." + bytes[6];
                SessionManager.providerTypeCache = activity.deviceName;
                SpUtils.putString(AppApplication.instance, "sound_version", activity.deviceName);
                // Posted only after the version is cached and saved.
                EventBus.getInstance().post(MyDeviceFragment.class, "");
                // MAC 地址按字节倒序拼接
                StringBuilder builder = new StringBuilder();
                // Bytes 5 down to 0 are joined with colons in that order, so byte 0 ends up last,
                // and the whole string is lowercased afterwards.
                builder.append(HexUtils.byteToHex(bytes[5])).append(":");
                builder.append(HexUtils.byteToHex(bytes[4])).append(":");
                builder.append(HexUtils.byteToHex(bytes[3])).append(":");
                builder.append(HexUtils.byteToHex(bytes[2])).append(":");
                builder.append(HexUtils.byteToHex(bytes[1])).append(":");
                String device = builder.append(HexUtils.byteToHex(bytes[0])).toString().toLowerCase();
                BindDeviceRequest deviceRequest = new BindDeviceRequest();
                deviceRequest.setDeviceVersion(activity.deviceName);
                deviceRequest.setDeviceName("Aqua 10");
                deviceRequest.setProductCatalogId("1458011059116863488");
                deviceRequest.setProductTypeId("1517332204043141120");
                deviceRequest.setLeftMac(device);
                // The same address is sent as both the left and the right MAC.
                deviceRequest.setRightMac(device);
                activity.presenter.bindDevice(deviceRequest);
            } else if (command == 4) {
                // Status is parsed into the activity before refreshViews runs, so the refresh
                // comes after this packet's values are in place.
                activity.parseStatus(bytes);
                activity.refreshViews();
            }
        }
    }
}
