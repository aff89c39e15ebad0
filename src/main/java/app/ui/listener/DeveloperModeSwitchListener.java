/*
 * Listens to the developer-mode switch. Turning it off clears the developer and beta flags in
 * preferences and closes the options screen. Turning it on does nothing here.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.zensatix.headset.ui.activity.DeveloperOptionActivity;

import app.firmware.SpUtils;

public final class DeveloperModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DeveloperOptionActivity activity;

    public DeveloperModeSwitchListener(DeveloperOptionActivity developerOptionActivity) {
        this.activity = developerOptionActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        DeveloperOptionActivity self = activity;
        if (!z) {
            // Both flags are written before finish, so both read false once the screen has closed.
            SpUtils.put(self.baseActivity, "is_developer_model", Boolean.FALSE);
            SpUtils.put(self.baseActivity, "is_beta_version", Boolean.FALSE);
            self.finish();
            return;
        }
    }
}
