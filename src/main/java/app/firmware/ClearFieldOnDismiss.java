/*
 * Dismiss listener that nulls UpgradeChecker.deviceUpgradeDialog once the dialog closes, with the
 * same effect as ClearDialogOnDismiss.
 */
package app.firmware;

import android.content.DialogInterface;

public final class ClearFieldOnDismiss implements DialogInterface.OnDismissListener{
    @Override
    public final void onDismiss(DialogInterface dialog) {
        UpgradeChecker.deviceUpgradeDialog = null;
    }
}
