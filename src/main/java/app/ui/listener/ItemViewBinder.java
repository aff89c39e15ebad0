/*
 * Fills in a picker dialog's view once it is built, in one of two ways set by kind at
 * construction. Kind 0 sets up quick-dial number entry for the key settings screen: it prefills
 * the stored number, ties the OK button to the text, and wires save and cancel. Any other kind
 * wires the rename and delete rows of one device's menu. owner and item are untyped and cast per
 * kind, so they must match the chosen kind.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.FunctionTypeBean;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.ui.activity.SetPL20KeyActivity;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import app.callbacks.BaseDialogFragment;
import app.firmware.SpUtils;
import app.ui.PickerDialog;
import app.ui.ViewHolder;
import app.ui.listener2.MyDeviceMenuListener;
import feedback.DialogClickListener;

public final class ItemViewBinder implements PickerDialog.ResultCallback {
    public final Object owner;
    public final Object item;
    public final int kind;


    public ItemViewBinder(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onResult(ViewHolder view, BaseDialogFragment dialog) {
        Object owner = this.owner;
        Object item = this.item;
        switch (kind) {
            case 0:
                SetPL20KeyActivity activity = (SetPL20KeyActivity) owner;
                FunctionTypeBean functionTypeBean = (FunctionTypeBean) item;
                final Button btSure = (Button) view.findView(R.id.bt_sure);
                final View btCancel = (Button) view.findView(R.id.bt_cancel);
                final EditText etNumber = (EditText) view.findView(R.id.et_number);
                // The stored number is read with an empty default, so on first use the field is
                // empty and OK is disabled.
                String savedNum = (String) SpUtils.get(activity.baseActivity, "pl20_quick_dial_number", "");
                if (!TextUtils.isEmpty(savedNum)) {
                    etNumber.setText(savedNum);
                    btSure.setEnabled(true);
                } else {
                    btSure.setEnabled(false);
                }
                // The watcher is attached after setText and reacts only to later edits, so the
                // explicit setEnabled calls above set the initial state.
                etNumber.addTextChangedListener(new SubmitButtonWatcher(btSure));
                btSure.setOnClickListener(new QuickDialSaveClickListener(activity, etNumber, functionTypeBean, dialog));
                btCancel.setOnClickListener(new CountryDialogDismissListener(dialog, 2));
                return;
            default:
                MyDeviceFragment fragment = (MyDeviceFragment) owner;
                MyDeviceBean deviceBean = (MyDeviceBean) item;
                int requestCode = MyDeviceFragment.REQUEST_CODE;
                // Both row listeners receive the same fragment, device and dialog; only their
                // trailing kind value differs, 0 for rename and 1 for delete.
                view.setOnClick(R.id.rl_rename, new MyDeviceMenuListener(fragment, deviceBean, dialog, 0));
                view.setOnClick(R.id.rl_delete, new DialogClickListener(fragment, deviceBean, dialog, 1));
        }
    }
}
