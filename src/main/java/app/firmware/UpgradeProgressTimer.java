/*
 * Fills the verify band while the device checks the image. Every 500 ms over 60 seconds it raises
 * the manager's tickCount and reports 50 plus 0.4 per tick, capped at MAX_PERCENT (98). When time
 * runs out it reports 98.
 */
package app.firmware;

import android.os.CountDownTimer;


public final class UpgradeProgressTimer extends CountDownTimer {

  public final UpgradeListener manager;

  public UpgradeProgressTimer(UpgradeListener manager) {
    super(UpgradeManager.TIMEOUT_MS, 500L);
    this.manager = manager;
  }

  @Override
  public final void onFinish() {
    var manager = this.manager.manager;
    manager.tickCount = 0;
    if (manager.statusListener != null)
      manager.statusListener.onFileUpgrading(UpgradeManager.MAX_PERCENT);
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    var manager = this.manager.manager;
    manager.tickCount = ++manager.tickCount;
    // Example: tick 1 gives 100 * 0.48 / 120 = 0.4, so 50.4 truncates to 50. Tick 60 gives about
    // 74, and about 120 ticks reach the cap.
    double v = (100 * (manager.tickCount * UpgradeManager.TOTAL_RATIO)) / 120;
    double percent = UpgradeManager.VERIFY_START_PERCENT + v;
    if (percent < UpgradeManager.MAX_PERCENT) {
      if (manager.statusListener != null)
        manager.statusListener.onFileUpgrading((int) percent);
    } else {
      if (manager.statusListener != null)
        manager.statusListener.onFileUpgrading(UpgradeManager.MAX_PERCENT);
    }
  }
}
