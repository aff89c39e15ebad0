package dispatch;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.DownloadActionListener;
import com.zensatix.headset.ui.view.DownloadCallback;

/**
 * Start step of the firmware download (7) or of the transfer to the device (8), posted to the
 * progress view's thread; {@code target} is the listener that posted it.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7:
                ((DownloadActionListener) this.target).progressView.showMessage(R.string.downloading, false);
                break;
            default:
                ((DownloadCallback) this.target).progressView.showMessage(R.string.transferring_data, false);
        }
    }
}
