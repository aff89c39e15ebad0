/*
 * Clears the shared UpgradeChecker.deviceUpgradeDialog reference whenever the observed dialog is
 * dismissed.
 */
package app.firmware;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        UpgradeChecker.deviceUpgradeDialog = null;
    }
}
