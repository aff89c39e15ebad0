/*
 * Confirms unbinding a linked third-party account: it closes the dialog, shows the loading dialog
 * and asks the presenter to unbind the account by its social id.
 */
package app.ui.listener;

import android.view.View;

import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.ui.activity.ThirdAccountBindManageActivity;

import app.callbacks.BaseDialogFragment;

public final class ThirdAccountUnbindClickListener implements View.OnClickListener {

    private final ThirdAccountBindManageActivity activity;
    private final BaseDialogFragment dialog;
    private final LoginResonse.BindUser bindUser;

    public ThirdAccountUnbindClickListener(ThirdAccountBindManageActivity activity, BaseDialogFragment dialog, LoginResonse.BindUser bindUser) {
        this.activity = activity;
        this.dialog = dialog;
        this.bindUser = bindUser;
    }

    @Override
    public void onClick(View v) {
        int NO_REQUEST_CODE2 = ThirdAccountBindManageActivity.NO_REQUEST_CODE;
        final ThirdAccountBindManageActivity activity = this.activity;

        // The confirm dialog closes before the loading dialog appears, and both happen before the
        // unbind request is sent.
        dialog.dismiss();
        activity.loadingDialog.show();
        activity.presenter.unbindThirdAccount(bindUser.getSocialId());
    }
}
