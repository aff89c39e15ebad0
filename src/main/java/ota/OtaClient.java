/*
 * Runs a firmware upgrade over one of two paths. On the BLE path the constructor listens on the
 * device's connection and feeds OTA packets (command 0x20) to handleEvent. handleEvent answers
 * data requests by reading the asked range of otaFile and queuing a TYPE_DATA packet, which drain
 * writes to the device while running. On the GAIA path create() attaches to the upgrade client,
 * and upgrade() reads the whole image and sends it in 240-byte chunks, each after the previous one
 * is acknowledged, then asks for validation. setState and fail report to ProgressListener and
 * Listener, and stop() tears either path down.
 */
package ota;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import app.transfer.TransferSession;
import ble.BleConnection;
import ble.BleDevice;
import com.zensatix.headset.AppApplication;
import command.Command;
import gaia.client.GaiaClientService;
import session.Session;
import upgrade.UpgradeClient;
import validation.Stage;

/**
 * Firmware upgrade client. Over BLE (OE10, PL20) it sends an "AOTA" file in TLV packets, driven
 * by the device's OTA messages (handleEvent). Over GAIA (earbuds, create()) it uploads a downloaded
 * image in chunks through the upgrade plugin, each chunk acknowledged, then asks for validation.
 */
public final class OtaClient {
    public static final String TAG = "OtaClient";
    /** BLE command id that carries OTA messages both ways. */
    public static final int OTA_COMMAND = 0x20;
    public static final int STATE_IDLE = 0, STATE_OPENING = 2, STATE_TRANSFER = 3, STATE_DONE = 4, STATE_FAILED = 5;
    /**
     * Leading type byte of packets from buildPacket and buildMessage; sendChunk uses TYPE_DATA.
     */
    public static final int TYPE_OPEN = 1, TYPE_START = 2, TYPE_DATA = 3;
    /** Upgrade-message opcodes used over GAIA. */
    public static final int OP_DATA = 4, OP_DATA_ACK = 5, OP_ERROR = 17, OP_VALIDATE = 22, OP_VALIDATED = 23;
    /**
     * GAIA chunk size in bytes: a 1000-byte image goes as 240, 240, 240, 240 and 40, five OP_DATA
     * messages.
     */
    public static final int CHUNK = 240;

    public final BleDevice device;
    public final BleConnection connection;
    public RandomAccessFile otaFile;
    public RandomAccessFile firmwareFile;
    public long fileLength;
    public String firmwareVersion = "";
    public final byte[] headerDigest = new byte[16];
    /**
     * Gates drain, sendNextChunk and onUpgradeMessage; volatile because the worker thread and
     * message callbacks read it.
     */
    public volatile boolean running;
    public volatile int state = STATE_IDLE;
    public Thread workerThread;
    /**
     * Packets waiting for drain; send only enqueues, so callers never wait on the BLE write.
     */
    public final LinkedBlockingQueue<byte[]> outgoing = new LinkedBlockingQueue<>();
    public final Runnable workerTask = this::drain;
    public final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    /**
     * The same executor object as scheduler, under a second name.
     */
    public final ScheduledThreadPoolExecutor executor = scheduler;
    public RunnableScheduledFuture timeoutFuture;
    public RunnableScheduledFuture scheduledFuture;
    /**
     * Hands handleEvent a FAILED event with no data, just as if the device had sent it.
     */
    public final Runnable timeoutTask = () -> handleEvent(this, new OtaEvent(OtaEvent.FAILED, null));
    public final TransferSession transfer = new TransferSession();
    public ProgressListener progressListener;

    public Listener listener;
    public UpgradeClient upgradeClient;
    public Session upgradeSession;
    public PayloadHolder firmware;
    public byte[] image;
    public int offset;
    /**
     * Held in a field so that stop() removes the very instance create() added; a fresh method
     * reference would not match.
     */
    public final Consumer<byte[]> messageListener = this::onUpgradeMessage;

    /**
     * A null device, as create() passes, leaves connection null and registers no packet listener.
     */
    public OtaClient(BleDevice device) {
        this.device = device;
        this.connection = device != null ? new BleConnection(device) : null;
        if (connection != null) {
            connection.packetListeners.add(packet -> {
                if (packet.info.commandId == OTA_COMMAND && packet.data != null && packet.data.length > 0) {
                    // The first payload byte becomes the event type and the rest its data; an
                    // empty payload is dropped.
                    handleEvent(this, new OtaEvent(packet.data[0], Arrays.copyOfRange(packet.data, 1, packet.data.length)));
                }
            });
        }
    }

    /** A GAIA upgrade client reporting to listener. */
    public static OtaClient create(Context context, Listener listener) {
        OtaClient client = new OtaClient(null);
        client.listener = listener;
        client.upgradeClient = GaiaClientService.getQtilRouter().getUpgradeClient();
        client.upgradeSession = new Session(client.upgradeClient, client);
        // Removed again in stop().
        client.upgradeClient.messageListeners.add(client.messageListener);
        return client;
    }

