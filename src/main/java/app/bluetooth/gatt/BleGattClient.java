/*
 * Drives a single Bluetooth LE link to a peripheral. connect() opens the GATT connection. The
 * callback then discovers one vendor service, enables notifications on one of its characteristics
 * and keeps another as the write target, and the completed descriptor write moves the state to
 * CONNECTED. Payloads from send() go into a FIFO queue that sendNextCommand() drains one write at
 * a time: writeInProgress prevents overlapping writes and onCharacteristicWrite releases it for
 * the next item. Incoming notification bytes go to the payload handler, and state changes and
 * failures are reported through the state listener.
 */
package app.bluetooth.gatt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import app.callback.PayloadHandler;
import app.protocol.core.SendCallback;
import app.transport.BleConfig;
import app.transport.ConnectionError;
import app.transport.ConnectionState;
import app.transport.ServiceUuid;

import app.util4.ClickUtil;
import gaia.client.GaiaClientService;
import app.command.WriteCommand;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BleGattClient implements BleTransport {
    public final ClientStateListener stateListener;
    public final BleConfig config;
    public BluetoothDevice device;
    /**
     * Current GATT handle. connect() sets it, and it is reset to null when the link drops, fails
     * or disconnect() closes it, so each user checks it for null first.
     */
    public BluetoothGatt gatt;
    /**
     * Write target found during service discovery. It stays null until discovery finds it, and
     * while it is null every queued write fails to start and is skipped.
     */
    public BluetoothGattCharacteristic commandCharacteristic;
    /**
     * Written through setState() and read through isConnected() and disconnect() under this
     * object's monitor.
     */
    public ConnectionState state = ConnectionState.DISCONNECTED;
    public final Context context;
    public final PayloadHandler dataListener;
    /**
     * These callbacks may run on a different thread from send(), which is why the queue is locked
     * and the in-progress flag is atomic.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Any non-success status, whatever newState is, takes the failure branch below: the
            // state becomes DISCONNECTED, CONNECTION_FAILED is reported and the handle is closed.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // A fresh link starts with an empty queue and a released flag, so writes
                    // queued earlier are not sent on it. The state stays CONNECTING until the
                    // descriptor write completes.
                    pendingWrites.clear();
                    writeInProgress.set(false);

                    if (BleGattClient.this.gatt != null) {
                        BleGattClient.this.gatt.discoverServices();
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A clean disconnect is still reported to the listener as CONNECTION_FAILED.
                    setState(ConnectionState.DISCONNECTED);
                    stateListener.onError(ConnectionError.CONNECTION_FAILED);
                    if (BleGattClient.this.gatt != null) {
                        // Clearing the field after close makes later sends log and skip instead of
                        // using a closed handle.
                        BleGattClient.this.gatt.close();
                        BleGattClient.this.gatt = null;
                    }
                }
            } else {
                setState(ConnectionState.DISCONNECTED);
                stateListener.onError(ConnectionError.CONNECTION_FAILED);
                if (BleGattClient.this.gatt != null) {
                    BleGattClient.this.gatt.close();
                    BleGattClient.this.gatt = null;
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // Only a successful discovery configures the link. On failure nothing is reported and
            // the state stays CONNECTING.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> bluetoothGattServices = BleGattClient.this.gatt.getServices();
                // An empty service list also leaves the link in CONNECTING with no write target.
                if (bluetoothGattServices.size() == 0) return;
                for (BluetoothGattService bluetoothGattService : bluetoothGattServices) {
                    // UUIDs are compared as strings ignoring case, because UUID.toString() yields
                    // lower case while these literals are upper case.
                    if (bluetoothGattService.getUuid().toString().equalsIgnoreCase("00001100-D102-11E1-9B23-00025B00A5A5")) {
                        List<BluetoothGattCharacteristic> bluetoothGattCharacteristics = bluetoothGattService.getCharacteristics();
                        for (BluetoothGattCharacteristic bluetoothGattCharacteristic : bluetoothGattCharacteristics) {
                            if (bluetoothGattCharacteristic.getUuid().toString().equalsIgnoreCase("00001102-D102-11E1-9B23-00025B00A5A5")) {
                                if (BleGattClient.this.gatt == null) continue;
                                // Local notification routing is turned on first. If that fails
                                // only an error is logged, and the descriptor write still goes
                                // ahead.
                                boolean isNotificationEnabled = BleGattClient.this.gatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);
                                if (!isNotificationEnabled) //开启监听
                                    Log.e("GattClient", "----- Seting proper notification status for characteristic failed!");
                                BluetoothGattDescriptor descriptor = bluetoothGattCharacteristic.getDescriptor(
                                        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                                if (descriptor != null) {
                                    // This two-byte value is the platform's enable-notification
                                    // value. Its completion in onDescriptorWrite is what marks the
                                    // link CONNECTED.
                                    descriptor.setValue(new byte[]{0x01, 0x00});
                                    BleGattClient.this.gatt.writeDescriptor(descriptor);
                                }
                            } else if (bluetoothGattCharacteristic.getUuid().toString().equalsIgnoreCase("00001101-D102-11E1-9B23-00025B00A5A5")) {
                                // Kept for sendNextCommand(). If the service lacks this
                                // characteristic, the link can still reach CONNECTED, but no write
                                // can start.
                                commandCharacteristic = bluetoothGattCharacteristic;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // The flag is released whatever the status, so a failed write does not stall the
            // queue. The finished command is not retried.
            writeInProgress.set(false);
            sendNextCommand();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Each notification's bytes go straight to the handler without buffering: one
            // notification is one handleData call.
            final byte[] value = characteristic.getValue();
            Log.i("GattClient", "收到数据：" + ClickUtil.bytesToString(value));
            if (value != null) {
                if (dataListener != null) dataListener.handleData(GaiaClientService.getTaskManager(), value);
            }

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Marks the link CONNECTED regardless of the write status, and does so again on any
            // later descriptor write.
            setState(ConnectionState.CONNECTED);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
        }
    };
    /**
     * FIFO of writes waiting for the link. Access to its contents is synchronized on the list
     * itself.
     */
    public final LinkedList<WriteCommand> pendingWrites = new LinkedList<>();
    /**
     * True from the moment a write command is taken from the queue until its completion callback
     * or its failure to start, so at most one write is outstanding.
     */
    public final AtomicBoolean writeInProgress = new AtomicBoolean(false);

    public BleGattClient(BleConfig link, PayloadHandler dataListener, EventBusStateListener stateListener
            , Context context) {
        this.dataListener = dataListener;
        this.stateListener = stateListener;
        this.config = link;
        this.context = context;
    }

    @Override
    public boolean send(byte[] payload, boolean acknowledged, SendCallback callback) {
        WriteCommand writeCommand = new WriteCommand(payload, acknowledged, callback);
        synchronized (pendingWrites) {
            pendingWrites.offer(writeCommand);
        }
        // Called outside the lock. If a write is already outstanding this call does nothing, and
        // the new item waits for onCharacteristicWrite.
        sendNextCommand();
        return true;
    }

    @Override
    public void close() {

    }

    @SuppressLint("MissingPermission")
    public ConnectionError connect(BluetoothAdapter bluetoothAdapter, BluetoothDevice device) {
        if (device != null) {
            String address = device.getAddress();
        }
        if (device == null) {
            Log.w("GattClient", "[connect] Device is null.");
            return ConnectionError.DEVICE_NOT_FOUND;
        } else {
            Log.e("GattClient", " BluetoothDevice.DEVICE_TYPE " + device.getType());
            if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC)
            {
                Log.w("GattClient", "[connect] connection failed: the device is not Bluetooth BLE (BLE) compatible.");
                return ConnectionError.DEVICE_NOT_COMPATIBLE;
            }
        }
        this.device = device;

        ServiceUuid serviceUuid = config.uuids.readOnly;

        setState(ConnectionState.CONNECTING);
        // autoConnect false asks for a direct connection now rather than waiting for the device to
        // appear. TRANSPORT_LE forces LE on dual-mode devices.
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        return ConnectionError.IN_PROGRESS;
    }


    /**
     * Closes the handle at once without waiting for a callback, passing through DISCONNECTING to
     * DISCONNECTED so the listener sees both states. If the state is already DISCONNECTED, it only
     * logs.
     */
    public void disconnect() {
        BleConfig link = config;
        String address = link.address;

        ConnectionState currentState;
        // Read under the same monitor that setState() uses, so the check sees the latest state.
        synchronized (this) {
            currentState = state;
        }

        if (currentState == ConnectionState.DISCONNECTED) {
            Log.w("GattClient", "[disconnect] already disconnected.");

        } else {
            setState(ConnectionState.DISCONNECTING);
            if (gatt != null) {
                gatt.close();
                gatt = null;
            }
            setState(ConnectionState.DISCONNECTED);
            Log.i("GattClient", "[disconnect] RFCOMM " +
                    "client disconnected from BluetoothDevice " +
                    link.address);
        }
    }


    /**
     * Takes the head of the queue only when no write is outstanding, and sets the flag inside the
     * same lock so two threads cannot both start a write. A command that cannot start (no handle,
     * no write target, empty payload, or writeCharacteristic returning false) is dropped, the flag
     * is cleared and the method recurses. For example, with three queued commands and no handle,
     * three calls discard one command each and a fourth finds the queue empty.
     */
    public void sendNextCommand() {
        WriteCommand nextWrite = null;
        synchronized (pendingWrites) {
            boolean sendNextCommand = !writeInProgress.get();
            if (sendNextCommand) {
                try {
                    // poll() returns null on an empty queue instead of throwing.
                    nextWrite = pendingWrites.poll();
                } catch (Exception ie) {
                    Log.w("GattClient", "[run] exception with take: " + ie.getMessage());
                }
            }
            if (nextWrite != null) {
                writeInProgress.set(true);
            }
        }

        if (nextWrite != null) {
            boolean started = false;
            if (gatt == null) {
                Log.w("GattClient", "Sending of data failed: mBluetoothGatt is null.");
            } else if (commandCharacteristic == null) {
                Log.w("GattClient", "Sending of data failed: mCmdWriteChar is null.");
            } else {
                byte[] payload = nextWrite.data;
                Log.i("GattClient", "发送数据：" + ClickUtil.bytesToString(payload));
                if (payload != null && payload.length != 0) {
                    // The write target is shared, so the value set here is what
                    // writeCharacteristic sends. A second write before the callback would
                    // overwrite it, which the in-progress flag prevents.
                    BluetoothGattCharacteristic workerCharacteristic = commandCharacteristic;
                    workerCharacteristic.setValue(payload);
                    started = gatt.writeCharacteristic(workerCharacteristic);
                } else {
                    Log.w("GattClient", "Sending of data failed: data is null or empty.");
                }
            }
            if (!started) {
                writeInProgress.set(false);
                sendNextCommand();
            }
        }
    }

    /**
     * Set the current connection state and notify the listener
     *
     * @param state the new connection state
     */
    public synchronized void setState(final ConnectionState state) {
        this.state = state;

        // The listener runs while this object's lock is held, so state changes are delivered one
        // at a time in the order they are set.
        stateListener.onStateChanged(state);
    }

    @Override
    public boolean isConnected() {
        boolean connected;
        synchronized (this) {
            // Only CONNECTED counts. CONNECTING, including the time before the notification
            // descriptor write completes, reports false.
            connected = state == ConnectionState.CONNECTED;
        }
        return connected;
    }

    @Override
    public String toString() {
        return "BLEGattClient{" +
                "link=" + config +
                ", state=" + state +
                '}';
    }
}
