package ota;

/** What the device reported at the end of a transfer: its status byte and any data after it. */
public final class OtaResult {
    public final int status;
    public final byte[] data;

    public OtaResult(int status, byte[] data) {
        this.status = status;
        this.data = data;
    }

    public boolean isSuccess() {
        return status == 0;
    }
}
