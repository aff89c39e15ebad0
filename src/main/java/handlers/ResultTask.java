package handlers;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.DownloadCallback;
import com.zensatix.headset.ui.view.DownloadProgressView;

/**
 * Result step of a firmware transfer, posted to the progress view's thread; {@code kind} picks
 * it, {@code target} posted it and {@code result} is what the OTA client reported.
 */
public final class ResultTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object result;

    public ResultTask(int kind, Object target, Object result) {
        this.kind = kind;
        this.target = target;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
            default:
                // The device accepted the image: the bar is filled and the action button now
                // closes the screen.
                DownloadProgressView progressView = ((DownloadCallback) this.target).progressView;
                progressView.upgradeFinished = true;
                progressView.progressBar.setProgress((int) DownloadProgressView.MAX_PROGRESS);
                progressView.showMessage(R.string.upgrade_success, false);
        }
    }
}
