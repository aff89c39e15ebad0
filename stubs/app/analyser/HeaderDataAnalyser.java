// Stand-in for the Qualcomm GAIA client core's RFCOMM stream analyser: frames are SOF 0xFF, version, flags, length, PDU.
package app.analyser;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import app.callback.PayloadHandler;
import app.callback.PayloadListener;
import executor.TaskManager;

public final class HeaderDataAnalyser extends PayloadHandler {
    public static final int SOF = 0xFF;
    public static final int VERSION = 4;
    /** Flag bit: the length takes two bytes. */
    public static final int FLAG_LONG_LENGTH = 0x02;

    public final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public HeaderDataAnalyser(PayloadListener listener) {
        super(listener);
    }

    public static byte[] frame(byte[] pdu) {
        boolean longLength = pdu.length > 0xFF;
        int header = longLength ? 5 : 4;
        byte[] frame = new byte[header + pdu.length];
        frame[0] = (byte) SOF;
        frame[1] = VERSION;
        frame[2] = (byte) (longLength ? FLAG_LONG_LENGTH : 0);
        if (longLength) {
            frame[3] = (byte) (pdu.length >> 8);
            frame[4] = (byte) pdu.length;
        } else {
            frame[3] = (byte) pdu.length;
        }
        System.arraycopy(pdu, 0, frame, header, pdu.length);
        return frame;
    }

    @Override
    public synchronized void handleData(TaskManager taskManager, byte[] data) {
        pending.write(data, 0, data.length);
        byte[] buffer = pending.toByteArray();
        int start = 0;
        while (true) {
            while (start < buffer.length && (buffer[start] & 0xFF) != SOF) start++;
            if (buffer.length - start < 4) break;
            boolean longLength = (buffer[start + 2] & FLAG_LONG_LENGTH) != 0;
            int header = longLength ? 5 : 4;
            if (buffer.length - start < header) break;
            int length = longLength ? ((buffer[start + 3] & 0xFF) << 8) | (buffer[start + 4] & 0xFF) : buffer[start + 3] & 0xFF;
            if (buffer.length - start < header + length) break;
            listener.onBytes(Arrays.copyOfRange(buffer, start + header, start + header + length));
            start += header + length;
        }
        pending.reset();
        pending.write(buffer, start, buffer.length - start);
    }
}
