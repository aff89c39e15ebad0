// Stand-in for the Qualcomm GAIA client core's start-up: registers the core publishers and the basic plugin that reads the GAIA version.
package starter;

import android.bluetooth.BluetoothAdapter;

import app.protocol.V3Plugin;
import app.protocol.packet.CommandPacket;
import app.protocol.packet.NotificationPacket;
import app.protocol.packet.ResponsePacket;
import app.protocol.packet.StatusPacket;
import app.protocol.core.GaiaPacket;
import executor.TaskManager;
import gaia.client.GaiaClientService;
import gaia.dispatch.AncNotifyRegistry;
import gaia.dispatch.BluetoothRegistry;
import gaia.dispatch.DebugRegistry;
import gaia.dispatch.DeviceInfoRegistry;
import gaia.dispatch.EarbudRegistry;
import gaia.dispatch.FeaturesRegistry;
import gaia.dispatch.HandoverRegistry;
import gaia.dispatch.TransportRegistry;
import gaia.dispatch.UpgradeRegistry;
import gaia.dispatch.VoiceUiRegistry;
import listener.ConnectionListener;
import manager.ConnectionManager;
import packet.PacketSource;
import packet.PacketTarget;
import queue.RouterQueue;

public final class ServiceStarter {
    /** Basic feature, command 0: the reply's first byte is the GAIA version. */
    public static final int FEATURE_BASIC = 0;
    public static final int CMD_GET_VERSION = 0;

    public final TaskManager taskManager;
    public final BluetoothAdapter adapter;
    public final DeviceInfoRegistry deviceInfo = new DeviceInfoRegistry();
    public final BasicPlugin basicPlugin;

    public ServiceStarter(TaskManager taskManager, ConnectionManager publications, RouterQueue transport, BluetoothAdapter adapter) {
        this.taskManager = taskManager;
        this.adapter = adapter;
        publications.register(deviceInfo);
        publications.register(new FeaturesRegistry());
        publications.register(new AncNotifyRegistry());
        publications.register(new EarbudRegistry());
        publications.register(new UpgradeRegistry());
        publications.register(new DebugRegistry());
        publications.register(new BluetoothRegistry());
        publications.register(new VoiceUiRegistry());
        publications.register(new HandoverRegistry());
        publications.register(new TransportRegistry());
        basicPlugin = new BasicPlugin(transport);
        publications.subscribe(basicPlugin.connectionListener);
    }

    public final class BasicPlugin extends V3Plugin {
        public final ConnectionListener connectionListener = new ConnectionListener() {
            @Override
            public void onConnectionStateChanged(app.transport.ConnectionState state) {
                if (state == app.transport.ConnectionState.CONNECTED) {
                    GaiaClientService.instance.packetRouter.register(BasicPlugin.this);
                    start();
                    sendCommand(CMD_GET_VERSION);
                }
            }
        };

        public BasicPlugin(RouterQueue transport) {
            super(FEATURE_BASIC, transport);
        }

        @Override
        public void onStatusReceived(ResponsePacket response) {
            if (response.header.command == CMD_GET_VERSION && response.payload.length > 0) {
                deviceInfo.notifyInfo(PacketSource.GAIA_VERSION, response.payload[0] & 0xFF);
            }
        }

        @Override
        public void onErrorReceived(StatusPacket response, CommandPacket originalCommand) {
            deviceInfo.requestInfo(PacketSource.GAIA_VERSION, PacketTarget.NOT_SUPPORTED);
        }

        @Override
        public void onDataReceived(NotificationPacket response, CommandPacket originalCommand) {
            onStatusReceived(new ResponsePacket(response.vendor, response.header, response.payload));
        }

        @Override
        public void onSendFailed(GaiaPacket packet, PacketTarget reason) {
            deviceInfo.requestInfo(PacketSource.GAIA_VERSION, reason);
        }

        @Override
        public void onStart() {
            android.util.Log.i("ServiceStarter", "basic plugin started");
        }

        @Override
        public void onStop() {
            android.util.Log.i("ServiceStarter", "basic plugin stopped");
        }
    }
}
