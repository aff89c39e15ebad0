/*
 * Fills the app-upgrade dialog layout from UpgradeChecker.latestVersion when the picker dialog
 * hands over its view. It sets the changelog, version name, title and button text, then attaches
 * click handlers to the upgrade and cancel buttons. It reads the static field at bind time, so a
 * version check must have stored a response before the dialog binds.
 */
package app.firmware;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.BaseDialogFragment;
import app.ui.PickerDialog;
import app.ui.ViewHolder;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.activity.MultiActionItemClickListener;

public final class AppUpgradeViewBinder implements PickerDialog.ResultCallback {
    public final AppCompatActivity activity;

    public AppUpgradeViewBinder(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ViewHolder v, BaseDialogFragment dlg) {
        // A force flag of 1 removes the cancel button, leaving only the upgrade button.
        if (UpgradeChecker.latestVersion.getForceFlag() == 1) {
            v.findView(R.id.cancelButton).setVisibility(View.GONE);
        }
        v.setText2(R.id.updateTypeTextView, activity.getString(R.string.app_upgrade));
        v.setText2(R.id.changeLogTextView, UpgradeChecker.latestVersion.getChangelog());
        v.setText2(R.id.versionTextView, UpgradeChecker.latestVersion.getVersionName());
        v.setText2(R.id.goUpgradeButton, activity.getString(R.string.one_click_upgrade));
        v.setOnClick(R.id.goUpgradeButton, new DialogClickListener(dlg, activity, 1));
        v.setOnClick(R.id.cancelButton, new MultiActionItemClickListener(dlg, activity));
    }
}
