/*
 * Hands each sound-packet response to an Aqua10SetActivity: the activity parses the packet's
 * payload into its status and then redraws its views.
 */
package app.ui.listener;

import app.protocol.packet.ResponsePacket;

import com.zensatix.headset.ui.activity.Aqua10SetActivity;

import command.CommandSender;
public final class Aqua10SetCallback implements CommandSender.SoundPacketListener {

    public final Aqua10SetActivity activity;

    public Aqua10SetCallback(Aqua10SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPacket(ResponsePacket responsePacket) {
        Aqua10SetActivity setActivity = activity;
        byte[] payload = responsePacket.payload;
        // A packet with a null payload is ignored, so neither parsing nor the refresh runs.
        if (payload != null) {
            setActivity.parseStatus(payload);
            setActivity.refreshViews();
        }
    }
}
