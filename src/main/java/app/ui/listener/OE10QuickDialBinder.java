/*
 * Binds the quick-dial dialog for the OE10 key settings. It prefills the number saved under
 * oe10_quick_dial_number and sets the confirm button's starting state. It then attaches a watcher
 * to the field, wires confirm to OE10QuickDialConfirmClickListener, and wires cancel to a
 * DialogDismissClickListener with mode 4.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.FunctionTypeBean;
import com.zensatix.headset.ui.activity.SetOE10KeyActivity;

import app.callbacks.BaseDialogFragment;
import app.firmware.SpUtils;
import app.ui.PickerDialog;
import app.ui.ViewHolder;

public final class OE10QuickDialBinder implements PickerDialog.ResultCallback {

    public final SetOE10KeyActivity activity;
    public final FunctionTypeBean bean;

    public OE10QuickDialBinder(SetOE10KeyActivity setOE10KeyActivity, FunctionTypeBean functionTypeBean) {
        this.activity = setOE10KeyActivity;
        this.bean = functionTypeBean;
    }

    @Override
    public final void onResult(ViewHolder viewHolder, BaseDialogFragment baseDialogFragment) {
        SetOE10KeyActivity activity = this.activity;
        Button button = (Button) viewHolder.findView(R.id.bt_sure);
        Button button2 = (Button) viewHolder.findView(R.id.bt_cancel);
        EditText editText = (EditText) viewHolder.findView(R.id.et_number);
        // The stored value defaults to an empty string, which leaves the field blank and confirm
        // disabled. A saved number fills the field and enables confirm.
        String str = (String) SpUtils.get(activity.baseActivity, "oe10_quick_dial_number", "");
        if (!TextUtils.isEmpty(str)) {
            editText.setText(str);
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
        // The watcher is attached after the prefill, so the setText above does not reach it.
        editText.addTextChangedListener(new ButtonEnableWatcher(button));
        // The confirm listener gets the same EditText, so it reads whatever the user has typed
        // when clicked.
        button.setOnClickListener(new OE10QuickDialConfirmClickListener(activity, editText, bean, baseDialogFragment));
        button2.setOnClickListener(new DialogDismissClickListener(baseDialogFragment, 4));
    }
}
