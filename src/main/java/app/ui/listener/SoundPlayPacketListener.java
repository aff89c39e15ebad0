/*
 * Applies command 12 sound packets to the playback screen. It copies play status and volume into
 * the activity, then reports and restores the player state. Depending on deviceType, it may then
 * replace the screen with a help web page. Packets with a null payload or another command are
 * ignored.
 */
package app.ui.listener;

import android.content.Intent;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.SoundPlayActivity;
import com.zensatix.headset.ui.activity.WebviewActivity;

import command.CommandSender;
import app.protocol.packet.ResponsePacket;
import session.SessionManager;

public final class SoundPlayPacketListener implements CommandSender.SoundPacketListener {

    private final SoundPlayActivity activity;

    public SoundPlayPacketListener(SoundPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPacketReceived(ResponsePacket packet) {
        SoundPlayActivity activity = this.activity;

        byte[] packetBytes = packet.payload;
        if (packetBytes != null && packet.header.command == 12) {
            // Offsets depend on deviceType: 7 reads bytes 7 and 8, any other type reads bytes
            // 3 and 4. Volume is masked to 0 to 255.
            boolean aqua = SessionManager.deviceType == 7;
            if (aqua) {
                activity.playStatus = packetBytes[7];
                // The mask keeps the volume unsigned: a raw byte of 0xC8 gives 200 rather than
                // -56.
                activity.volume = packetBytes[8] & 255;
            } else {
                activity.playStatus = packetBytes[3];
                activity.volume = packetBytes[4] & 255;
            }
            // sendResult and restorePlayerState run before any help-page check, so even a packet
            // that closes the screen updates state first.
            activity.sendResult();
            activity.restorePlayerState();
            // deviceType 5 reads bytes 14 and 15 after bytes 3 and 4, so its payload needs at
            // least 16 bytes; deviceType 7 needs at least 10. Any other type stops after restoring
            // state.
            if (SessionManager.deviceType != 5) {
                boolean aqua2 = SessionManager.deviceType == 7;
                if (aqua2) {
                    int packetByte = packetBytes[9];
                    boolean isWearPackage = packetByte == 1;
                    // Byte 9 not equal to 1 opens the deviceType 7 help page, passed by resource
                    // id, and finishes this screen.
                    if (!isWearPackage) {
                        Intent intent = new Intent(activity.baseActivity, WebviewActivity.class);
                        intent.putExtra("url_res_id", (int) R.string.music_connect_help_aqua10_url);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            } else {
                boolean isSppDisconnectNotice = packetBytes[15] == 1;
                int connectionState = packetBytes[14] & 255;
                // State 3, with byte 15 not equal to 1, opens the deviceType 5 help page; byte 15
                // equal to 1 keeps the screen.
                if (connectionState == 3 && !isSppDisconnectNotice) {
                    Intent intent = new Intent(activity.baseActivity, WebviewActivity.class);
                    intent.putExtra("url_res_id", (int) R.string.music_connect_help_halo20_url);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }
    }
}
