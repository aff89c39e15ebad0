/*
 * One class serves two roles. As a PickerDialog.ResultCallback it binds one of two dialogs, chosen
 * by mode. As an HttpRequests.AuthResponseParser it turns a JSON profile response into a
 * ShareHandler.AuthInfo2. The host and extra fields are untyped and cast where they are used, so
 * the caller must pass the matching pair. Mode 0 needs a SetLanguageActivity with a LanguageBean,
 * any other mode needs a MyDeviceFragment with a MyDeviceBean, and the parser needs a
 * WeChatPlatform with a String. A mismatched pair throws ClassCastException when the callback
 * runs.
 */
package app.ui.listener;

import android.widget.EditText;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.LanguageBean;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.ui.activity.SetLanguageActivity;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.BaseDialogFragment;
import app.login.HttpRequests;
import app.login.ShareHandler;
import app.login.WeChatPlatform;
import app.ui.PickerDialog;
import app.ui.ViewHolder;
import app.ui.listener2.RenameClickListener;

public final class DialogBinderAndLoginParser implements PickerDialog.ResultCallback, HttpRequests.AuthResponseParser {

    /**
     * Chooses the dialog binding in onResult; parse does not read it.
     */
    public final int mode;
    public final Object host;
    public final Object extra;

    public DialogBinderAndLoginParser(int mode, Object host, Object extra) {
        this.mode = mode;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public final void onResult(ViewHolder viewHolder, BaseDialogFragment baseDialogFragment) {
        int mode = this.mode;
        switch (mode) {
            // Mode 0 fills the title and text of the language-switch dialog. Confirm goes to
            // LanguageSelectClickListener, and cancel gets a DialogDismissDispatcher.
            case 0 : {
                SetLanguageActivity setLanguageActivity = (SetLanguageActivity) this.host;
                LanguageBean languageBean = (LanguageBean) this.extra;
                SetLanguageActivity setLanguageActivity2 = setLanguageActivity;
                viewHolder.setText2(R.id.tv_title, setLanguageActivity2.getString(R.string.switch_language));
                viewHolder.setText2(R.id.tv_desc, setLanguageActivity2.getString(R.string.switch_language_hint));
                viewHolder.setOnClick(R.id.bt_comfirm, new LanguageSelectClickListener(setLanguageActivity2, languageBean, baseDialogFragment));
                viewHolder.setOnClick(R.id.bt_cancel, new DialogDismissDispatcher(baseDialogFragment, 2));
                break;
            }
            // Any mode other than 0 builds the rename dialog, with the name field prefilled from
            // the device's current name before the buttons are wired.
            default : {
                MyDeviceFragment myDeviceFragment = (MyDeviceFragment) this.host;
                MyDeviceBean myDeviceBean = (MyDeviceBean) this.extra;
                MyDeviceFragment myDeviceFragment2 = myDeviceFragment;
                EditText editText = (EditText) viewHolder.findView(R.id.et_name);
                editText.setText(myDeviceBean.getDeviceName());
                viewHolder.setOnClick(R.id.bt_sure, new RenameClickListener(myDeviceFragment2, editText, myDeviceBean, baseDialogFragment));
                viewHolder.setOnClick(R.id.bt_cancel, new DeviceDialogDismissListener(baseDialogFragment, 2));
                break;
            }
        }
    }

    @Override
    public final ShareHandler.AuthInfo2 parse(String str) {
        WeChatPlatform weChatPlatform = (WeChatPlatform) host;
        String str2 = (String) extra;
        ShareHandler.AuthInfo2 authInfo = null;
        try {
            // getString throws JSONException when a key is missing, so nickname, headimgurl and
            // unionid are all required.
            JSONObject jSONObject = new JSONObject(str);
            String nickName = jSONObject.getString("nickname");
            String headImgUrl = jSONObject.getString("headimgurl");
            // The first argument is the fixed string "1", the second is the extra string given at
            // construction, and the unionid comes before the nickname and image URL.
            authInfo = new ShareHandler.AuthInfo2("1", str2, jSONObject.getString("unionid"), nickName, headImgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the platform callback receives the exception and null is
            // returned, so callers must handle a null result.
            weChatPlatform.callback.onError(e);
        }
        return authInfo;
    }
}
