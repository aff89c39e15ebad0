/*
 * Receives OTA client events and posts each one to the main handler, where it updates the shared
 * UpgradeManager's timer and status listener. Start reports BASE_PERCENT. Progress goes through
 * ProgressUpdateRunnable into the 0 to 50 band. A successful data result starts
 * UpgradeProgressTimer for the verify band. An error or a final result cancels that timer before
 * reporting failure or success.
 */
package app.firmware;

import com.zensatix.headset.AppApplication;

import ota.OtaClient;
import ota.OtaError;
import ota.PayloadHolder;

import ota.OtaResult;
public final class UpgradeListener implements OtaClient.Listener {
  public final UpgradeManager manager;

  public UpgradeListener(UpgradeManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onStart() {
    var mainHandler = AppApplication.sApplication.mainHandler;
    // The transfer starts at the bottom of the progress bands.
    mainHandler.post(() -> {
      if (manager.statusListener != null) {
        manager.statusListener.onFileUpgrading(UpgradeManager.BASE_PERCENT);
      }
    });
  }

  @Override
  public final void onProgress(double progress) {
    AppApplication.sApplication.mainHandler.post(new ProgressUpdateRunnable(this, progress));
  }

  @Override
  public final void onError(OtaError e) {
    var mainHandler = AppApplication.sApplication.mainHandler;
    mainHandler.post(() -> {
      UpgradeManager.cancelTimer(manager);
      if (manager.statusListener != null) {
        manager.statusListener.onUpgradeFailure();
      }
    });
  }

  @Override
  public final void onData(OtaResult data) {
    var mainHandler = AppApplication.sApplication.mainHandler;
    // A validated image starts the verify timer (50 to 98 percent); a rejected one fails.
    mainHandler.post(() -> {
      if (data.isSuccess()) {
        // Cancelling first keeps a single timer on the manager and resets tickCount, so the new
        // timer's percent starts again from 50.
        UpgradeManager.cancelTimer(manager);
        manager.timer = new UpgradeProgressTimer(this).start();
      } else if (manager.statusListener != null) {
        manager.statusListener.onUpgradeFailure();
      }
    });
  }

  @Override
  public final void onResult(PayloadHolder packet) {
    var mainHandler = AppApplication.sApplication.mainHandler;
    mainHandler.post(() -> {
      UpgradeManager.cancelTimer(manager);
      if (manager.statusListener != null) {
        manager.statusListener.onUpgradeSuccessful();
      }
    });
  }
}
