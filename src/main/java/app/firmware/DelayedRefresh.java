package app.firmware;

import com.zensatix.headset.AppApplication;

import app.transfer.TransferSession;

public final class DelayedRefresh implements TransferSession.Listener {
  public final OtaUpgradeManager owner;

  public DelayedRefresh(OtaUpgradeManager owner) {
    this.owner = owner;
  }

  /**
   * Posted to the main handler so the refresh runs on the UI thread, whatever thread calls it.
   */
  @Override
  public final void refresh() {
    var mainHandler = AppApplication.sApplication.mainHandler;
    mainHandler.post(new androidx.activity.d(12, this));
  }
}
