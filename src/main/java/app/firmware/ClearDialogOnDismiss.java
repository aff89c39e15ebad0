/*
 * Dismiss listener that clears UpgradeChecker's static device upgrade dialog reference when the
 * dialog closes.
 */
package app.firmware;

import android.content.DialogInterface;

public final class ClearDialogOnDismiss implements DialogInterface.OnDismissListener{
    @Override
    public final void onDismiss(DialogInterface dialog) {
        UpgradeChecker.deviceUpgradeDialog = null;
    }
}
