package device;

import android.util.Log;

import app.protocol.V3Plugin;
import app.protocol.core.GaiaPacket;
import app.protocol.core.Transport;
import app.protocol.packet.CommandPacket;
import app.protocol.packet.NotificationPacket;
import app.protocol.packet.ResponsePacket;
import app.protocol.packet.StatusPacket;
import io.reactivex.functions.Consumer;
import packet.PacketTarget;

/**
 * GAIA plugin for the earbuds' test commands (mic test, G-sensor, mark, temperature, device log).
 * Every reply and status packet goes to the one response listener on the main thread.
 */
public class DeviceController extends V3Plugin {
    public static final String TAG = "DeviceController";
    /** Feature id of the test commands under the plugin vendor. */
    public static final int FEATURE = 0x22;

    public Consumer<Object> responseListener;

    public DeviceController(Transport transport) {
        this(FEATURE, transport);
    }

    public DeviceController(int feature, Transport transport) {
        super(feature, transport);
    }

    public void send(byte[] payload, int command) {
        sendData(payload, command);
    }

    public void setOnReceiveResponseListener(Consumer<Object> listener) {
        responseListener = listener;
    }

    public void deliver(Object packet) {
        Consumer<Object> listener = responseListener;
        if (listener == null) return;
        try {
            listener.accept(packet);
        } catch (Exception e) {
            Log.w(TAG, "response listener failed", e);
        }
    }

    @Override
    public void onDataReceived(NotificationPacket response, CommandPacket originalCommand) {
        deliver(response);
    }

    @Override
    public void onStatusReceived(ResponsePacket response) {
        deliver(response);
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
        Log.i(TAG, "started, feature " + feature);
    }

    @Override
    public void onStop() {
        Log.i(TAG, "stopped, feature " + feature);
    }
}
