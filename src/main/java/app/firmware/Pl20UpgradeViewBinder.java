/*
 * Fills the device-upgrade dialog from DeviceUpgradeActivity.pl20VersionInfo: firmware-upgrade
 * title, changelog, version name and upgrade button text. The upgrade button goes to
 * ClickActionListener, and cancel goes to DismissClickListener with code 2. A force flag of 1
 * hides the cancel button. The static info must be non-null before the dialog binds its view.
 */
package app.firmware;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.BaseDialogFragment;
import app.ui.PickerDialog;
import app.ui.ViewHolder;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.activity.ClickActionListener;
import com.zensatix.headset.ui.activity.DeviceUpgradeActivity;

import app.ui.listener.DismissClickListener;
public final class Pl20UpgradeViewBinder implements PickerDialog.ResultCallback {
    public final AppCompatActivity activity;

    public Pl20UpgradeViewBinder(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ViewHolder v, BaseDialogFragment dlg) {
        if (DeviceUpgradeActivity.pl20VersionInfo.getForceFlag() == 1) {
            v.findView(R.id.cancelButton).setVisibility(View.GONE);
        }
        v.setText2(R.id.updateTypeTextView, activity.getString(R.string.firmware_upgrade));
        v.setText2(R.id.changeLogTextView, DeviceUpgradeActivity.pl20VersionInfo.getChangelog());
        v.setText2(R.id.versionTextView, DeviceUpgradeActivity.pl20VersionInfo.getVersionName());
        v.setText2(R.id.goUpgradeButton, activity.getString(R.string.one_click_upgrade));
        v.setOnClick(R.id.goUpgradeButton, new ClickActionListener(dlg, activity));
        v.setOnClick(R.id.cancelButton, new DismissClickListener(dlg, 2));
    }
}
