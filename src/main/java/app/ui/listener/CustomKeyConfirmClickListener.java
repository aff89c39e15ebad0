/*
 * The confirm handler of the custom-key quick-dial dialog. For left or right operate types, it
 * first checks that the matching side is connected. It then checks and stores the number, marks
 * the bound function as the only selected one, records its index, closes the dialog, and saves the
 * key setting. A failed check shows a toast and returns, which leaves the dialog open.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.FunctionTypeBean;
import com.zensatix.headset.ui.activity.SetCustomKeyActivity;

import java.util.ArrayList;

import app.callbacks.BaseDialogFragment;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;

public final class CustomKeyConfirmClickListener implements View.OnClickListener {

    public final SetCustomKeyActivity activity;
    public final EditText input;
    public final FunctionTypeBean bean;
    public final BaseDialogFragment dialog;

    public CustomKeyConfirmClickListener(SetCustomKeyActivity setCustomKeyActivity, EditText editText, FunctionTypeBean functionTypeBean, BaseDialogFragment baseDialogFragment) {
        this.activity = setCustomKeyActivity;
        this.input = editText;
        this.bean = functionTypeBean;
        this.dialog = baseDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        SetCustomKeyActivity setCustomKeyActivity = this.activity;
        int optionType = setCustomKeyActivity.operateType;
        // Operate types 0 and 1 need the left side connected, and types 2 and 3 need the right
        // side. Any other type skips the connection check.
        if (optionType == 0 || optionType == 1) {
            if (!setCustomKeyActivity.connectStatus.isLeftConnected()) {
                ToastUtils.showToastText(setCustomKeyActivity.getString(R.string.left_ear_not_connect));
                return;
            }
        } else if (optionType == 2 || optionType == 3) {
            if (!setCustomKeyActivity.connectStatus.isRightConnected()) {
                ToastUtils.showToastText(setCustomKeyActivity.getString(R.string.right_eare_not_connect));
                return;
            }
        }
        String number = input.getText().toString();
        // An empty number is accepted and saved as empty. A non-empty number needs at least three
        // characters: for example, "12" is rejected with a hint and "123" passes.
        if (!TextUtils.isEmpty(number) && number.length() < 3) {
            ToastUtils.showToastRes(R.string.set_quick_number_hint);
            return;
        }
        // The number is stored under quick_dial_number, the same key SleepReminderItemHandler
        // reads to prefill the field.
        SpUtils.put(setCustomKeyActivity.baseActivity, "quick_dial_number", number);
        // All functions are cleared before this one is marked, so only one stays selected.
        for (FunctionTypeBean functionTypeBean : (ArrayList<FunctionTypeBean>) setCustomKeyActivity.functionList) {
            functionTypeBean.setSelect(false);
        }
        FunctionTypeBean functionTypeBean2 = bean;
        functionTypeBean2.setSelect(true);
        setCustomKeyActivity.keyAdapter.notifyDataSetChanged();
        // functionType is updated before saveKeySetting, which runs last, after the dialog is
        // dismissed.
        setCustomKeyActivity.functionType = functionTypeBean2.getIndex();
        dialog.dismiss();
        setCustomKeyActivity.saveKeySetting();
    }
}
