/*
 * Count-down timer that advances a download progress bar at a steady rate: each tick, every 500
 * ms, raises the view's tickCount, moves the bar toward MAX_PROGRESS and shows the seconds left,
 * and finishing resets the counter, clears the text and fills the bar.
 */
package app.ui.misc;

import android.os.CountDownTimer;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.view.DownloadCallback;
import com.zensatix.headset.ui.view.DownloadProgressView;

public final class DownloadCountDownTimer extends CountDownTimer {
    public final DownloadCallback holder;

    public DownloadCountDownTimer(DownloadCallback h) {
        super(DownloadProgressView.COUNTDOWN_MILLIS, 500);
        holder = h;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        DownloadProgressView v = holder.progressView;
        // Progress rises linearly from COUNTDOWN_PROGRESS_BASE by UNIT_PROGRESS * 100 / 120 per
        // tick; tickCount lives on the view, so it carries over until onFinish zeroes it.
        double progress = ++v.tickCount * DownloadProgressView.UNIT_PROGRESS * 100.0 / 120 + DownloadProgressView.COUNTDOWN_PROGRESS_BASE;
        int max = DownloadProgressView.MAX_PROGRESS;
        // Clamped so the bar stops at MAX_PROGRESS however many ticks run.
        if (progress < max) {
            DownloadProgressView.updateProgress(v, progress);
        } else {
            DownloadProgressView.updateProgress(v, max);
        }
        // Integer division floors, so 1999 ms left shows as 1 second.
        long seconds = millisUntilFinished / 1000;
        v.progressText.setText(v.getContext().getString(R.string.seconds_xx_remaining, seconds));
    }

    @Override
    public void onFinish() {
        DownloadCallback h = holder;
        DownloadProgressView v = h.progressView;
        v.tickCount = 0;
        v.progressText.setText("");
        DownloadProgressView.updateProgress(h.progressView, DownloadProgressView.MAX_PROGRESS);
    }
}
