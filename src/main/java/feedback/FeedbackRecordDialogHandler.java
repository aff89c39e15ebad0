/*
 * Gathers three separate callbacks whose meaning depends on the objects passed in: filling
 * confirmation dialogs, turning a permission or settings result into a grant or denial, and
 * parsing a Weibo user-info response into login data. Each method casts target and payload to its
 * own types, so only the method that matches the construction may be called. The type field
 * matters only to the dialog callback.
 */
package feedback;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackRecordActivity;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.BaseDialogFragment;
import app.firmware.PermissionUtils;
import app.login.HttpRequests;
import app.login.ShareHandler;
import app.login.WeiboPlatform;
import app.ui.PickerDialog;
import app.ui.ViewHolder;
import app.ui.listener.CountryDialogDismissListener;
import app.ui.listener.DialogDismissClickListener2;
import app.ui.listener2.MyDeviceMenuListener;

public final class FeedbackRecordDialogHandler implements PickerDialog.ResultCallback, ActivityResultCallback, HttpRequests.AuthResponseParser {
    public final int type;
    public final Object target;
    public final Object payload;

    /**
     * Dialog type 0 takes a FeedbackRecordActivity and an id list, and other types take a
     * MyDeviceFragment and a MyDeviceBean. Results take a FragmentActivity and a
     * PermissionResultListener, and parsing takes a WeiboPlatform and an Oauth2AccessToken.
     */
    public FeedbackRecordDialogHandler(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onResult(ViewHolder holder, BaseDialogFragment fragment) {
        switch (type) {
            case 0:
                FeedbackRecordActivity activity = (FeedbackRecordActivity) target;
                List<Integer> list = (List) payload;
                int index = FeedbackRecordActivity.DEFAULT_TYPE;
                holder.setText2(R.id.tv_title, activity.getString(R.string.delete));
                holder.setText2(R.id.tv_desc, activity.getString(R.string.delete_feedback_recording_tip));
                // Confirm gets a type 0 DialogClickListener with the same ids, which sends the
                // delete request and closes this dialog.
                holder.setOnClick(R.id.bt_comfirm, new DialogClickListener( activity, list, fragment, 0));
                holder.setOnClick(R.id.bt_cancel, new DialogDismissClickListener2(fragment, 4));
                break;

            // Any type other than 0, including the 1 used by DialogClickListener, fills in the
            // delete-device confirmation.
            default:
                MyDeviceFragment fragment2 = (MyDeviceFragment) target;
                MyDeviceBean bean = (MyDeviceBean) payload;
                int index2 = MyDeviceFragment.REQUEST_CODE;
                holder.setText2(R.id.tv_title, fragment2.getString(R.string.delete_device));
                holder.setText2(R.id.tv_desc, fragment2.getString(R.string.is_delete_device));
                holder.setOnClick(R.id.bt_comfirm, new MyDeviceMenuListener(fragment2, bean, fragment, 1));
                holder.setOnClick(R.id.bt_cancel, new CountryDialogDismissListener(fragment, 3));
                break;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        FragmentActivity activity = (FragmentActivity) target;
        PermissionUtils.PermissionResultListener listener = (PermissionUtils.PermissionResultListener) payload;
        // The result object (a permission map or an ActivityResult) is unused; grant state is
        // re-read from the system for each pending permission.
        // Granted only if every pending permission is now held
        int allGranted = 1;
        // The loop does not stop at the first missing permission. An empty pending list leaves
        // allGranted at 1, which reports a grant.
        for (int i = 0; i < PermissionUtils.pendingPermissions.size(); i++) {
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(activity, PermissionUtils.pendingPermissions.get(i)) != 0) {
                allGranted = 0;
            }
        }
        if (allGranted != 0) {
            listener.onGranted();
            return;
        }
        listener.onDenied();
    }

    @Override
    public final ShareHandler.AuthInfo2 parse(String responseBody) {
        WeiboPlatform platform = (WeiboPlatform) target;
        Oauth2AccessToken token = (Oauth2AccessToken) payload;
        WeiboPlatform.WeiboUserInfo json = null;
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            // A JSONException leaves json null, and so does fromJson returning null; both cases
            // take the error path below.
            json = WeiboPlatform.WeiboUserInfo.fromJson(jsonObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        if (json == null) {
            // The error goes to the platform's callback, and null is returned, so the caller gets
            // no auth info.
            platform.callback.onError(new RuntimeException("JSONException"));
            return null;
        }
        // The access token and uid come from the token; the screen name and HD avatar come from
        // the parsed user info.
        return new ShareHandler.AuthInfo2(
                "3",
                token.getAccessToken(),
                token.getUid(),
                json.screenName,
                json.avatarHd);
    }
}
