/*
 * Click handler shared by several dialogs; the action code given at construction picks the branch
 * in onClick. Every branch dismisses the dialog first, so the extra work for action 1 happens
 * after the dialog is already gone.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.callbacks.BaseDialogFragment;
import app.firmware.SpUtils;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.ui.activity.AccountLogoutActivity;
import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;
import com.zensatix.headset.ui.activity.SetLanguageActivity;

import session.SessionManager;

/**
 * Dismisses the dialog; action 1 also clears the close-dialog flag and
 * stores "first_agreement" as false.
 */
public final class DialogDismissDispatcher implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime; only 1 does more than dismiss, and 0, 2 and any other
     * value act alike.
     */
    public final int action;
    public final BaseDialogFragment dialog;

    public DialogDismissDispatcher(BaseDialogFragment baseDialogFragment, int action) {
        this.action = action;
        this.dialog = baseDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        DialogFragment fragment = this.dialog;
        switch (action) {
            case 0:
                int logoutCode = AccountLogoutActivity.DEFAULT_CODE;
                fragment.dismiss();
                return;
            case 1:
                int loginCode = AuthCodeLoginActivity.DEFAULT_CODE;
                fragment.dismiss();
                // Resetting this static flag lets the close dialog be shown again later in the
                // session.
                SessionManager.isShowedCloseDialog = false;
                // Written through the application instance, so the preference is stored
                // independently of the dialog's host context.
                SpUtils.put(AppApplication.instance, "first_agreement", Boolean.FALSE);
                return;
            case 2:
                fragment.dismiss();
                return;
            default:
                fragment.dismiss();
                return;
        }
    }
}
