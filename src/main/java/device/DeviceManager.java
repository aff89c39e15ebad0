package device;

import java.util.concurrent.CopyOnWriteArrayList;

import command.BleCommander;
import command.CommandSender2;
import command.DeviceCommandSender;
import com.zensatix.headset.AppApplication;
import connection.ConnectionEventManager;
import db.Device;
import device.connection.ConnectionState;
import gaia.client.GaiaClientService;
import listener.ConnectionListener;
import plugin.LogcatManager;

/**
 * Singleton for the connected device: keeps its link state, hands out the command plugins, and
 * lets screens hear both links (BLE through ConnectionEventManager, GAIA through the publication
 * manager).
 */
public final class DeviceManager {
    public static DeviceManager instance;

    public final Device currentDevice = new Device(null, null);
    public final CopyOnWriteArrayList<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    /** Starts and ends the AI voice handler of the connected Halo10 / Halo20 / PL20. */
    final AiServiceHandlers aiHandlers = new AiServiceHandlers();
    public final ConnectionListener tracker = new ConnectionListener() {
        /** GAIA link (the speakers). */
        @Override
        public void onConnectionStateChanged(app.transport.ConnectionState state) {
            currentDevice.state = ConnectionState.valueOf(state.name());
            aiHandlers.onGaiaState(currentDevice.state);
        }

        /** BLE link. */
        @Override
        public void onConnectionStateChanged(ConnectionState state) {
            currentDevice.state = state;
            aiHandlers.onBleState(state);
        }
    };
    public LogcatManager logcatManager;
    public BleCommander bleCommander;

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
            instance.addListener(instance.tracker);
        }
        return instance;
    }

    public static Device getCurrentDevice() {
        return getInstance().currentDevice;
    }

    public static DeviceManager getConnectionNotifier() {
        return getInstance();
    }

    public static DeviceManager getListenerManager() {
        return getInstance();
    }

    public void addListener(ConnectionListener listener) {
        if (!listeners.addIfAbsent(listener)) return;
        ConnectionEventManager.getInstance().register(listener);
        if (GaiaClientService.instance != null) GaiaClientService.getPublicationSender().subscribe(listener);
    }

    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
        ConnectionEventManager.getInstance().unregister(listener);
        if (GaiaClientService.instance != null) GaiaClientService.getPublicationSender().unsubscribe(listener);
    }

    public void addCallback(ConnectionListener listener) {
        addListener(listener);
    }

    public void removeCallback(ConnectionListener listener) {
        removeListener(listener);
    }

    public void addConnectionListener(ConnectionListener listener) {
        addListener(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        removeListener(listener);
    }

    public void register(ConnectionListener listener) {
        addListener(listener);
    }

    public void unregister(ConnectionListener listener) {
        removeListener(listener);
    }

    public CommandSender2 getCommandSender() {
        return GaiaClientService.getQtilRouter().getCommandSender();
    }

    /** Sender for the devices on the app's own BLE link. */
    public DeviceCommandSender getClient() {
        return DeviceCommandSender.getInstance(AppApplication.instance);
    }

    public synchronized LogcatManager getLogcatManager() {
        if (logcatManager == null) {
            logcatManager = new LogcatManager(GaiaClientService.getTransportRouter());
            GaiaClientService.instance.packetRouter.register(logcatManager);
        }
        return logcatManager;
    }

    public synchronized BleCommander getBleCommander() {
        if (bleCommander == null) bleCommander = new BleCommander();
        return bleCommander;
    }
}
