/*
 * Maps OTA transfer progress onto the first half of the bar as progress * 0.5 + BASE_PERCENT (0):
 * 40 gives 20, and 100 gives 50, where the verify band starts. The listener is read when the task
 * runs and skipped if it is null.
 */
package app.firmware;


public final class ProgressUpdateRunnable implements Runnable {
  public final UpgradeListener manager;

  public final double progress;

  public ProgressUpdateRunnable(UpgradeListener manager, double progress) {
    this.manager = manager;
    this.progress = progress;
  }

  @Override
  public final void run() {
    var self = this.manager;
    var localProgress = this.progress;
    int percent = (int) (localProgress * 0.5 + UpgradeManager.BASE_PERCENT);
    var listener = self.manager.statusListener;
    if (listener != null)
      listener.onFileUpgrading(percent);
  }
}
