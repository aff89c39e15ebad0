// Stand-in for the Qualcomm GAIA client core's upgrade plugin (GAIA upgrade feature): carries upgrade messages and keeps the stage.
package upgrade;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.protocol.V3Plugin;
import app.protocol.core.GaiaPacket;
import app.protocol.core.Transport;
import app.protocol.packet.CommandPacket;
import app.protocol.packet.NotificationPacket;
import app.protocol.packet.ResponsePacket;
import app.protocol.packet.StatusPacket;
import packet.PacketTarget;
import validation.Stage;

public final class UpgradeClient extends V3Plugin {
    public static final int FEATURE_UPGRADE = 6;
    public static final int CMD_UPGRADE_CONTROL = 2;

    public Stage state = Stage.IDLE;
    /** Each gets the data of every upgrade message the device sends. */
    public final CopyOnWriteArrayList<Consumer<byte[]>> messageListeners = new CopyOnWriteArrayList<>();

    public UpgradeClient(Transport transport) {
        super(FEATURE_UPGRADE, transport);
    }

    public Stage getUpgradeState() {
        return state;
    }

    public void sendUpgradeMessage(byte[] message) {
        sendData(message, CMD_UPGRADE_CONTROL);
    }

    @Override
    public void onDataReceived(NotificationPacket response, CommandPacket originalCommand) {
        for (Consumer<byte[]> listener : messageListeners) listener.accept(response.payload);
    }

    @Override
    public void onStatusReceived(ResponsePacket response) {
        for (Consumer<byte[]> listener : messageListeners) listener.accept(response.payload);
    }

    @Override
    public void onErrorReceived(StatusPacket response, CommandPacket originalCommand) {
        Log.w("UpgradeClient", "upgrade error " + response.errorStatus);
        state = Stage.ABORTED;
    }

    @Override
    public void onSendFailed(GaiaPacket packet, PacketTarget reason) {
        Log.w("UpgradeClient", "upgrade message not sent: " + reason);
        state = Stage.ABORTED;
    }

    @Override
    public void onStart() {
        state = Stage.IDLE;
    }

    @Override
    public void onStop() {
        if (state.isTransferring()) state = Stage.ABORTED;
    }
}
