/*
 * The confirm handler of the OE10 quick-dial dialog. It checks and stores the number, marks the
 * bound function as the only selected one, records its index as the function type, closes the
 * dialog, and saves the key configuration. Unlike the custom-key handler, it checks no earbud
 * connection.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.FunctionTypeBean;
import com.zensatix.headset.ui.activity.SetOE10KeyActivity;

import java.util.ArrayList;

import app.callbacks.BaseDialogFragment;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;

public final class OE10QuickDialConfirmClickListener implements View.OnClickListener {

    public final SetOE10KeyActivity activity;
    public final EditText input;
    public final FunctionTypeBean bean;
    public final BaseDialogFragment dialog;

    public OE10QuickDialConfirmClickListener(SetOE10KeyActivity setOE10KeyActivity, EditText editText, FunctionTypeBean functionTypeBean, BaseDialogFragment baseDialogFragment) {
        this.activity = setOE10KeyActivity;
        this.input = editText;
        this.bean = functionTypeBean;
        this.dialog = baseDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        SetOE10KeyActivity activity = this.activity;
        String number = input.getText().toString();
        // Empty input is allowed and stored as empty. Otherwise at least three characters are
        // needed: "99" shows a hint and keeps the dialog open, while "999" passes.
        if (!TextUtils.isEmpty(number) && number.length() < 3) {
            ToastUtils.showToastRes(R.string.set_quick_number_hint);
            return;
        }
        // This is the same key that OE10QuickDialBinder reads to prefill the field the next time
        // the dialog opens.
        SpUtils.put(activity.baseActivity, "oe10_quick_dial_number", number);
        // All functions are cleared before the bound one is marked, so only one stays selected.
        for (FunctionTypeBean functionTypeBean : (ArrayList<FunctionTypeBean>) activity.functionList) {
            functionTypeBean.setSelect(false);
        }
        FunctionTypeBean functionTypeBean2 = bean;
        functionTypeBean2.setSelect(true);
        activity.adapter.notifyDataSetChanged();
        // functionType is set before saveKeyConfig, which runs last, after the dialog is
        // dismissed.
        activity.functionType = functionTypeBean2.getIndex();
        dialog.dismiss();
        activity.saveKeyConfig();
    }
}
