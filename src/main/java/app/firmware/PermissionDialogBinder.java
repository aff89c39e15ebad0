/*
 * Binds the permission explanation dialog created by PermissionUtils.requestPermissionDialog: it
 * fills the title and message views and wires the two buttons. Confirm gets a
 * PermissionConfirmClickListener, which carries on to the system request. Cancel gets a
 * MultiActionDialogClickListener with action 4 and the same action listener.
 */
package app.firmware;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.MultiActionDialogClickListener;

import app.callbacks.BaseDialogFragment;
import app.ui.PickerDialog;
import app.ui.ViewHolder;

public final class PermissionDialogBinder implements PickerDialog.ResultCallback {
  public final String[] permissions;

  public final int layoutRes;

  public final FragmentActivity activity;

  public final String title;

  public final String message;

  public final PermissionUtils.PermissionActionListener callback;

  public final Boolean showAgain;

  public PermissionDialogBinder(FragmentActivity activity,
      PermissionUtils.PermissionActionListener callback, Boolean showAgain, String title, String message,
      String[] permissions) {
    this.permissions = permissions;
    // This layout id is fixed here, not passed in. It becomes the requestCode of the confirm
    // listener and so the layout of any follow-up dialog, which differs from the
    // dialog_request_permission layout this binder fills.
    this.layoutRes = R.layout.dialog_xin_set_permissions_classic_style;
    this.activity = activity;
    this.title = title;
    this.message = message;
    this.callback = callback;
    this.showAgain = showAgain;
  }

  @Override
  public final void onResult(ViewHolder holder, BaseDialogFragment dialog) {
    var permissions = this.permissions;
    var layoutRes = this.layoutRes;
    var activity = this.activity;
    var title = this.title;
    var message = this.message;
    var callback = this.callback;
    var showAgain = this.showAgain;

    TextView bt_confirm = (TextView) holder.findView(R.id.bt_confirm);
    TextView bt_cancel = (TextView) holder.findView(R.id.bt_cancel);

    var listener = new PermissionConfirmClickListener(dialog, permissions, layoutRes, activity, title, message, callback,
        showAgain);
    bt_confirm.setOnClickListener(listener);
    bt_cancel.setOnClickListener(new MultiActionDialogClickListener(dialog, callback, 4));

    TextView tv_des = (TextView) holder.findView(R.id.txt_des);
    TextView txt_permission = (TextView) holder.findView(R.id.txt_permission);
    // The title goes to txt_des and the message to txt_permission, the same pairing of views that
    // PermissionInfoBinder uses.
    tv_des.setText(title);
    txt_permission.setText(message);
  }
}
