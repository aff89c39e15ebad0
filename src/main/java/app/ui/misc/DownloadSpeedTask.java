/*
 * Runnable that shows a download's current progress and speed on the owning listener's progress
 * view.
 */
package app.ui.misc;

import com.zensatix.headset.ui.view.DownloadActionListener;
import com.zensatix.headset.ui.view.DownloadActionListener.DownloadProgressOwnerRef;
import com.zensatix.headset.ui.view.DownloadProgressView;

public final class DownloadSpeedTask implements Runnable {
    public final DownloadProgressOwnerRef owner;
    public final float progress;
    public final long speed;

    public DownloadSpeedTask(DownloadProgressOwnerRef o, float p, long s) {
        owner = o;
        progress = p;
        speed = s;
    }

    @Override
    public void run() {
        DownloadActionListener action = owner.outer;
        // Scales progress proportionally so a value equal to MAX_PROGRESS lands on
        // WAIT_PROGRESS_BASE and half of it lands on half the base.
        DownloadProgressView.updateProgress(action.progressView, progress * DownloadProgressView.WAIT_PROGRESS_BASE / DownloadProgressView.MAX_PROGRESS);
        // The speed number is shown as given, with a Kb/s suffix.
        action.progressView.progressText.setText(speed + "Kb/s");
    }
}
