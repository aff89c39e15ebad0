/*
 * Dismisses a dialog on click and then runs a follow-up chosen by kind. Kind 1 closes a feedback
 * screen, kind 0 starts account deletion on the account screen, and any other kind reports a
 * permission refusal. The first constructor takes a kind and an activity; the second fixes kind 2
 * and keeps a permission listener.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.zensatix.headset.ui.activity.AccountManagerActivity;
import com.zensatix.headset.ui.activity.FeedBackCommitActivity;

import app.callbacks.BaseDialogFragment;
import app.callbacks.BaseMvpActivity;
import app.firmware.PermissionUtils;

/**
 * 对话框按钮点击监听器: 关闭对话框后按类型执行后续操作.
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    private final int kind;
    private final BaseDialogFragment dialog;
    private final Object target;

    /**
     * The activity must match the kind: FeedBackCommitActivity for 1 and AccountManagerActivity
     * for 0, or the cast in onClick throws ClassCastException. Any other kind casts the activity
     * to PermissionActionListener.
     */
    public DialogButtonClickListener(BaseMvpActivity activity, BaseDialogFragment dialog, int kind) {
        this.kind = kind;
        this.target = activity;
        this.dialog = dialog;
    }

    /**
     * Kind 2 goes to the default branch, so the click dismisses the dialog and then calls
     * listener.onDenied.
     */
    public DialogButtonClickListener(BaseDialogFragment dialog, PermissionUtils.PermissionActionListener listener) {
        this.kind = 2;
        this.dialog = dialog;
        this.target = listener;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                FeedBackCommitActivity activity = (FeedBackCommitActivity) target;
                final Activity activity2 = activity;

                dialog.dismiss();
                activity2.finish();
            }
            break;
            case 0: {
                AccountManagerActivity activity = (AccountManagerActivity) target;

                // The dialog closes before the loading dialog shows, and the loading dialog shows
                // before the delete request starts.
                dialog.dismiss();
                activity.loadingDialog.show();
                activity.presenter.deleteAccount();
            }
            break;
            default: {
                // This branch casts the dialog to the androidx DialogFragment, so the dialog
                // passed in must be one.
                androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) this.dialog;
                PermissionUtils.PermissionActionListener actionListener = (PermissionUtils.PermissionActionListener) target;
                androidx.activity.result.ActivityResultLauncher permissionLauncher = PermissionUtils.permissionLauncher;
                dialog.dismiss();
                actionListener.onDenied();
            }
            break;
        }
    }
}