    /**
     * Tag byte, length byte, then the value; a value shorter than length leaves trailing zeros.
     * Example: tag 1, length 4, value {9, 8} gives 01 04 09 08 00 00.
     */
    public static byte[] buildTlv(int tag, int length, byte[] value) {
        byte[] tlv = new byte[2 + length];
        tlv[0] = (byte) tag;
        tlv[1] = (byte) length;
        System.arraycopy(value, 0, tlv, 2, Math.min(length, value.length));
        return tlv;
    }

    /** type, 2-byte length, then the parts one after another. */
    public static byte[] buildPacket(List<byte[]> parts, int type) {
        int length = 0;
        for (byte[] part : parts) length += part.length;
        byte[] packet = new byte[3 + length];
        packet[0] = (byte) type;
        // The length is big-endian in bytes 1 and 2: parts of 5 and 3 bytes give type, 0x00, 0x08,
        // then the 8 bytes.
        packet[1] = (byte) (length >> 8);
        packet[2] = (byte) length;
        int position = 3;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, packet, position, part.length);
            position += part.length;
        }
        return packet;
    }

    public static byte[] buildMessage(byte[] payload, int type) {
        // A null payload yields a bare 3-byte header with length 0.
        return buildPacket(payload == null ? Collections.<byte[]>emptyList() : Collections.singletonList(payload), type);
    }

    public static void handleEvent(OtaClient client, OtaEvent event) {
        // Any event from the device first cancels a pending timeout.
        client.cancelTimeout();
        switch (event.type) {
            case OtaEvent.SESSION_OPENED:
                client.setState(STATE_TRANSFER);
                break;
            case OtaEvent.DATA_REQUEST:
                byte[] d = event.data;
                // A data request holds a 4-byte little-endian offset, then a 2-byte little-endian
                // length, and shorter requests are ignored. Example: 00 10 00 00 F0 00 asks for
                // 240 bytes at offset 4096.
                if (d.length < 6) break;
                long at = (d[0] & 0xFFL) | (d[1] & 0xFFL) << 8 | (d[2] & 0xFFL) << 16 | (d[3] & 0xFFL) << 24;
                client.sendChunk(at, (d[4] & 0xFF) | (d[5] & 0xFF) << 8);
                break;
            case OtaEvent.TRANSFER_DONE:
                client.running = false;
                client.setState(STATE_DONE);
                break;
            // Any other event type ends the transfer as a device error.
            default:
                client.fail(OtaError.DEVICE_ERROR, "transfer failed, event " + event.type);
        }
    }

    public void setState(int state) {
        this.state = state;
        // firmwareFile and transfer.total are brought up to date on every state change, before the
        // listener's refresh reads them.
        if (otaFile != null) firmwareFile = otaFile;
        transfer.total = fileLength;
        ProgressListener listener = progressListener;
        if (listener != null) listener.refresh();
    }

    public void send(byte[] packet) {
        // offer on this unbounded queue neither blocks nor refuses.
        outgoing.offer(packet);
    }

    public void sendPacket(byte[] packet) {
        send(packet);
    }

    /** Worker loop: writes queued packets to the BLE device while running. */
    public void drain() {
        while (running) {
            try {
                // The 500 ms poll lets the loop see running turn false when no packet arrives; an
                // interrupt from stop() ends it at once.
                byte[] packet = outgoing.poll(500, TimeUnit.MILLISECONDS);
                if (packet != null && device != null) device.sendBytes(packet);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                // A failed write is logged and the loop goes on with the next packet.
                Log.w(TAG, "write failed", e);
            }
        }
    }

    public void sendChunk(long at, int length) {
        RandomAccessFile file = otaFile;
        if (file == null) {
            fail(OtaError.FILE_ERROR, "no firmware file");
            return;
        }
        try {
            byte[] chunk = new byte[length];
            file.seek(at);
            // read returns -1 at end of file, and max(0, …) turns that into an empty data packet,
            // while copyOf trims a short read. Example: a 1000-byte file asked for 240 bytes at
            // 900 sends 100 bytes.
            int read = Math.max(0, file.read(chunk, 0, length));
            send(buildMessage(Arrays.copyOf(chunk, read), TYPE_DATA));
            // Progress is the end of the last chunk sent; setState(state) keeps the state and just
            // refreshes the listener.
            transfer.sent = at + read;
            setState(state);
        } catch (IOException e) {
            fail(OtaError.FILE_ERROR, e.getMessage());
        }
    }

    /** Upgrades from a file or content Uri; content is copied to the cache first. */
    public void transferFile(Uri uri) {
        File file;
        // A Uri with no scheme or the file scheme is read in place.
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            // Content is copied to firmware.bin in the cache directory, replacing any earlier
            // copy.
            file = new File(AppApplication.instance.getCacheDir(), "firmware.bin");
            try (InputStream input = AppApplication.instance.getContentResolver().openInputStream(uri);
                 OutputStream output = new FileOutputStream(file)) {
                if (input == null) throw new IOException("cannot open " + uri);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) > 0) output.write(buffer, 0, read);
            } catch (IOException e) {
                fail(OtaError.FILE_ERROR, e.getMessage());
                return;
            }
        }
        // Both sources continue on the GAIA path with the current firmwareVersion.
        upgrade(new PayloadHolder(file, firmwareVersion));
    }

    /** Starts the GAIA upload of a downloaded image. */
    public void upgrade(PayloadHolder firmware) {
        // Only a client from create() has both; a BLE client fails here.
        if (upgradeSession == null || listener == null) {
            fail(OtaError.SEND_FAILED, "not a GAIA upgrade client");
            return;
        }
        try {
            image = firmware.read();
        } catch (IOException e) {
            fail(OtaError.FILE_ERROR, e.getMessage());
            return;
        }
        // Set only after the read succeeds, so a failed read keeps the previous firmware.
        this.firmware = firmware;
        offset = 0;
        running = true;
        listener.onStart();
        upgradeSession.setStage(Stage.DATA_TRANSFER);
        // Only the first chunk goes out here; each further one waits for an OP_DATA_ACK in
        // onUpgradeMessage.
        sendNextChunk();
    }

    public void sendNextChunk() {
        if (!running) return;
        // Once past the last byte, validation is requested instead of more data, and the device's
        // OP_VALIDATED completes the upgrade.
        if (offset >= image.length) {
            upgradeSession.setStage(Stage.PRE_VALIDATE);
            upgradeSession.send(new Command(OP_VALIDATE), null);
            return;
        }
        int end = Math.min(image.length, offset + CHUNK);
        upgradeSession.send(new Command(OP_DATA), Arrays.copyOfRange(image, offset, end));
        offset = end;
        // Percent sent, not acknowledged: after the second chunk of a 1000-byte image, 480 * 100.0
        // / 1000 = 48.0.
        listener.onProgress(offset * 100.0 / image.length);
    }

    /** An upgrade message from the device: opcode, 2-byte length, data. */
    public void onUpgradeMessage(byte[] message) {
        // Messages that arrive after the upgrade finished, failed or stopped are dropped.
        if (!running || message == null || message.length == 0) return;
        int opcode = message[0] & 0xFF;
        // The two length bytes are skipped, and data is everything after byte 3, with no check
        // against that length.
        byte[] data = message.length > 3 ? Arrays.copyOfRange(message, 3, message.length) : new byte[0];
        if (opcode == OP_DATA_ACK) {
            sendNextChunk();
        } else if (opcode == OP_VALIDATED) {
            running = false;
            upgradeSession.setStage(Stage.COMPLETE);
            // The status is the first data byte, or 0 when there is none.
            listener.onResult(new OtaResult(data.length > 0 ? data[0] & 0xFF : 0, data));
            listener.onComplete(firmware);
        } else if (opcode == OP_ERROR) {
            // -1 marks an error message that carried no data.
            fail(OtaError.DEVICE_ERROR, "device error " + (data.length > 0 ? data[0] & 0xFF : -1));
        }
    }

    public void fail(int code, String message) {
        running = false;
        // On a BLE client the session and listener are null, so the failure reaches
        // ProgressListener through setState alone.
        if (upgradeSession != null) upgradeSession.setStage(Stage.ABORTED);
        if (listener != null) listener.onError(new OtaError(code, message));
        setState(STATE_FAILED);
    }

    public void cancelTimeout() {
        // cancel(false) lets a timeout that is already running finish.
        if (timeoutFuture != null) timeoutFuture.cancel(false);
        if (scheduledFuture != null) scheduledFuture.cancel(false);
    }

    public void stop() {
        running = false;
        cancelTimeout();
        // Queued packets are dropped so that a later transfer starts with an empty queue.
        outgoing.clear();
        if (workerThread != null) workerThread.interrupt();
        if (otaFile != null) {
            try {
                otaFile.close();
            } catch (IOException e) {
                Log.w(TAG, "close failed", e);
            }
        }
        // The session is aborted only while its stage reports transferring, so a stage already
        // reached is kept.
        if (upgradeSession != null && upgradeSession.stage.isTransferring()) upgradeSession.setStage(Stage.ABORTED);
        if (upgradeClient != null) upgradeClient.messageListeners.remove(messageListener);
        setState(STATE_IDLE);
    }

    /** Told to redraw when the BLE transfer state or progress changes. */
    public interface ProgressListener {
        void refresh();
    }

    /** Hears a GAIA upgrade; implementations override one name of each pair. */
    public interface Listener {
        void onStart();

        void onProgress(double percent);

        /**
         * The defaults pass onError to onFailure, onResult(OtaResult) to onData, and onComplete to
         * onResult(PayloadHolder), each pair ending in a log line.
         */
        default void onError(OtaError error) {
            onFailure(error);
        }

        default void onFailure(OtaError error) {
            Log.w(TAG, "upgrade failed: " + error);
        }

        default void onResult(OtaResult result) {
            onData(result);
        }

        default void onData(OtaResult result) {
            Log.i(TAG, "device result " + result.status);
        }

        default void onComplete(PayloadHolder firmware) {
            onResult(firmware);
        }

        default void onResult(PayloadHolder firmware) {
            Log.i(TAG, "upgrade complete: " + firmware.version);
        }
    }

    /** The listener type the download view implements. */
    public interface Callback extends Listener {
    }
}
