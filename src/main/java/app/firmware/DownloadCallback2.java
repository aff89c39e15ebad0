package app.firmware;

import androidx.appcompat.widget.h1_2;

import com.zensatix.headset.AppApplication;

import java.io.File;

/**
 * Firmware download callback. Every event is posted to the main handler so listener calls run on
 * the UI thread.
 */
public final class DownloadCallback2 implements FirmwareUpdater.UpdateCallback {
  public final UpgradeHolder upgrade;

  public DownloadCallback2(UpgradeHolder upgrade) {
    this.upgrade = upgrade;
  }

  @Override
  public final void onProgress(long p1, float p2) {
    // Only p2 is forwarded as progress; p1 is ignored.
    AppApplication.sApplication.mainHandler.post(new ProgressZeroRunnable(this, p2));
  }

  @Override
  public final void onSuccess(File p1) {
    var mainHandler = AppApplication.sApplication.mainHandler;
    // Success continues in TaskDispatcher kind 0, which verifies the file and then transfers it.
    mainHandler.post(new TaskDispatcher(0, this, p1));
  }

  @Override
  public final void onError2() {
    var mainHandler = AppApplication.sApplication.mainHandler;
    mainHandler.post(new h1_2(5, this));
  }

  @Override
  public final void onStart() {
    AppApplication.sApplication.mainHandler.post(new androidx.activity.d(11, this));
  }
}
