/*
 * Defers removal of one activity lifecycle callback: it holds the application and the callback,
 * and unregisters that callback from that application when run.
 */
package app.activity.compat;

import android.app.Application;

public final class UnregisterCallbackRunnable implements Runnable {
    public final Application application;
    public final Application.ActivityLifecycleCallbacks callback;

    public UnregisterCallbackRunnable(Application application, Application.ActivityLifecycleCallbacks callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.application.unregisterActivityLifecycleCallbacks(this.callback);
    }
}
