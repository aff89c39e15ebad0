/*
 * Runs the confirm button of several dialogs, choosing the action by type: 0 deletes the selected
 * feedback records, 1 swaps a device dialog for a second delete confirmation, and any other value
 * sends the user to this app's system settings page. Target and payload are untyped and cast in
 * each branch, so a listener built with a type that does not match its objects throws
 * ClassCastException on click. The settings branch writes the shared pending list in
 * PermissionUtils, which FeedbackRecordDialogHandler later walks to decide grant or denial.
 */
package feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.DeleteFeedbackRecordRequest;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.mvp.presenter.FeedbackRecordPresenter;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackRecordActivity;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.BaseDialogFragment;
import app.firmware.PermissionUtils;
import app.ui.PickerDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object payload;
    public final BaseDialogFragment dialog;

    /**
     * Always type 2, so onClick takes the default branch; target holds the permission names, and
     * payload chooses whether the result launcher is used.
     */
    public DialogClickListener(BaseDialogFragment dialog, String[] permissions, Boolean goToSettings) {
        this.type = 2;
        this.dialog = dialog;
        this.target = permissions;
        this.payload = goToSettings;
    }

    /**
     * Type 0 expects a FeedbackRecordActivity and a List of Integer ids; type 1 expects a
     * MyDeviceFragment and a MyDeviceBean.
     */
    public DialogClickListener(Object target, Object payload, BaseDialogFragment dialog, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                FeedbackRecordActivity activity = (FeedbackRecordActivity) target;
                List<Integer> list = (List) payload;
                DialogFragment confirmDialog = dialog;
                int index = FeedbackRecordActivity.DEFAULT_TYPE;
                DeleteFeedbackRecordRequest request = new DeleteFeedbackRecordRequest();
                request.setQuestionIdList(list);
                ((FeedbackRecordPresenter) activity.presenter).deleteFeedbackRecord(request);
                confirmDialog.dismiss();
                break;

            case 1:
                MyDeviceFragment fragment = (MyDeviceFragment) target;
                MyDeviceBean bean = (MyDeviceBean) payload;
                DialogFragment deviceDialog = dialog;
                int index2 = MyDeviceFragment.REQUEST_CODE;
                // The new dialog is shown before the old one is dismissed. Its callback is a type
                // 1 FeedbackRecordDialogHandler, which takes its default branch and fills in the
                // delete-device texts and buttons.
                PickerDialog dialog2 = new PickerDialog();
                dialog2.layoutId = R.layout.dialog_comfrim_cancel;
                dialog2.callback = new FeedbackRecordDialogHandler(1, fragment, bean);
                dialog2.cancelable = false;
                dialog2.sideMargin = 60;
                dialog2.show(fragment.getActivity().getSupportFragmentManager());
                deviceDialog.dismiss();
                break;

            default:
                String[] permissionStatusList = (String[]) target;
                Boolean goToSettings = (Boolean) payload;
                DialogFragment permissionDialog = dialog;
                ActivityResultLauncher<Intent> launcher = PermissionUtils.permissionLauncher;
                permissionDialog.dismiss();
                ArrayList<String> list2 = PermissionUtils.pendingPermissions;
                // Cleared and refilled so the list holds only this request's permissions when the
                // grant check walks it later.
                list2.clear();
                for (String str : permissionStatusList) {
                    list2.add(str);
                }
                // Open this app's page in the system settings
                Context context = AppApplication.instance;
                // A null goToSettings throws NullPointerException when unboxed. True opens
                // settings through the shared result launcher, so a result is delivered back;
                // false starts it directly from the application context, and no result returns.
                if (goToSettings) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    launcher.launch(intent);
                } else {
                    Intent intent2 = new Intent();
                    intent2.addFlags(268435456);
                    intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent2.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent2);
                }
                break;
        }
    }
}
