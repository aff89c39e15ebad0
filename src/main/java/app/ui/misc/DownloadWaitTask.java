/*
 * Runnable that shows the please-wait transfer status and sets the bar to WAIT_PROGRESS_BASE plus
 * half the given progress.
 */
package app.ui.misc;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.DownloadCallback;
import com.zensatix.headset.ui.view.DownloadProgressView;

public final class DownloadWaitTask implements Runnable {
    public final DownloadCallback holder;
    public final double progress;

    public DownloadWaitTask(DownloadCallback h, double p) {
        holder = h;
        progress = p;
    }

    @Override
    public void run() {
        DownloadProgressView v = holder.progressView;
        v.statusText.setText(R.string.data_is_being_transferred_please_wait_patiently);
        // Example: a progress of 40 adds 20 to the base.
        DownloadProgressView.updateProgress(v, DownloadProgressView.WAIT_PROGRESS_BASE + (0.5 * progress));
    }
}
