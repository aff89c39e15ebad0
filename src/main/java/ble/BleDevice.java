/*
 * Manages a single Bluetooth LE GATT link. connect() opens the GATT client, and the callback chain
 * then runs in order: it discovers services, picks the notify and write characteristics, enables
 * notifications, settles the write chunk size and finally marks the device CONNECTED. Outgoing
 * bytes go through WriteQueue, which splits each item into chunks and sends one chunk per write
 * callback. Incoming notifications either feed a byte-level frame parser, whose finished frames
 * run as FrameTask on a thread pool, or land in ReceiveBuffer, where readBytes blocks until enough
 * bytes arrive. State changes reach ConnectionListeners through eventDispatcher, and
 * closeConnection closes the link and replaces both buffers.
 */
package ble;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;


import app.dispatch.EventListener;
import app.dispatch.ListenerRegistry;
import app.dispatch.TaskConsumer;
import app.protocol2.CommandType;
import com.zensatix.headset.AppApplication;
import command.Command;
import command.DevicePacket;
import command.DeviceResponse;
import command.RequestCommand;
import android.util.Pair;
import device.connection.ConnectionState;
import events.CallbackDispatcher;
import events.ConnectionEventDispatcher;
import events.StateChangedAction;
import executor.ExecutorHolder;
import framebuffer.FrameBuffer;
import listener.ConnectionListener;
import connection.ConnectionEventManager;
import queue.RouterQueue;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

@TargetApi(18)
public final class BleDevice extends BleDeviceBase {

