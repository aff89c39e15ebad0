package app.transfer;

import ota.OtaClient;

/** Progress of one BLE firmware transfer: bytes sent out of the file size. */
public final class TransferSession {
    public long sent;
    public long total;

    public int percent() {
        return total <= 0 ? 0 : (int) Math.min(100, sent * 100 / total);
    }

    /** Told to refresh whenever the transfer state or progress changes. */
    public interface Listener extends OtaClient.ProgressListener {
    }
}
