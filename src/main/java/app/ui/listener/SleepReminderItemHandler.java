/*
 * Serves two unrelated callbacks through untyped host and payload fields, so each construction
 * must pass the pair its use expects. As a PickerDialog.ResultCallback it needs a
 * SetCustomKeyActivity and a FunctionTypeBean, and binds the custom-key quick-dial dialog. As an
 * item-child click listener it needs a SleepReminderActivity and a ViewHolder, and toggles a
 * reminder cycle. A mismatched pair throws ClassCastException when the callback fires.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.FunctionTypeBean;
import com.zensatix.headset.bean.RemindCycleBean;
import com.zensatix.headset.ui.activity.SetCustomKeyActivity;
import com.zensatix.headset.ui.activity.SleepReminderActivity;

import app.callbacks.BaseDialogFragment;
import app.firmware.SpUtils;
import app.ui.PickerDialog;
import app.ui.ViewHolder;

public final class SleepReminderItemHandler implements PickerDialog.ResultCallback, BaseQuickAdapter.OnItemChildClickListener {

    public final Object host;
    public final Object payload;

    public SleepReminderItemHandler(Object host, Object payload) {
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onResult(ViewHolder viewHolder, BaseDialogFragment baseDialogFragment) {
        SetCustomKeyActivity setCustomKeyActivity = (SetCustomKeyActivity) host;
        FunctionTypeBean functionTypeBean = (FunctionTypeBean) payload;
        SetCustomKeyActivity setCustomKeyActivity2 = setCustomKeyActivity;
        Button button = (Button) viewHolder.findView(R.id.bt_sure);
        Button button2 = (Button) viewHolder.findView(R.id.bt_cancel);
        EditText editText = (EditText) viewHolder.findView(R.id.et_number);
        // Prefills from quick_dial_number, the key CustomKeyConfirmClickListener writes. An empty
        // value leaves the field blank and confirm disabled.
        String str = (String) SpUtils.get(setCustomKeyActivity2.baseActivity, "quick_dial_number", "");
        if (!TextUtils.isEmpty(str)) {
            editText.setText(str);
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
        // Attached after the prefill, so from then on emptying the field disables confirm and
        // typing enables it again.
        editText.addTextChangedListener(new ButtonEnableTextWatcher(button));
        // Confirm goes to CustomKeyConfirmClickListener, which checks the side connection and
        // number length before saving, and cancel gets DismissClickListener with mode 1.
        button.setOnClickListener(new CustomKeyConfirmClickListener(setCustomKeyActivity2, editText, functionTypeBean, baseDialogFragment));
        button2.setOnClickListener(new DismissClickListener(baseDialogFragment, 1));
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        SleepReminderActivity sleepReminderActivity = (SleepReminderActivity) host;
        ViewHolder viewHolder = (ViewHolder) payload;
        SleepReminderActivity sleepReminderActivity2 = sleepReminderActivity;
        // The clicked position indexes cycleItems directly, so the adapter rows must match that
        // list's order.
        RemindCycleBean remindCycleBean = (RemindCycleBean) sleepReminderActivity2.cycleItems.get(i);
        // Flips only the tapped cycle and redraws just that row.
        remindCycleBean.setSelect(!remindCycleBean.isSelect());
        baseQuickAdapter.notifyItemChanged(i);
        // Confirm stays enabled while getSelectedCycles returns at least one entry; deselecting
        // the last cycle gives size 0 and disables it.
        if (sleepReminderActivity2.getSelectedCycles().size() == 0) {
            viewHolder.findView(R.id.tv_sure).setEnabled(false);
        } else {
            viewHolder.findView(R.id.tv_sure).setEnabled(true);
        }
    }
}