    /**
     * Service and characteristic UUIDs matched in onServicesDiscovered; they are set once in the
     * static block through hiddenUuid.
     */
    public static final UUID notifyUuid;
    public static final UUID writeUuid;
    public static final UUID serviceUuid;
    /**
     * Lazily created singleton returned by getInstance.
     */
    public static BleDevice instance;
    /**
     * GATT client from the latest connect(). Callbacks compare their gatt argument with it to
     * ignore events from an older connection, and closeConnection sets it to null.
     */
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * closeConnection replaces it, which drops items still pending. onMtuChanged and
     * onDescriptorWrite stage its chunk size for the next item.
     */
    public WriteQueue writeQueue = null;
    /**
     * readBytes reads from it, and notifications starting with 9 fill it. closeConnection replaces
     * it, discarding unread data.
     */
    public ReceiveBuffer receiveBuffer = null;
    public BluetoothDevice connectingDevice = null;
    public final ConnectionEventDispatcher eventDispatcher = new ConnectionEventDispatcher();
    /**
     * Position of the next byte inside the frame being parsed. It persists between notifications,
     * so one frame may span several of them. A value of 0 means the parser is waiting for a 0xFF
     * start byte.
     */
    public int frameIndex = 0;
    /**
     * High and low bytes of the 16-bit payload length, taken from frame positions 3 and 4 when
     * state.isHeaderValid() holds.
     */
    public final byte[] lengthHeader = new byte[2];
    public final FrameBuffer frameState = new FrameBuffer();
    public ConnectionState connectionState = ConnectionState.DISCONNECTED;
    /**
     * Bytes per write: 20 until onMtuChanged reports a negotiated MTU, then that MTU minus 5.
     */
    public int mtuSize = 20;
    public final ArrayList responseListeners = new ArrayList();
    public final ArrayList notifyListeners = new ArrayList();
    @SuppressLint({"HandlerLeak"})
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    // Locks on the device so that copying currentDevice into connectedDevice
                    // cannot interleave with setConnectionState, which is synchronized on the same
                    // object and clears connectedDevice.
                    synchronized (BleDevice.this) {
                        try {
                            Log.i("BluzDeviceBle", "BLE connected");
                            BleDevice.this.connectedDevice = BleDevice.this.currentDevice;
                        } catch (Exception e) {
                            e.printStackTrace();
                            BleDevice.this.closeConnection();
                        }
                    }
                    break;
                case 2:
                    Log.i("BluzDeviceBle", "handleMessage: MSG_DISCONNECTED");
                    break;
                case 3:
                    BluetoothDevice device = (BluetoothDevice)msg.obj;
                    break;
            }

        }
    };
    /**
     * Drives the connection sequence: connected state, service discovery, notification descriptor
     * write, MTU step, then CONNECTED. It also paces chunked writes and parses notifications.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d("BluzDeviceBle", "onConnectionStateChange() called with: gatt = [" + gatt + "], status = [" + status + "], newState = [" + newState + "]");
            BluetoothDevice device = gatt.getDevice();
            // 2 and 0 are BluetoothProfile.STATE_CONNECTED and STATE_DISCONNECTED. Discovery
            // starts only for the stored gatt and currentDevice. A stale callback returns early
            // and leaves connecting untouched.
            if (newState == 2) {
                if (gatt == BleDevice.this.gatt && device.equals(BleDevice.this.currentDevice)) {
                    Log.i("BluzDeviceBle", "Attempting to start service discovery");
                    BleDevice.this.gatt.discoverServices();
                } else {
                    Log.w("BluzDeviceBle", "gatt null or device mismatch");
                    return;
                }
            } else if (newState == 0) {
                // A disconnect of the current link is reported twice. setConnectionState first
                // sends its state event, then each listener in the dispatcher is handed to a
                // TaskConsumer built with ConnectionListener::onDisconnected.
                if (gatt == BleDevice.this.gatt && device.equals(BleDevice.this.currentDevice)) {
                    Log.i("BluzDeviceBle", "Disconnected from GATT server.");
                    BleDevice.this.handler.sendEmptyMessage(2);
                    BleDevice.this.setConnectionState(ConnectionState.DISCONNECTED);
                    ListenerRegistry dispatcher = BleDevice.this.eventDispatcher;
                    Consumer<ConnectionListener> consumer = ConnectionListener::onDisconnected;
                    dispatcher.listeners.forEach(new TaskConsumer(0, dispatcher, consumer));
                } else {
                    Log.w("BluzDeviceBle", "gatt null or device mismatch");
                    return;
                }
            } else {
                // Any other state, such as connecting (1) or disconnecting (3), is reported as
                // DISCONNECTED without checking which gatt sent it.
                BleDevice.this.setConnectionState(ConnectionState.DISCONNECTED);
                ListenerRegistry dispatcher = BleDevice.this.eventDispatcher;
                Consumer<ConnectionListener> consumer = ConnectionListener::onDisconnected;
                dispatcher.listeners.forEach(new TaskConsumer(0, dispatcher, consumer));
            }

            // Reached only on paths without an early return, so a stale callback never clears
            // connecting.
            BleDevice.this.connecting = false;
        }

        @Override
        public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Discovery results from a gatt other than the one stored by connect() are ignored.
            if (gatt != BleDevice.this.gatt) {
                return;
            }
            // 0 is BluetoothGatt.GATT_SUCCESS.
            if (status == 0) {
                List<BluetoothGattService> gattServices = BleDevice.this.gatt.getServices();

                for (BluetoothGattService gattService : gattServices) {
                    Log.i("BluzDeviceBle", "service uuid:" + gattService.getUuid().toString());
                    List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                    // Only the expected service is searched. If it appears more than once,
                    // characteristics found later overwrite earlier ones.
                    if (gattService.getUuid().equals(BleDevice.serviceUuid)) {
                        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                            Log.i("BluzDeviceBle", "read characteristic uuid:" + gattCharacteristic.getUuid().toString());
                            UUID uuid = gattCharacteristic.getUuid();
                            if (uuid.equals(BleDevice.notifyUuid)) {
                                BleDevice.this.notifyCharacteristic = gattCharacteristic;
                            } else if (uuid.equals(BleDevice.writeUuid)) {
                                // Write type 1 is WRITE_TYPE_NO_RESPONSE. onCharacteristicWrite
                                // then paces the next chunk.
                                gattCharacteristic.setWriteType(1);
                                BleDevice.this.writeCharacteristic = gattCharacteristic;
                            }
                        }
                    }
                }

                // Setup continues only when both characteristics were found. Otherwise the link
                // stays open but this chain never reaches CONNECTED.
                if (BleDevice.this.notifyCharacteristic != null && BleDevice.this.writeCharacteristic != null) {
                    Log.i("BluzDeviceBle", "write fifo type:" + BleDevice.this.writeCharacteristic.getWriteType());
                    Log.i("BluzDeviceBle", "read fifo type:" + BleDevice.this.notifyCharacteristic.getWriteType());
                    Log.i("BluzDeviceBle", "write fifi property:" + BleDevice.this.writeCharacteristic.getProperties());
                    Log.i("BluzDeviceBle", "read fifo property:" + BleDevice.this.notifyCharacteristic.getProperties());
                    BluetoothGattCharacteristic notifyChar = BleDevice.this.notifyCharacteristic;
                    BluetoothGatt currentGatt = BleDevice.this.gatt;
                    if (currentGatt != null) {
                        // Local notification enabling is followed by a descriptor write. Its
                        // callback, onDescriptorWrite, continues the setup.
                        if (!currentGatt.setCharacteristicNotification(notifyChar, true)) {
                            Log.e("BluzDeviceBle", "----- Seting proper notification status for characteristic failed!");
                        }

                        BluetoothGattDescriptor descriptor = notifyChar.getDescriptor(UUID.fromString(""));
                        if (descriptor != null) {
                            byte[] val = new byte[]{};
                            descriptor.setValue(val);
                            BleDevice.this.gatt.writeDescriptor(descriptor);
                        }
                    }
                }
            } else {
                Log.i("BluzDeviceBle", "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d("BluzDeviceBle", "onCharacteristicRead() : characteristic = [" + characteristic.getUuid() + "], status = [" + status + "]");
            // Only successful reads of the notify characteristic reach receiveBuffer, and append
            // keeps them only while its writeBuffer has room.
            if (status == 0) {
                if (characteristic == BleDevice.this.notifyCharacteristic) {
                    Log.i("BluzDeviceBle", "readCharacteristicSuccess");
                    byte[] data = characteristic.getValue();
                    BleDevice.this.receiveBuffer.append(data);
                }
            } else {
                Log.i("BluzDeviceBle", "onCharacteristicRead received: " + status);
            }

        }

        @Override
        public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.d("BluzDeviceBle", "onMtuChanged() called with: gatt = [" + gatt + "" + mtu + "], status = [" + status + "]");
            // Falls back to 20 bytes when the MTU exchange fails. On success the chunk size is the
            // MTU minus 5; for example, 512 gives 507.
            BleDevice.this.mtuSize = 20;
            if (status == 0) {
                BleDevice.this.mtuSize = mtu - 5;
            }

            Log.v("BluzDeviceBle", "" + BleDevice.this.mtuSize);
            WriteQueue queue = BleDevice.this.writeQueue;
            // The size is only staged here. WriteQueue.startNext applies it when the next item
            // starts, so an item already being split keeps its old chunk size.
            queue.mtuPending = true;
            queue.mtu = BleDevice.this.mtuSize;
        }

        @Override
        public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.i("BluzDeviceBle", "onCharacteristicWrite: characteristic = [" + characteristic.getUuid() + "], status = [" + status);
            // Status 0 (GATT_SUCCESS) and 13 both count as a finished write. Any other status is
            // only logged.
            if (status != 0 && status != 13) {
                Log.i("BluzDeviceBle", "onCharacteristicWrite received: " + status);
            } else {
                if (characteristic == BleDevice.this.writeCharacteristic) {
                    // Only one chunk is in flight at a time. If the current item has bytes left,
                    // the next chunk is sent; otherwise the head of pending is removed and the
                    // following item started under the queue lock. Example: a 45-byte item with
                    // 20-byte chunks goes out as 20, 20 and 5 bytes, and the third callback finds
                    // remaining at 0.
                    if (BleDevice.this.writeQueue.remaining == 0) {
                        WriteQueue byteQueue = BleDevice.this.writeQueue;
                        ReentrantLock lock = byteQueue.lock;
                        lock.lock();
                        if (!byteQueue.pending.isEmpty()) {
                            byteQueue.pending.remove(0);
                        }

                        if (byteQueue.pending.size() > 0) {
                            byteQueue.startNext();
                        }

                        lock.unlock();
                    } else {
                        BleDevice.this.writeNextChunk();
                    }
                }

            }
        }

        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.i("BluzDeviceBle", "onCharacteristicChanged: characteristic = [" + characteristic.getUuid() + "]");
            // Only the notify characteristic is handled. The first byte picks the path: 0 feeds
            // the frame parser, 9 goes to receiveBuffer.
            if (characteristic != BleDevice.this.notifyCharacteristic) {
                return;
            }

            byte[] data = characteristic.getValue();
            if (data.length > 0 && data[0] == 0) {
                RouterQueue deviceQueue = ConnectionEventManager.routerQueue();
                byte[] totalData = new byte[data.length + 4];
                byte[] prefix = new byte[]{};
                System.arraycopy(prefix, 0, totalData, 0, 4);
                System.arraycopy(data, 0, totalData, 4, data.length);

                // A frame starts at a 0xFF byte; bytes are collected until the frame length from the header is reached
                for (int index = 0; index < totalData.length; ++index) {
                    byte val = totalData[index];
                    // While frameIndex is 0, any byte other than 0xFF (-1 as a signed byte) is
                    // skipped, so bytes between frames are dropped.
                    if (BleDevice.this.frameIndex != 0 || val == -1) {
                        FrameBuffer state = BleDevice.this.frameState;
                        if (BleDevice.this.frameIndex == 0) {
                            // start marker, nothing to store
                        } else if (BleDevice.this.frameIndex == 1) {
                            state.lengthLow = val;
                        } else if (BleDevice.this.frameIndex == 2) {
                            state.flags = val;
                        } else if (BleDevice.this.frameIndex == 3) {
                            // Without a valid header, position 3 holds the payload length as an
                            // unsigned byte. With one, position 3 is the high byte of a 16-bit
                            // length completed at position 4.
                            if (!state.isHeaderValid()) {
                                state.offset = val & 255;
                            } else {
                                BleDevice.this.lengthHeader[0] = val;
                            }
                        } else if (BleDevice.this.frameIndex == 4 && state.isHeaderValid()) {
                            BleDevice.this.lengthHeader[1] = val;
                            // 16-bit big-endian payload length
                            state.offset = ((BleDevice.this.lengthHeader[0] & 0xFF) << 8) | (BleDevice.this.lengthHeader[1] & 0xFF);
                        } else {
                            // Payload is stored from buffer index 0, starting at frame position 4,
                            // or 5 when the 16-bit length is used. When flag bit 0 is set, the
                            // byte at position offset + 8, plus one if flag bit 1 is set, is not
                            // stored.
                            boolean firstFlagSet = (state.flags & 0x01) != 0;
                            if (!firstFlagSet || BleDevice.this.frameIndex != state.offset + 8 + ((state.flags & 0x02) != 0 ? 1 : 0)) {
                                int offset = BleDevice.this.frameIndex - 4 - (state.isHeaderValid() ? 1 : 0);
                                byte[] bytes = state.buffer;
                                if (offset >= 0 && offset < bytes.length) {
                                    bytes[offset] = val;
                                } else {
                                    Log.w("Frame", String.format("[addContent] offset (%1$d) is out of range (0, %2$d)", Integer.valueOf(offset), Integer.valueOf(bytes.length)));
                                }
                            }
                        }

                        ++BleDevice.this.frameIndex;
                        // A frame ends after offset + 8 bytes, plus one for each of flag bits 0
                        // and 1. Example: a one-byte length of 10 with flags 0 ends at 18 bytes.
                        // Positions 4 to 17 fill buffer indices 0 to 13, which are the offset + 4
                        // = 14 bytes copied below.
                        if (BleDevice.this.frameIndex == state.offset + 8 + ((state.flags & 0x01) != 0 ? 1 : 0) + ((state.flags & 0x02) != 0 ? 1 : 0)) {
                            int frameLength = state.offset + 4;
                            // The copy is clamped to FrameBuffer's array when the declared length
                            // exceeds it, and the warning is the only trace.
                            if (frameLength > state.buffer.length) {
                                Log.w("Frame", String.format("[getContent] length (%1$d) is out of range (0, %2$d)", Integer.valueOf(frameLength), Integer.valueOf(state.buffer.length)));
                                frameLength = state.buffer.length;
                            }
                            byte[] frameData = new byte[frameLength];
                            System.arraycopy(state.buffer, 0, frameData, 0, frameData.length);
                            StringBuilder builder = new StringBuilder("");
                            String hexDump = "";

                            // Each byte becomes a space plus two lowercase hex digits; for
                            // example, 0x0A gives a space then 0a.
                            for (byte element : frameData) {
                                String hexVal = Integer.toHexString(element & 255);
                                if (hexVal.length() == 1) {
                                    hexVal = "0" + hexVal;
                                }

                                hexDump = hexDump + " " + hexVal;
                            }

                            Log.i("BluzDeviceBle", builder.append(hexDump).toString());
                            // The finished frame goes to FrameTask on the router queue's thread
                            // pool, so its handling runs apart from this callback.
                            FrameTask task = new FrameTask(BleDevice.this, frameData);
                            ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) ((ExecutorHolder) deviceQueue.executorHolder).executor;
                            threadPoolExecutor.execute(task);
                            state.lengthLow = 0;
                            state.flags = 0;
                            // Setting offset to 65535 keeps the end check from matching while the
                            // next frame's first header bytes arrive, until its length overwrites
                            // it.
                            state.offset = 65535;
                            BleDevice.this.frameIndex = 0;
                        }
                    }
                }
            }

            // A notification starting with 9 gets a fresh writeBuffer of exactly its length.
            // append therefore copies the whole notification and at once queues it as one chunk
            // for readBytes.
            if (data.length > 0 && data[0] == 9) {
                ReceiveBuffer buffer = BleDevice.this.receiveBuffer;
                buffer.writeBuffer = new byte[data.length];
                buffer.writeOffset = 0;
                BleDevice.this.receiveBuffer.append(data);
            }

        }

        @Override
        public final void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.i("BluzDeviceBle", "onDescriptorRead:" + descriptor);
        }

        @Override
        public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.d("BluzDeviceBle", "onDescriptorWrite() called with: gatt = [" + gatt + "], descriptor = [" + descriptor + "], status = [" + status + "]");
            // After a successful descriptor write, depending on Build.MANUFACTURER and
            // Build.MODEL, either the write queue is staged at 20 bytes directly or an MTU of 20
            // or 512 is requested. A request ends in onMtuChanged.
            if (status == 0) {
                String MANUFACTURER = Build.MANUFACTURER;
                String MODEL = Build.MODEL;
                Log.v("BluzDeviceBle", "android.os.Build.MANUFACTURER: " + MANUFACTURER + " " + MODEL);
                if ("".equals(MANUFACTURER)) {
                    WriteQueue queue = BleDevice.this.writeQueue;
                    queue.mtuPending = true;
                    queue.mtu = 20;
                } else if (!"".equals(MANUFACTURER) || !"".equals(MODEL)) {
                    if ("".equals(MANUFACTURER) && "".equals(MODEL)) {
                        BleDevice.this.gatt.requestMtu(20);
                    } else {
                        BleDevice.this.gatt.requestMtu(512);
                    }
                }

                try {
                    // This callback thread blocks for 500 ms. Only then are message 1 and the
                    // CONNECTED state sent, which is the last step of the setup chain.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                BleDevice.this.handler.sendEmptyMessage(1);
                BleDevice.this.setConnectionState(ConnectionState.CONNECTED);
            } else {
                Log.i("BluzDeviceBle", "onDescriptorWrite received:" + status);
            }

        }
    };
    /**
     * When run, it logs and removes any pending copy of itself from handler. connect() and
     * finalize also remove it.
     */
    public final Runnable scanTimeoutTask = new Runnable() {
        @Override
        public final synchronized void run() {
            Log.i("BluzDeviceBle", "mScanCallback timeout");
            BleDevice.this.cancelScanTimeout();
        }
    };

    /**
     * The application argument matters only on the first call; later calls return the existing
     * instance.
     */
    public static BleDevice getInstance(AppApplication application) {
        if (instance == null) {
            instance = new BleDevice(application);
        }

        return instance;
    }

    @Override
    public final void cancelScanTimeout() {
        this.handler.removeCallbacks(this.scanTimeoutTask);
    }

    @Override
    public final void connect() {
        // super.connect() runs first. A link is opened only if currentDevice is set afterwards;
        // otherwise nothing else happens.
        super.connect();
        BluetoothDevice device = this.currentDevice;
        if (device != null) {
            this.connectingDevice = device;
            Log.v("BluzDeviceBle", "connectBle");
            this.setConnectionState(ConnectionState.CONNECTING);
            this.handler.removeCallbacks(this.scanTimeoutTask);
            // autoConnect is true, and transport 2 is BluetoothDevice.TRANSPORT_LE. The returned
            // gatt is stored so the callbacks can tell this connection from older ones.
            this.gatt = this.connectingDevice.connectGatt(context, true, this.gattCallback, 2);
        }

    }

    /**
     * Does nothing when no gatt is open. Otherwise listeners get DISCONNECTED before the device
     * fields are cleared and the link is closed. The buffer and queue are then replaced, dropping
     * unread data and unsent items.
     */
    public final void closeConnection() {
        if (this.gatt != null) {
            this.setConnectionState(ConnectionState.DISCONNECTED);
            this.connectedDevice = null;
            this.connectingDevice = null;
            this.currentDevice = null;
            this.connecting = false;
            this.gatt.disconnect();
            this.gatt.close();
            this.gatt = null;
            this.receiveBuffer = new ReceiveBuffer();
            this.writeQueue = new WriteQueue(new ChunkWriter(this));
        }
    }

    public final boolean isConnected() {
        return this.connectionState == ConnectionState.CONNECTED;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        this.handler.removeCallbacks(this.scanTimeoutTask);
    }

    // Blocks until dataSize bytes have been received, then copies them into the target array
    public final int readBytes(byte[] into, int dataSize) throws Exception {
        ReceiveBuffer buffer = this.receiveBuffer;
        ReentrantLock lock = buffer.lock;
        lock.lock();
        int remaining = dataSize;
        int skip = 0;
        int written = 0;
        try {
            // The loop ends once the current chunk holds the rest. Until then it copies what the
            // current chunk has, drops that chunk and moves to the next, waiting when none is
            // queued. Example: reading 10 bytes with 4 left in the current chunk and an 8-byte
            // chunk next copies 4, then 6, leaving readOffset 6 and currentLength 2.
            while (true) {
                int available = buffer.currentLength;
                if (available >= remaining + skip) {
                    break;
                }
                int count = available - skip;
                if (count > 0) {
                    System.arraycopy(buffer.currentChunk, buffer.readOffset + skip, into, written, count);
                    written += count;
                    remaining -= count;
                    skip = 0;
                } else if (available > 0) {
                    skip -= available;
                }
                // The chunk being read stays at the head of chunks until it is used up and removed
                // here. The next head then becomes current.
                while (true) {
                    ArrayList<byte[]> chunks = buffer.chunks;
                    chunks.remove(buffer.currentChunk);
                    boolean hasNext;
                    if (chunks.size() > 0) {
                        buffer.currentLength = (buffer.currentChunk = chunks.get(0)).length;
                        buffer.readOffset = 0;
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                    if (hasNext) {
                        break;
                    }
                    // await releases the lock until ReceiveBuffer.append signals a new chunk. An
                    // interrupt while waiting ends the read with InterruptedException.
                    buffer.dataAvailable.await();
                }
            }
            // Advancing readOffset and shrinking currentLength lets the next call resume inside
            // the same chunk. The return value is always dataSize.
            System.arraycopy(buffer.currentChunk, buffer.readOffset + skip, into, written, remaining);
            buffer.readOffset += remaining;
            buffer.currentLength -= remaining;
            return dataSize;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Sends the four-byte prefix followed by the RequestCommand's payload. Example: type code
     * 0x0102 gives 00 1D 01 02 before the payload. If enqueue refuses, the command is lost and
     * only logged.
     */
    public final void sendCommandId(int id) {
        Command cmd = new RequestCommand(id);
        byte[] src = cmd.payload;
        byte[] data = new byte[src.length + 4];
        // Vendor id 0x001D, then the command id, each as a 16-bit big-endian value
        data[0] = (byte) (29 >> 8);
        data[1] = (byte) 29;
        data[2] = (byte) (cmd.type.code >> 8);
        data[3] = (byte) cmd.type.code;
        System.arraycopy(src, 0, data, 4, src.length);
        if (!this.writeQueue.enqueue(data)) {
            Log.i("BluzDeviceBle", "too much command, dump:" + data.toString());
        }

    }

    /**
     * Builds the same frame as sendCommandId, but the bytes after the prefix come from the
     * caller's payload. The RequestCommand supplies just the type code.
     */
    public final void sendCommand(byte[] payload, int attr) {
        Command cmd = new RequestCommand(payload, attr);
        byte[] data = new byte[payload.length + 4];
        // Vendor id 0x001D, then the command id, each as a 16-bit big-endian value
        data[0] = (byte) (29 >> 8);
        data[1] = (byte) 29;
        data[2] = (byte) (cmd.type.code >> 8);
        data[3] = (byte) cmd.type.code;
        System.arraycopy(payload, 0, data, 4, payload.length);
        if (!this.writeQueue.enqueue(data)) {
            Log.i("BluzDeviceBle", "too much command, dump:" + data.toString());
        }

    }

    /**
     * Synchronized on the same object as handler message 1. Listeners receive the
     * StateChangedAction before connectedDevice is cleared for any state other than CONNECTED.
     */
    public final synchronized void setConnectionState(ConnectionState state) {
        this.connectionState = state;
        ListenerRegistry dispatcher = this.eventDispatcher;
        StateChangedAction event = new StateChangedAction(0, state);
        dispatcher.listeners.forEach(new TaskConsumer(0, dispatcher, event));
        if (state != ConnectionState.CONNECTED) {
            this.connectedDevice = null;
        }
    }

    /**
     * Sends the bytes as given, with no command prefix. A refused enqueue is only logged.
     */
    public final void sendBytes(byte[] bytes) throws Exception {
        if (!this.writeQueue.enqueue(bytes)) {
            Log.i("BluzDeviceBle", "too much command, dump:" + bytes.toString());
        }

    }

    /**
     * Sends min(remaining, chunkSize) bytes from offset and advances both counters before writing,
     * so onCharacteristicWrite sees what is left. Example: 5 bytes remaining with a 20-byte chunk
     * size sends 5 and leaves remaining 0. Does nothing while gatt is null.
     */
    public final void writeNextChunk() {
        if (this.gatt != null) {
            WriteQueue queue = this.writeQueue;
            int remaining = queue.remaining;
            int chunkSize = 0;
            if (remaining <= queue.chunkSize) {
                chunkSize = queue.remaining;
            } else {
                chunkSize = queue.chunkSize;
            }

            byte[] chunk = new byte[chunkSize];
            System.arraycopy(queue.currentChunk, queue.offset, chunk, 0, chunk.length);
            queue.remaining -= chunk.length;
            queue.offset += chunk.length;
            Logger.d("BluzDeviceBle", Logger.toHex(chunk));
            this.writeCharacteristic.setValue(chunk);
            this.gatt.writeCharacteristic(this.writeCharacteristic);
        }

    }

    public void registerNotifyListener(BleDevice.NotifyListener listener) {
        this.notifyListeners.add(listener);
    }

    public void registerResponseListener(BleDevice.ResponseListener listener) {
        this.responseListeners.add(listener);
    }

    public void unRegisterNotifyListener(BleDevice.NotifyListener listener) {
        this.notifyListeners.remove(listener);
    }

    public void unRegisterResponseListener(BleDevice.ResponseListener listener) {
        this.responseListeners.remove(listener);
    }

    static {
        hiddenUuid("");
        serviceUuid = hiddenUuid("");
        writeUuid = hiddenUuid("");
        notifyUuid = hiddenUuid("");
    }

    /** A blank UUID stays null (no BLE link with it) instead of failing this class's start. */
    private static UUID hiddenUuid(String text) {
        return text.isEmpty() ? null : UUID.fromString(text);
    }

    /**
     * Under the callback dispatcher's lock, eventDispatcher joins the CONNECTION dispatcher list.
     * Every listener already registered for CONNECTION is copied into it, skipping duplicates, so
     * earlier listeners still receive this device's events.
     */
    public BleDevice(AppApplication application) {
        super(application);
        BluetoothManager bluetoothManager = (BluetoothManager)context.getSystemService("bluetooth");
        this.bluetoothAdapter = bluetoothManager.getAdapter();
        CallbackDispatcher callbackDispatcher = (CallbackDispatcher)ConnectionEventManager.callbackHolder().dispatcher;
        synchronized(callbackDispatcher.lock) {
            Pair listenerLists = callbackDispatcher.listenersFor(CommandType.CONNECTION);
            List dispatchers = (List)listenerLists.first;
            if (dispatchers != null) {
                dispatchers.add(this.eventDispatcher);
            }

            List registered = (List)listenerLists.second;
            if (registered != null) {
                for (EventListener listener : (List<EventListener>) registered) {
                    CopyOnWriteArrayList backing = this.eventDispatcher.listeners;
                    if (!backing.contains(listener)) {
                        backing.add(listener);
                    }
                }
            }
        }

        // Built here as well, so readBytes and the send methods have objects before the first
        // connect.
        this.receiveBuffer = new ReceiveBuffer();
        this.writeQueue = new WriteQueue(new ChunkWriter(this));
    }

    public interface ResponseListener {
        void onResponse(DevicePacket packet);
    }

    public interface NotifyListener {
        void onNotify(DeviceResponse response);
    }
}
