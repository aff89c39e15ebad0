/*
 * Dismiss listener for the app upgrade dialog; it clears the dialog's static reference and marks
 * upgrading as finished.
 */
package app.firmware;

import android.content.DialogInterface;

public final class ResetStateOnDismiss implements DialogInterface.OnDismissListener{
    @Override
    public final void onDismiss(DialogInterface dialog) {
        UpgradeChecker.appUpgradeDialog = null;
        UpgradeChecker.isUpgrading = false;
    }
}
