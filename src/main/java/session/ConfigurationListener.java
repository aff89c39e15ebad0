/*
 * Watches the application's configuration and ends the process when the locale differs from the
 * one stored on the application object; low-memory callbacks do nothing.
 */
package session;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import com.zensatix.headset.AppApplication;

import java.util.Locale;

public final class ConfigurationListener implements ComponentCallbacks {
    public final AppApplication app;

    public ConfigurationListener(AppApplication application) {
        app = application;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        Locale locale = configuration.locale;
        // If app.locale is null, any new locale counts as a change, because equals(null) returns
        // false.
        if (!locale.equals(this.app.locale)) {
            this.app.locale = locale;
            // Exit the process when the system locale changes.
            System.exit(0);
        }
    }

    @Override
    public final void onLowMemory() {
    }
}
