/*
 * Plugin under feature 0x20 that sends speaker commands and spreads incoming packets to registered
 * listeners. Every send method ends in the inherited sendData or sendCommand; the different names
 * behave the same. Data replies go to listeners and status packets go to packetListeners, each
 * over a copy of the list. Errors, send failures, start and stop are only logged. Each listener
 * interface chains its default methods, so an implementation that overrides any one name in the
 * chain receives the packet.
 */
package command;

import android.util.Log;

import java.util.ArrayList;

import app.protocol.V3Plugin;
import app.protocol.core.GaiaPacket;
import app.protocol.core.Transport;
import app.protocol.packet.CommandPacket;
import app.protocol.packet.NotificationPacket;
import app.protocol.packet.ResponsePacket;
import app.protocol.packet.StatusPacket;
import packet.PacketTarget;

/**
 * GAIA plugin for the speakers' own commands (Halo10, Halo20, Aqua10, PL10). A command is an id
 * plus payload; an id alone asks for that value. Replies (notification packets) go to the response
 * listeners, status packets to the notify listeners, both on the main thread.
 */
public final class CommandSender extends V3Plugin {
    public static final String TAG = "CommandSender";
    /** Feature id of the speaker commands under the plugin vendor. */
    public static final int FEATURE = 0x20;

    /**
     * Holds the reply listeners, which registerResponseListener adds.
     */
    public final ArrayList<PacketListener> listeners = new ArrayList<>();
    /**
     * Holds the status listeners, which registerNotifyListener adds.
     */
    public final ArrayList<SoundPacketListener> packetListeners = new ArrayList<>();

    public CommandSender(Transport transport) {
        super(FEATURE, transport);
    }

    /**
     * The payload comes before the command id here, the reverse of BleCommander's order.
     */
    public void sendCommand(byte[] payload, int command) {
        sendData(payload, command);
    }

    public void send(byte[] payload, int command) {
        sendData(payload, command);
    }

    /**
     * requestStatus, queryStatus and requestData all send only the command id.
     */
    public void requestStatus(int command) {
        sendCommand(command);
    }

    public void queryStatus(int command) {
        sendCommand(command);
    }

    public void requestData(int command) {
        sendCommand(command);
    }

    public void registerResponseListener(PacketListener listener) {
        // A listener already in the list (by equals) is not added twice.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterResponseListener(PacketListener listener) {
        listeners.remove(listener);
    }

    public void registerNotifyListener(SoundPacketListener listener) {
        if (!packetListeners.contains(listener)) packetListeners.add(listener);
    }

    public void unRegisterNotifyListener(SoundPacketListener listener) {
        packetListeners.remove(listener);
    }

    @Override
    public void onDataReceived(NotificationPacket response, CommandPacket originalCommand) {
        // Iterates over a copy so that a listener can unregister itself during the callback
        // without a ConcurrentModificationException.
        for (PacketListener listener : new ArrayList<>(listeners)) listener.onPacketReceived(response);
    }

    @Override
    public void onStatusReceived(ResponsePacket response) {
        for (SoundPacketListener listener : new ArrayList<>(packetListeners)) listener.onPacket(response);
    }

    @Override
    public void onErrorReceived(StatusPacket response, CommandPacket originalCommand) {
        // Failures are not passed on to any listener.
        Log.w(TAG, "command " + response.header.command + " failed: " + response.errorStatus);
    }

    @Override
    public void onSendFailed(GaiaPacket packet, PacketTarget reason) {
        Log.w(TAG, "not sent (" + reason + "): " + packet);
    }

    @Override
    public void onStart() {
        Log.i(TAG, "started");
    }

    @Override
    public void onStop() {
        Log.i(TAG, "stopped");
    }

    /** Gets replies; implementations override one of the names. */
    public interface PacketListener {
        /**
         * Chain: onPacketReceived calls handleSoundPacket, which logs; overriding either one
         * receives the reply.
         */
        default void onPacketReceived(NotificationPacket packet) {
            handleSoundPacket(packet);
        }

        default void handleSoundPacket(NotificationPacket packet) {
            Log.d(TAG, "reply not handled: " + packet);
        }
    }

    /** Gets status packets; implementations override one of the names. */
    public interface SoundPacketListener {
        /**
         * Chain: onPacket, onPacketReceived, handleReply, onMessage, then a log; an override at
         * any step ends the chain there.
         */
        default void onPacket(ResponsePacket packet) {
            onPacketReceived(packet);
        }

        default void onPacketReceived(ResponsePacket packet) {
            handleReply(packet);
        }

        default void handleReply(ResponsePacket packet) {
            onMessage(packet);
        }

        default void onMessage(ResponsePacket packet) {
            Log.d(TAG, "status not handled: " + packet);
        }
    }
}
