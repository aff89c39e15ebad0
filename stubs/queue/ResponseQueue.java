// Stand-in for the Qualcomm GAIA client core's packet router: parses received GAIA PDUs and hands them to the plugins.
package queue;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import app.protocol.V3Plugin;
import app.protocol.core.GaiaPlugin;
import app.protocol.packet.Command;
import app.protocol.packet.CommandPacket;
import app.protocol.packet.NotificationPacket;
import app.protocol.packet.Packet;
import app.protocol.packet.ResponsePacket;
import app.protocol.packet.StatusPacket;
import listener.ConnectionListener;
import manager.ConnectionManager;

public final class ResponseQueue {
    public final ConnectionManager publications;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList<GaiaPlugin> plugins = new CopyOnWriteArrayList<>();

    /** Plugins run while the link is up: started on CONNECTED, stopped on DISCONNECTED. */
    public final ConnectionListener linkListener = new ConnectionListener() {
        @Override
        public void onConnectionStateChanged(app.transport.ConnectionState state) {
            for (GaiaPlugin plugin : plugins) {
                if (state == app.transport.ConnectionState.CONNECTED) plugin.start();
                else if (state == app.transport.ConnectionState.DISCONNECTED) plugin.stop();
            }
        }
    };

    public ResponseQueue(ConnectionManager publications) {
        this.publications = publications;
        if (publications != null) publications.subscribe(linkListener);
    }

    /** Adds a plugin; it then gets every packet of its vendor (and feature). */
    public void register(GaiaPlugin plugin) {
        if (plugins.addIfAbsent(plugin) && plugin.transport.isConnected()) {
            plugin.start();
        }
    }

    public void unregister(GaiaPlugin plugin) {
        if (plugins.remove(plugin)) {
            plugin.stop();
        }
    }

    /** pdu = vendor (2 bytes), packed command (2 bytes), payload. Delivery happens on the main thread. */
    public void onReceive(byte[] pdu) {
        if (pdu == null || pdu.length < 4) {
            Log.w("ResponseQueue", "[onReceive] PDU too short");
            return;
        }
        int vendor = ((pdu[0] & 0xFF) << 8) | (pdu[1] & 0xFF);
        Command header = new Command(((pdu[2] & 0xFF) << 8) | (pdu[3] & 0xFF));
        byte[] payload = Arrays.copyOfRange(pdu, 4, pdu.length);
        final Packet packet;
        switch (header.type) {
            case RESPONSE: packet = new ResponsePacket(vendor, header, payload); break;
            case NOTIFICATION: packet = new NotificationPacket(vendor, header, payload); break;
            case ERROR: packet = new StatusPacket(vendor, header, payload); break;
            default: packet = new CommandPacket(vendor, header, payload); break;
        }
        handler.post(() -> {
            for (GaiaPlugin plugin : plugins) {
                boolean feature = !(plugin instanceof V3Plugin) || ((V3Plugin) plugin).feature == header.feature;
                if (plugin.vendor == vendor && feature) {
                    plugin.onReceive(packet);
                }
            }
        });
    }
}
