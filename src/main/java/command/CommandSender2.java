package command;

import android.os.Handler;
import android.os.Looper;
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
 * GAIA plugin for the earbuds' own commands (T1, S10, F20 Pro). Replies (notification packets) go
 * to the response listeners, status packets to the notify listeners, both on the main thread; the
 * started / stopped callbacks follow the plugin, which runs while the link is up.
 */
public final class CommandSender2 extends V3Plugin {
    public static final String TAG = "CommandSender2";
    /** Feature id of the earbud commands under the plugin vendor. */
    public static final int FEATURE = 0x21;
    public static final int CMD_SETTINGS = 4;
    public static final int CMD_ANC = 6;
    /** Find-my-earbuds tone. */
    public static final int CMD_FIND = 11;
    /** Settings entry 0 is the auto power-off time in minutes; 255 means never. */
    public static final int SETTING_AUTO_POWER_OFF = 0;
    public static final int ANC_MODE = 2;
    public static final int DISABLE_AUTO_POWER_OFF = 255;

    public final ArrayList<EventSubscriber> listeners = new ArrayList<>();
    public final ArrayList<PacketListener> packetListeners = new ArrayList<>();
    public Callback startedListener;
    public Callback stoppedListener;

    public CommandSender2(Transport transport) {
        super(FEATURE, transport);
    }

    public void sendCommand(byte[] payload, int command) {
        sendData(payload, command);
    }

    public void send(byte[] payload, int command) {
        sendData(payload, command);
    }

    public void requestStatus(int command) {
        sendCommand(command);
    }

    public void query(int command) {
        sendCommand(command);
    }

    /** Writes a raw auto power-off value (minutes, or DISABLE_AUTO_POWER_OFF). */
    public void cmdStatic(int minutes) {
        sendCommand(new byte[]{SETTING_AUTO_POWER_OFF, (byte) minutes}, CMD_SETTINGS);
    }

    public void cmdWriteEnableAutoPowerOff(int seconds) {
        cmdStatic(Math.min(seconds / 60, DISABLE_AUTO_POWER_OFF - 1));
    }

    public void Anc_P1(int mode) {
        sendCommand(new byte[]{ANC_MODE, (byte) mode}, CMD_ANC);
    }

    public void ancgetmode_p() {
        sendCommand(new byte[]{ANC_MODE}, CMD_ANC);
    }

    /** Makes the earbuds play their find tone. */
    public void findEarbud() {
        sendCommand(new byte[]{1}, CMD_FIND);
    }

    public void setOnStartedListener(Callback listener) {
        startedListener = listener;
    }

    public void setOnStopeddListener(Callback listener) {
        stoppedListener = listener;
    }

    public void registerResponseListener(PacketListener listener) {
        if (!packetListeners.contains(listener)) packetListeners.add(listener);
    }

    public void unRegisterResponseListener(PacketListener listener) {
        packetListeners.remove(listener);
    }

    public void registerNotifyListener(EventSubscriber listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterNotifyListener(EventSubscriber listener) {
        listeners.remove(listener);
    }

    @Override
    public void onDataReceived(NotificationPacket response, CommandPacket originalCommand) {
        for (PacketListener listener : new ArrayList<>(packetListeners)) listener.onPacket(response);
    }

    @Override
    public void onStatusReceived(ResponsePacket response) {
        for (EventSubscriber listener : new ArrayList<>(listeners)) listener.onResponse(response);
    }

    @Override
    public void onErrorReceived(StatusPacket response, CommandPacket originalCommand) {
        Log.w(TAG, "command " + response.header.command + " failed: " + response.errorStatus);
    }

    @Override
    public void onSendFailed(GaiaPacket packet, PacketTarget reason) {
        Log.w(TAG, "not sent (" + reason + "): " + packet);
    }

    @Override
    public void onStart() {
        Callback listener = startedListener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onEvent);
    }

    @Override
    public void onStop() {
        Callback listener = stoppedListener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onEvent);
    }

    public interface Callback {
        void onEvent();
    }

    /** Gets status packets; implementations override one of the names. */
    public interface EventSubscriber {
        default void onResponse(ResponsePacket packet) {
            onMessage(packet);
        }

        default void onMessage(ResponsePacket packet) {
            onStatusReceived(packet);
        }

        default void onStatusReceived(ResponsePacket packet) {
            Log.d(TAG, "status not handled: " + packet);
        }
    }

    /** Gets replies; implementations override one of the names. */
    public interface PacketListener {
        default void onPacket(NotificationPacket packet) {
            onDeviceDataReceived(packet);
        }

        default void onDeviceDataReceived(NotificationPacket packet) {
            handleSnPacket(packet);
        }

        default void handleSnPacket(NotificationPacket packet) {
            Log.d(TAG, "reply not handled: " + packet);
        }
    }

    /** The reply listener type the earbud screens implement. */
    public interface ExtendedPacketListener extends PacketListener {
    }
}
