/*
 * Fills the unbind confirmation dialog for one linked account row. The row's title goes into both
 * the question and the warning text, confirm unbinds the given account, and cancel only dismisses.
 */
package app.ui.listener;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.ui.activity.ThirdAccountBindManageActivity;
import com.zensatix.headset.ui.view.SettingItemView;

import app.callbacks.BaseDialogFragment;
import app.ui.PickerDialog;
import app.ui.ViewHolder;

public final class ThirdAccountUnbindDialogBinder implements PickerDialog.ResultCallback {

    private final ThirdAccountBindManageActivity activity;
    private final SettingItemView itemView;
    private final LoginResonse.BindUser bindUser;

    public ThirdAccountUnbindDialogBinder(ThirdAccountBindManageActivity activity, SettingItemView itemView, LoginResonse.BindUser bindUser) {
        this.activity = activity;
        this.itemView = itemView;
        this.bindUser = bindUser;
    }

    @Override
    public void onResult(ViewHolder holder, BaseDialogFragment dialog) {
        final ThirdAccountBindManageActivity activity = this.activity;
        int defaultValue = ThirdAccountBindManageActivity.NO_REQUEST_CODE;
        // The title is read when the dialog is bound, so both strings name the account shown on
        // that row.
        final String title = itemView.getTitle();
        holder.setText2(R.id.tv_title, activity.getString(R.string.do_you_want_to_unbind_some_xx, title));
        holder.setText2(R.id.tv_desc, activity.getString(R.string.unable_to_log_in_to_this_account_with_same_xx, title));
        // The same dialog instance goes to both listeners, so either button closes this dialog.
        holder.setOnClick(R.id.bt_comfirm, new ThirdAccountUnbindClickListener(activity, dialog, bindUser));
        holder.setOnClick(R.id.bt_cancel, new DeviceDialogDismissListener(dialog, 1));
    }
}
