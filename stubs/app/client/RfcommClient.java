// Stand-in for the Qualcomm GAIA client core's RFCOMM client: socket to the transport's service UUID, framed writes, read thread.
package app.client;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import app.analyser.HeaderDataAnalyser;
import app.bluetooth.gatt.BleTransport;
import app.bluetooth.gatt.ClientStateListener;
import app.callback.PayloadHandler;
import app.protocol.core.SendCallback;
import app.transport.BleConfig;
import app.transport.ConnectionError;
import app.transport.ConnectionState;
import gaia.client.GaiaClientService;

public final class RfcommClient implements BleTransport {
    public final BleConfig config;
    public final PayloadHandler analyser;
    public final ClientStateListener stateListener;
    public BluetoothSocket socket;
    public OutputStream output;
    public ConnectionState state = ConnectionState.DISCONNECTED;

    public RfcommClient(BleConfig config, PayloadHandler analyser, ClientStateListener stateListener) {
        this.config = config;
        this.analyser = analyser;
        this.stateListener = stateListener;
    }

    @SuppressLint("MissingPermission")
    public ConnectionError connect(BluetoothAdapter adapter, BluetoothDevice device) {
        if (device == null) return ConnectionError.DEVICE_NOT_FOUND;
        setState(ConnectionState.CONNECTING);
        new Thread(() -> run(adapter, device), "RfcommClient").start();
        return ConnectionError.IN_PROGRESS;
    }

    @SuppressLint("MissingPermission")
    public void run(BluetoothAdapter adapter, BluetoothDevice device) {
        boolean connected = false;
        try {
            BluetoothSocket s = device.createRfcommSocketToServiceRecord(config.uuids.readOnly.uuid);
            socket = s;
            adapter.cancelDiscovery();
            s.connect();
            InputStream input = s.getInputStream();
            output = s.getOutputStream();
            connected = true;
            setState(ConnectionState.CONNECTED);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) >= 0) {
                analyser.handleData(GaiaClientService.getTaskManager(), Arrays.copyOf(buffer, read));
            }
        } catch (IOException e) {
            Log.w("RfcommClient", "[run] link ended: " + e.getMessage());
        }
        boolean expected = state == ConnectionState.DISCONNECTING;
        closeSocket();
        setState(ConnectionState.DISCONNECTED);
        if (!expected) {
            stateListener.onError(connected ? ConnectionError.CONNECTION_LOST : ConnectionError.CONNECTION_FAILED);
        }
    }

    public void disconnect() {
        if (state == ConnectionState.DISCONNECTED) return;
        setState(ConnectionState.DISCONNECTING);
        closeSocket();
    }

    public void closeSocket() {
        output = null;
        BluetoothSocket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.w("RfcommClient", "[closeSocket] " + e.getMessage());
            }
        }
    }

    public synchronized void setState(ConnectionState newState) {
        if (state == newState) return;
        state = newState;
        stateListener.onStateChanged(newState);
    }

    @Override
    public boolean send(byte[] pdu, boolean acknowledged, SendCallback callback) {
        OutputStream out = output;
        if (out == null) return false;
        try {
            synchronized (this) {
                out.write(HeaderDataAnalyser.frame(pdu));
                out.flush();
            }
        } catch (IOException e) {
            if (callback != null) callback.onFailure();
            return true;
        }
        if (callback != null) callback.onComplete();
        return true;
    }

    @Override
    public boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    @Override
    public void close() {
        disconnect();
    }
}
