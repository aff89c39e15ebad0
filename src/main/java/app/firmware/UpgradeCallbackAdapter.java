/*
 * Moves FirmwareUpdater callbacks onto the application's main handler and reaches the
 * OtaUpgradeManager through the holder. Errors post ActionRunnable code 10, and a finished file
 * posts BackgroundTask code 7 with that file. Start tells the status listener, and progress
 * reports are dropped.
 */
package app.firmware;

import action.ActionRunnable;
import app.tasks.BackgroundTask;

import com.zensatix.headset.AppApplication;

import java.io.File;

public final class UpgradeCallbackAdapter implements FirmwareUpdater.UpdateCallback {
    public final OtaManagerHolder holder;

    public UpgradeCallbackAdapter(OtaManagerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError2() {
        AppApplication.sApplication.mainHandler.post(new ActionRunnable(10, this));
    }

    @Override
    public void onProgress(long length, float progress) {

    }

    @Override
    public void onSuccess(File file) {
        AppApplication.sApplication.mainHandler.post(new BackgroundTask(7, this, file));
    }

    @Override
    public void onStart() {
        // The download started: the page shows the upgrading state.
        AppApplication.sApplication.mainHandler.post(() -> {
            OtaUpgradeManager manager = holder.manager;
            // The listener is read on the main thread when the post runs, so a listener set or
            // cleared in the meantime is the one used.
            if (manager.statusListener != null) {
                manager.statusListener.onStart();
            }
        });
    }
}
