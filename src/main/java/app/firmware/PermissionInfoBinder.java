/*
 * Binds the follow-up permission dialog that showPermissionDialog opens: it shows the title and
 * message and wires the buttons. Confirm gets a DialogClickListener with the dialog, the
 * permissions and showAgain. Cancel gets a DialogButtonClickListener with the dialog and the
 * action listener.
 */
package app.firmware;

import android.widget.TextView;

import com.zensatix.headset.R;

import app.callbacks.BaseDialogFragment;
import app.ui.PickerDialog;
import app.ui.ViewHolder;
import app.ui.listener.DialogButtonClickListener;
import feedback.DialogClickListener;

public final class PermissionInfoBinder implements PickerDialog.ResultCallback {
  public final String title;

  public final String message;

  public final String[] permissions;

  public final Boolean showAgain;

  public final PermissionUtils.PermissionActionListener callback;

  public PermissionInfoBinder(String title, String message, String[] permissions, Boolean showAgain,
      PermissionUtils.PermissionActionListener listener) {
    this.title = title;
    this.message = message;
    this.permissions = permissions;
    this.showAgain = showAgain;
    this.callback = listener;
  }

  @Override
  public final void onResult(ViewHolder holder, BaseDialogFragment dialog) {
    var title = this.title;
    var message = this.message;
    var permissions = this.permissions;
    var showAgain = this.showAgain;
    var callback = this.callback;
    var tvTitle = (TextView) holder.findView(R.id.txt_des);
    var tvDesc = (TextView) holder.findView(R.id.txt_permission);
    tvTitle.setText(title);
    tvDesc.setText(message);
    TextView btnConfirm = (TextView) holder.findView(R.id.bt_confirm);
    TextView btnCancel = (TextView) holder.findView(R.id.bt_cancel);
    // The confirm listener receives no PermissionActionListener; only the cancel listener holds
    // it.
    btnConfirm.setOnClickListener(new DialogClickListener(dialog, permissions, showAgain));
    btnCancel.setOnClickListener(new DialogButtonClickListener(dialog, callback));
  }
}
