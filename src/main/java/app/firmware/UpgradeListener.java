package app.firmware;

import com.zensatix.headset.AppApplication;

import app.device.OtaClient;
import app.ui.misc.DispatchTask;
import app.ota.OtaData;
import app.ota.OtaError;
import app.ota.PayloadHolder;
import app.tasks.BackgroundTask;

/**
 * Receives OTA client events and reposts each one to the main handler, so the upgrade screen is
 * updated on the UI thread.
 */
public final class UpgradeListener implements OtaClient.Listener {
  public final UpgradeManager manager;

  public UpgradeListener(UpgradeManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onStart() {
    var mainHandler = AppApplication.sApplication.mainHandler;
    mainHandler.post(new androidx.activity.k_2(6, this));
  }

  @Override
  public final void onProgress(double progress) {
    // ProgressUpdateRunnable maps this value into the 0 to 50 band.
    AppApplication.sApplication.mainHandler.post(new ProgressUpdateRunnable(this, progress));
  }

  @Override
  public final void onError(OtaError e) {
    var mainHandler = AppApplication.sApplication.mainHandler;
    mainHandler.post(new androidx.appcompat.app.z_2(2, this, e));
  }

  @Override
  public final void onData(OtaData data) {
    var mainHandler = AppApplication.sApplication.mainHandler;
    mainHandler.post(new DispatchTask(1, this, data));
  }

  @Override
  public final void onResult(PayloadHolder packet) {
    var mainHandler = AppApplication.sApplication.mainHandler;
    mainHandler.post(new BackgroundTask(6, this, packet));
  }
}
