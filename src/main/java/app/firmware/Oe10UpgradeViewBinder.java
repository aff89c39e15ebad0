/*
 * Fills the device-upgrade dialog with the OE10 version held in
 * DeviceUpgradeActivity.oe10VersionInfo: title, changelog, version name and button text. It then
 * sets the click handlers: upgrade goes to MultiActionDialogClickListener with code 3, and cancel
 * dismisses through DismissClickListener with code 2. A force flag of 1 hides the cancel button.
 * The static info must be set before the dialog binds its view.
 */
package app.firmware;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.BaseDialogFragment;
import app.ui.PickerDialog;
import app.ui.ViewHolder;
import app.ui.listener.DismissClickListener;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.activity.DeviceUpgradeActivity;
import com.zensatix.headset.ui.activity.MultiActionDialogClickListener;

public final class Oe10UpgradeViewBinder implements PickerDialog.ResultCallback {
    public final AppCompatActivity activity;

    public Oe10UpgradeViewBinder(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ViewHolder v, BaseDialogFragment dlg) {
        if (DeviceUpgradeActivity.oe10VersionInfo.getForceFlag() == 1) {
            v.findView(R.id.cancelButton).setVisibility(View.GONE);
        }
        v.setText2(R.id.updateTypeTextView, activity.getString(R.string.firmware_upgrade));
        v.setText2(R.id.changeLogTextView, DeviceUpgradeActivity.oe10VersionInfo.getChangelog());
        v.setText2(R.id.versionTextView, DeviceUpgradeActivity.oe10VersionInfo.getVersionName());
        v.setText2(R.id.goUpgradeButton, activity.getString(R.string.one_click_upgrade));
        v.setOnClick(R.id.goUpgradeButton, new MultiActionDialogClickListener(dlg, activity, 3));
        v.setOnClick(R.id.cancelButton, new DismissClickListener(dlg, 2));
    }
}
