/*
 * Validates a new device name typed in the rename dialog. If it passes, the presenter is asked to
 * update the name and the dialog closes. Checks run in this order: blank after trimming, allowed
 * characters, then UTF-8 length. The first check that fails shows its toast and leaves the dialog
 * open.
 */
package app.ui.listener2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.callbacks.BaseDialogFragment;
import app.firmware.ToastUtils;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.MyDeviceBean;
import com.zensatix.headset.bean.UpdateDeviceNameRequest;
import com.zensatix.headset.ui.fragment.MyDeviceFragment;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RenameClickListener implements View.OnClickListener {

    public final MyDeviceFragment fragment;
    public final EditText nameInput;
    public final MyDeviceBean bean;
    public final BaseDialogFragment dialog;

    public RenameClickListener(MyDeviceFragment fragment, EditText nameInput, MyDeviceBean bean, BaseDialogFragment dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so a name made only of spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastRes(R.string.input_device_name);
        } else {
            // Allows ASCII letters, digits, whitespace and common ASCII punctuation, plus CJK
            // ideographs from U+4E00 to U+9FA5. Emoji or accented letters fail the match.
            Pattern p = Pattern.compile("^[a-z0-9A-Z\\u4e00-\\u9fa5\\s`\\-=\\[\\]\\\\;',./~!@#$%^&*()_+{}|:\"<>?]+$");
            Matcher m = p.matcher(name);
            boolean isMatch = m.matches();
            if (!isMatch) {
                ToastUtils.showToastRes(R.string.input_content_invaild);
            } else {
                try {
                    // The limit is in UTF-8 bytes, not characters. Twelve CJK characters take 36
                    // bytes and pass, and a thirteenth makes 39 and is rejected, while 36 ASCII
                    // characters fit.
                    int length = name.getBytes("UTF-8").length;
                    if (length > 36) {
                        ToastUtils.showToastRes(R.string.input_name_too_long);
                        return;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                fragment.presenter.updateDeviceName(new UpdateDeviceNameRequest(name, bean.getId()), bean, name);
                dialog.dismiss();
            }
        }
    }
}
