/*
 * Click handler for a device menu entry. The action code chosen at construction decides whether
 * the click opens a rename dialog or removes the device, and in both cases the menu dialog is
 * dismissed afterwards.
 */
package app.ui.listener2;

import android.view.View;

import app.callbacks.BaseDialogFragment;
import app.ui.PickerDialog;
import app.ui.listener.DialogBinderAndLoginParser;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;

public final class MyDeviceMenuListener implements View.OnClickListener {

    public final int action;
    public final MyDeviceFragment fragment;
    public final MyDeviceBean bean;
    public final BaseDialogFragment dialog;

    public MyDeviceMenuListener(MyDeviceFragment fragment, MyDeviceBean bean, BaseDialogFragment dialog, int action) {
        this.action = action;
        this.fragment = fragment;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Action 0 opens the rename dialog, and any other value, not just 1, removes the device.
        switch (action) {
            case 0:
                PickerDialog pickerDialog = new PickerDialog();
                pickerDialog.layoutId = R.layout.dialog_rename_device;
                // The dialog's content is bound by a helper built with mode 1 and the same
                // fragment and bean, so the rename applies to this device.
                pickerDialog.callback = new DialogBinderAndLoginParser(1, fragment, bean);
                pickerDialog.cancelable = false;
                pickerDialog.sideMargin = 60;
                pickerDialog.show(fragment.getActivity().getSupportFragmentManager());
                dialog.dismiss();
                break;
            default:
                // Removal goes through the presenter by the bean's id, with the bean passed along.
                fragment.presenter.removeDevice(bean.getId(), bean);
                dialog.dismiss();
                break;
        }
    }
}
