/*
 * Saves the quick-dial number entered in the dialog and makes quick dial the selected key action.
 * A non-empty number shorter than three characters shows a hint and leaves the dialog open. An
 * empty number, or one of three or more characters, is stored; the function list is then
 * reselected and the dialog closes before the key configuration is saved.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BaseDialogFragment;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.FunctionTypeBean;
import com.zensatix.headset.ui.activity.SetPL20KeyActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class QuickDialSaveClickListener implements View.OnClickListener {

    public final FunctionTypeBean functionBean;
    public final SetPL20KeyActivity activity;
    public final EditText numberEdit;
    public final BaseDialogFragment dialog;

    public QuickDialSaveClickListener(SetPL20KeyActivity activity, EditText numberEdit, FunctionTypeBean functionBean, BaseDialogFragment dialog) {
        this.activity = activity;
        this.numberEdit = numberEdit;
        this.functionBean = functionBean;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int defaultIndex = com.zensatix.headset.ui.activity.SetPL20KeyActivity.DEFAULT_INDEX;
        SetPL20KeyActivity act = activity;

        String numberText = numberEdit.getText().toString();
        // An empty field passes this check, so saving with no text stores an empty number. For
        // example, "12" is rejected and "123" is accepted.
        if (!TextUtils.isEmpty(numberText) && numberText.length() < 3) {
            ToastUtils.showToastRes(R.string.set_quick_number_hint);
        } else {
            SpUtils.put(act.baseActivity, "pl20_quick_dial_number", numberText);
            // Clearing every item and then selecting this one leaves exactly one selected entry,
            // and notifyDataSetChanged redraws the whole list.
            ArrayList<FunctionTypeBean> list = (ArrayList<FunctionTypeBean>) act.functionList;
            Iterator<FunctionTypeBean> iter = list.iterator();
            while (iter.hasNext()) {
                FunctionTypeBean item = iter.next();
                item.setSelect(false);
            }
            functionBean.setSelect(true);
            RecyclerView.Adapter adapter = act.adapter;
            adapter.notifyDataSetChanged();
            int typeIndex = functionBean.getIndex();
            act.functionType = typeIndex;
            // functionType is set before saveKeyConfig so the save uses the new index; the dialog
            // is closed first.
            dialog.dismiss();
            act.saveKeyConfig();
        }
    }
}
