/*
 * Main-thread task for download progress. The value is multiplied by 0.0, so onFileUpgrading
 * receives 0 for every value and the bar stays at its start during the download.
 */
package app.firmware;


public final class ProgressZeroRunnable implements Runnable {
  public final DownloadCallback2 manager;

  public final float value;

  public ProgressZeroRunnable(DownloadCallback2 manager, float value) {
    this.manager = manager;
    this.value = value;
  }

  @Override
  public final void run() {
    DownloadCallback2 self = this.manager;
    double localProgress = value;
    int percent = (int) (localProgress * 0.0);
    UpgradeManager.UpgradeStatusListener listener = self.upgrade.upgrade.statusListener;
    if (listener != null)
      listener.onFileUpgrading(percent);
  }
}
