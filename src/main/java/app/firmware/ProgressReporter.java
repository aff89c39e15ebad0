/*
 * Posted task that turns a current/total pair into an overall percent for the status listener of
 * the OtaUpgradeManager reached through DelayedRefresh. The ratio is rounded half-up to two
 * decimals, turned into a whole percent, then scaled by THRESHOLD_RATIO. For example, 1 of 4 gives
 * 0.25, then 25, then 25 * THRESHOLD_RATIO truncated. total must be nonzero, since otherwise the
 * ratio is NaN or infinite, which BigDecimal rejects.
 */
package app.firmware;

import com.zensatix.headset.ui.activity.Oe10OtaAcitivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class ProgressReporter implements Runnable {
  public final DelayedRefresh owner;

  public final int current;

  public final int total;

  public ProgressReporter(DelayedRefresh owner, int cur, int tot) {
    this.owner = owner;
    this.current = cur;
    this.total = tot;
  }

  @Override
  public final void run() {
    final var mgr = owner.owner;
    if (mgr.statusListener != null) {
      var ratio = new BigDecimal((double) this.current / this.total).setScale(2, RoundingMode.HALF_UP).doubleValue();

      var percent = (int) (ratio * 100);
      double overallProgress = percent * OtaUpgradeManager.THRESHOLD_RATIO;
      mgr.statusListener.onProgress((int) overallProgress);
    }
  }
}
