/*
 * Watches sound packets on the sound effect screen. When a command 12 packet reports state 3 while
 * deviceType is 5, it shows a disconnect toast and closes the screen.
 */
package app.ui.listener;

import android.app.Activity;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.SoundEffectSetActivity;

import app.firmware.ToastUtils;
import command.CommandSender;
import app.protocol.packet.ResponsePacket;
import session.SessionManager;

/**
 * SoundEffectSetActivity 的 SPP 断开感知监听器: 收到断开状态时提示并关闭页面.
 */
public final class SoundEffectDisconnectListener implements CommandSender.SoundPacketListener {

    private final SoundEffectSetActivity activity;

    public SoundEffectDisconnectListener(SoundEffectSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPacketReceived(ResponsePacket packet) {
        Activity activity = this.activity;

        byte[] bytes = packet.payload;
        // Reacts only to command 12 while deviceType is 5. A payload shorter than 16 bytes
        // throws ArrayIndexOutOfBoundsException.
        if (bytes != null && packet.header.command == 12 && SessionManager.deviceType == 5) {
            // The bytes are read signed, so only a raw value of exactly 3 in byte 14 counts as
            // state 3.
            int connectionState = bytes[14];
            int deviceTypeByte = bytes[15];
            boolean isDeviceTypePl20 = deviceTypeByte == 1;
            // Byte 15 equal to 1 keeps the screen open; any other value, together with state 3,
            // shows the toast and finishes.
            if (connectionState == 3 && !isDeviceTypePl20) {
                ToastUtils.showToastRes(R.string.spp_disconnect_hint);
                activity.finish();
            }
        }
    }
}
