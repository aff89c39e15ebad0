// Stand-in for the Qualcomm GAIA client core's transport manager: opens the RFCOMM or GATT link and carries GAIA PDUs over it.
package queue;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import app.bluetooth.gatt.BleGattClient;
import app.bluetooth.gatt.BleModule;
import app.bluetooth.gatt.BleTransport;
import app.bluetooth.gatt.BusModule;
import app.bluetooth.gatt.BusStateListener;
import app.bluetooth.gatt.EventBusStateListener;
import app.analyser.HeaderDataAnalyser;
import app.analyser.RawDataAnalyser;
import app.client.RfcommClient;
import app.gatt.GattChannel;
import app.protocol.core.SendCallback;
import app.protocol.core.Transport;
import app.transport.BleConfig;
import app.transport.ConnectionError;
import app.transport.GaiaTransport;
import executor.ExecutorHolder;
import gaia.client.GaiaClientService;
import manager.ConnectionManager;

/** Kind 2 owns the link; any other kind forwards to GaiaClientService.getTransportRouter(). */
public final class RouterQueue implements Transport {
    public final ConnectionManager publications;
    public final int kind;
    public final ExecutorHolder executorHolder = new ExecutorHolder();
    public Object busModule;
    public BleTransport link;
    public BleConfig config;

    public RouterQueue(ConnectionManager publications, int kind) {
        this.publications = publications;
        this.kind = kind;
    }

    public RouterQueue owner() {
        return kind == 2 ? this : GaiaClientService.getTransportRouter();
    }

    public synchronized ConnectionError connect(Context context, String address, GaiaTransport transport) {
        if (owner() != this) return owner().connect(context, address, transport);
        if (isConnected()) return ConnectionError.ALREADY_CONNECTED;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) return ConnectionError.NO_BLUETOOTH;
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return ConnectionError.DEVICE_NOT_FOUND;
        reset();
        config = new BleConfig(address, transport);
        GattChannel channel = new GattChannel();
        if (transport == GaiaTransport.GAIA_TRANSPORT_GATT) {
            BleModule module = new BleModule(context, publications);
            BleGattClient client = new BleGattClient(config, new RawDataAnalyser(channel), new EventBusStateListener(module, config), context);
            module.client = client;
            busModule = module;
            link = client;
            return client.connect(adapter, adapter.getRemoteDevice(address));
        }
        BusModule module = new BusModule(publications);
        RfcommClient client = new RfcommClient(config, new HeaderDataAnalyser(channel), new BusStateListener(module, config));
        busModule = module;
        link = client;
        return client.connect(adapter, adapter.getRemoteDevice(address));
    }

    public synchronized void disconnect() {
        if (owner() != this) {
            owner().disconnect();
        } else if (link instanceof BleGattClient) {
            ((BleGattClient) link).disconnect();
        } else if (link instanceof RfcommClient) {
            ((RfcommClient) link).disconnect();
        }
    }

    /** Drops the link and its event bus so the next connect starts afresh. */
    public synchronized void reset() {
        disconnect();
        if (owner() == this) {
            if (busModule instanceof BleModule) publications.unregister(((BleModule) busModule).eventBus);
            if (busModule instanceof BusModule) publications.unregister(((BusModule) busModule).eventBus);
            link = null;
            busModule = null;
            config = null;
        }
    }

    public void resetConnection() {
        reset();
    }

    @Override
    public boolean isConnected() {
        if (owner() != this) return owner().isConnected();
        BleTransport current = link;
        return current != null && current.isConnected();
    }

    @Override
    public boolean send(byte[] data, boolean fileUpload, SendCallback callback) {
        if (owner() != this) return owner().send(data, fileUpload, callback);
        BleTransport current = link;
        return current != null && current.isConnected() && current.send(data, fileUpload, callback);
    }

    @Override
    public void close() {
        reset();
    }
}
