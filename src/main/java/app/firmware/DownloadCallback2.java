/*
 * Relays firmware download events from FirmwareUpdater to the upgrade screen by posting each one
 * to the main handler, so status listener calls happen on the main thread. Success goes to
 * TaskDispatcher kind 0, which verifies and transfers the file. Progress goes to
 * ProgressZeroRunnable.
 */
package app.firmware;


import com.zensatix.headset.AppApplication;

import java.io.File;

import com.zensatix.headset.R;
public final class DownloadCallback2 implements FirmwareUpdater.UpdateCallback {
  public final UpgradeHolder upgrade;

  public DownloadCallback2(UpgradeHolder upgrade) {
    this.upgrade = upgrade;
  }

  @Override
  public final void onProgress(long p1, float p2) {
    AppApplication.sApplication.mainHandler.post(new ProgressZeroRunnable(this, p2));
  }

  @Override
  public final void onSuccess(File p1) {
    var mainHandler = AppApplication.sApplication.mainHandler;
    mainHandler.post(new TaskDispatcher(0, this, p1));
  }

  @Override
  public final void onError2() {
    var mainHandler = AppApplication.sApplication.mainHandler;
    // The download failed: the page shows the failed state.
    mainHandler.post(() -> {
      ToastUtils.showToastRes(R.string.download_failed);
      // The listener is read when the posted task runs, so a listener cleared in the meantime is
      // skipped rather than called.
      if (upgrade.upgrade.statusListener != null) {
        upgrade.upgrade.statusListener.onUpgradeFailure();
      }
    });
  }

  @Override
  public final void onStart() {
    AppApplication.sApplication.mainHandler.post(() -> {
      if (upgrade.upgrade.statusListener != null) {
        upgrade.upgrade.statusListener.onFileDownloading();
      }
    });
  }
}
