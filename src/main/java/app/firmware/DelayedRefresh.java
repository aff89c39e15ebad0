/*
 * Turns each progress refresh from the OTA client into a DispatchRunnable posted on the
 * application's main handler. The runnable carries the client's state as read at the moment
 * refresh is called, together with this object.
 */
package app.firmware;

import com.zensatix.headset.AppApplication;

import ota.OtaClient;

public final class DelayedRefresh implements OtaClient.ProgressListener {
  public final OtaUpgradeManager owner;

  public DelayedRefresh(OtaUpgradeManager owner) {
    this.owner = owner;
  }

  @Override
  public final void refresh() {
    var mainHandler = AppApplication.sApplication.mainHandler;
    // The client's new state picks the step DispatchRunnable takes.
    mainHandler.post(new DispatchRunnable(owner.otaClient.state, 0, this));
  }
}
