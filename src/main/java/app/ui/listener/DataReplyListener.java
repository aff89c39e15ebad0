/*
 * Routes a device reply packet to one of two settings screens, chosen by the kind given at
 * construction, which then parses the status payload and redraws. A reply is applied only if it
 * carries a payload and its header command is 12; any other reply is ignored.
 */
package app.ui.listener;

import app.callbacks.BaseMvpActivity;
import app.firmware.HexUtils;
import app.protocol.packet.Command;
import app.protocol.packet.ResponsePacket;
import com.zensatix.headset.ui.activity.PL10SetActivity;
import com.zensatix.headset.ui.activity.SoundSetActivity;
import command.CommandSender;
public final class DataReplyListener implements CommandSender.SoundPacketListener {
    public final BaseMvpActivity owner;
    /**
     * Selects the target screen: 0 means the owner is a PL10SetActivity, and any other value means
     * a SoundSetActivity. An owner of the wrong type fails with ClassCastException in handleReply.
     */
    public final int kind;

    public DataReplyListener(BaseMvpActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void handleReply(ResponsePacket resp) {
        Command command = resp.header;
        byte[] params = resp.payload;
        int kind = this.kind;
        BaseMvpActivity owner = this.owner;
        switch (kind) {
            case 0: {
                PL10SetActivity activity = (PL10SetActivity) owner;
                // Parsing comes before refreshUi, so the redraw shows the freshly decoded status.
                if (params != null && command.command == 12) {
                    activity.parseStatus(params);
                    activity.refreshUi();
                }
                return;
            }
            default: {
                SoundSetActivity activity = (SoundSetActivity) owner;
                int defaultMode = SoundSetActivity.DEFAULT_MODE;
                if (params != null) {
                    HexUtils.toHexString(params, true);
                    if (command.command == 12) {
                        activity.parseDeviceStatus(params);
                        activity.refreshUi();
                    }
                }
                return;
            }
        }
    }
}
