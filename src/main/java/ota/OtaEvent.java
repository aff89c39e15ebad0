package ota;

/** A message from the device during a BLE firmware transfer: its type and payload. */
public final class OtaEvent {
    public static final int SESSION_OPENED = 1;
    public static final int DATA_REQUEST = 2;
    public static final int TRANSFER_DONE = 3;
    public static final int FAILED = 4;

    public final int type;
    public final byte[] data;

    public OtaEvent(int type, byte[] data) {
        this.type = type;
        this.data = data != null ? data : new byte[0];
    }
}
