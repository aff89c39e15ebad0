/*
 * Handles sound-device notifications for the Halo 20 settings screen by command id. Command 4
 * carries a full status, which is parsed and then drives the sound label, light colour mode and
 * battery view. Command 2 only stores the effect index and playing flag. Command 1 carries the
 * version and MAC, which are cached, saved, announced to MyDeviceFragment and sent as a bind
 * request through the presenter.
 */
package com.zensatix.headset.ui.activity;


import event.EventBus;
import app.firmware.HexUtils;
import app.firmware.SpUtils;
import command.CommandSender;
import app.protocol.packet.NotificationPacket;
import session.SessionManager;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.bean.BindDeviceRequest;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;

public final class Halo20SoundPacketListener implements CommandSender.PacketListener {
    public final Halo20SoundSetActivity activity;

    public Halo20SoundPacketListener(Halo20SoundSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleSoundPacket(NotificationPacket packet) {
        final Halo20SoundSetActivity self = activity;
        byte[] data = packet.payload;
        if (data != null) {
            HexUtils.toHexString(data, true);
            int actionId = packet.header.command;
            switch (actionId) {
                case 4:
                    // The three updates that follow read lightMode, lightEffectIndex and playing
                    // from the activity, so they show whatever parseStatus leaves there.
                    self.parseStatus(data, false);
                    self.updateSoundItemText();
                    self.lightSetView.selectColorMode(self.lightMode, false);
                    self.ivBattery.setBatteryLevel(self.lightEffectIndex, self.playing);
                    break;
                case 2:
                    // This branch stores the values without redrawing anything; the battery view
                    // is refreshed from these fields in the status branches.
                    self.lightEffectIndex = data[1];
                    self.playing = data[2] == 1;
                    break;
                case 1:
                    // For command 1, bytes 0–5 are the MAC and bytes 6 and 7 are the minor and
                    // major version, so the payload needs at least 8 bytes. For example, data[7]=2
                    // and data[6]=5 give "2.5".
                    int mainVer = data[7];
                    int subVer = data[6];
                    self.statusText = mainVer + "." + subVer;
                    SessionManager.providerTypeCache = self.statusText;
                    SpUtils.putString(AppApplication.instance, "sound_version", mainVer + "." + subVer);
                    // Posted only after the version has been cached and written to preferences.
                    EventBus.getInstance().post(MyDeviceFragment.class, "");
                    // MAC address bytes are stored in reverse order
                    StringBuilder macBuilder = new StringBuilder();
                    // Bytes are appended from index 5 down to 0, so a payload starting 01 02 03 04
                    // 05 06 becomes 06:05:04:03:02:01 before lowercasing.
                    macBuilder.append(HexUtils.byteToHex(data[5])).append(":");
                    macBuilder.append(HexUtils.byteToHex(data[4])).append(":");
                    macBuilder.append(HexUtils.byteToHex(data[3])).append(":");
                    macBuilder.append(HexUtils.byteToHex(data[2])).append(":");
                    macBuilder.append(HexUtils.byteToHex(data[1])).append(":");
                    String macLastBytes = macBuilder.append(HexUtils.byteToHex(data[0])).toString();
                    String macLeftByte = macLastBytes.toLowerCase();
                    // The same address goes into both the left and right MAC of the bind request.
                    String macRightByte= macLastBytes.toLowerCase();

                    // Bind device
                    BindDeviceRequest bindDeviceRequest = new BindDeviceRequest();
                    bindDeviceRequest.setDeviceVersion(self.statusText);
                    bindDeviceRequest.setDeviceName("Halo 20");
                    bindDeviceRequest.setProductCatalogId("1458011059116863488");
                    bindDeviceRequest.setProductTypeId("1508984569319202816");
                    bindDeviceRequest.setLeftMac(macLeftByte);
                    bindDeviceRequest.setRightMac(macRightByte);
                    // A bind request is sent every time a command-1 packet arrives.
                    self.presenter.bindDevice(bindDeviceRequest);
                    break;
            }
        }
    }
}
