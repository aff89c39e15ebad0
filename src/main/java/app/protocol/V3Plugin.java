/*
 * Base class for plugins that exchange v3 packets for one feature over a Transport. Subclasses
 * send through sendCommand or sendData, which build each CommandPacket with the inherited vendor
 * and this plugin's feature. Results come back through the three abstract callbacks. onResponse
 * keeps only v3 packets whose header feature matches. It routes responses to onStatusReceived,
 * notifications to onDataReceived, and errors to onErrorReceived after a warning log.
 */
package app.protocol;

import android.util.Log;


import app.protocol.core.GaiaPacket;
import app.protocol.core.GaiaPlugin;
import app.protocol.core.Transport;

import app.protocol.packet.CommandPacket;
import app.protocol.packet.NotificationPacket;
import app.protocol.packet.Packet;
import app.protocol.packet.ResponsePacket;
import app.protocol.packet.StatusPacket;

public abstract class V3Plugin extends GaiaPlugin {

    /**
     * Set once in the constructor; incoming packets carrying any other feature value are logged
     * and dropped.
     */
    public final int feature;

    public V3Plugin(int feature, Transport transport) {
        super(29, transport);
        this.feature = feature;
    }

    public final void sendCommand(int command) {
        send(new CommandPacket(vendor, feature, command));
    }

    public final void sendData(byte[] payload, int command) {
        send(new CommandPacket(vendor, payload, feature, command));
    }

//**************************************************************************************************
//* Public abstract methods
//**************************************************************************************************

    public abstract void onErrorReceived(StatusPacket response, CommandPacket originalCommand);

    public abstract void onStatusReceived(ResponsePacket response);

    public abstract void onDataReceived(NotificationPacket response, CommandPacket originalCommand);

//**************************************************************************************************
//* Override methods
//**************************************************************************************************

    @Override
    public final long getTimeoutMillis() {
        // Ten seconds, identical for every subclass because the method is final.
        return 10 * 1000;
    }

    @Override
    public final void onResponse(GaiaPacket response, GaiaPacket originalCommand) {
        if (!(response instanceof Packet)) {
            Log.w("V3Plugin", "[onPacketReceived] Unexpected non v3 packet for feature=" + feature);
            return;
        }

        Packet packet = (Packet) response;
        CommandPacket command = null;
        // When the original command is null or not a CommandPacket, the callbacks receive null for
        // it, so implementations must accept that.
        if (originalCommand instanceof CommandPacket) {
            command = (CommandPacket) originalCommand;
        }

        int featureReceived = packet.header.feature;

        if (featureReceived != feature) {
            Log.w("V3Plugin", String.format("[onPacketReceived] packet received with feature=%1$s for plugin with feature=%2$s", featureReceived, feature));
            return;
        }

        // Each branch casts to the class that matches its type, so a packet whose class disagrees
        // with its header type throws ClassCastException; other types match no case and are
        // ignored.
        switch (packet.header.type) {
            case RESPONSE:
                onStatusReceived((ResponsePacket) packet);
                break;
            case NOTIFICATION:
                onDataReceived((NotificationPacket) packet, command);
                break;
            case ERROR:
                StatusPacket statusPacket = (StatusPacket) packet;
                Log.w("V3Plugin", String.format("[onPacketReceived->ERROR] error received: feature=%1$d, command=%2$d, status=%3$s, value=%4$d", statusPacket.header.feature, statusPacket.header.command, statusPacket.errorStatus, statusPacket.status));
                onErrorReceived(statusPacket, command);
                break;
        }
    }
}
