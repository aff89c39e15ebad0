/*
 * Shows short centered toasts through one shared Toast instance, which is created on first use and
 * then reused for later messages by setting new text.
 */
package app.firmware;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.zensatix.headset.AppApplication;

public final class ToastUtils{
    /**
     * This is read when the class loads, so AppApplication.instance must already be set by then.
     */
    public static final Context appContext = AppApplication.instance.getApplicationContext();
    public static Toast toast;

    public static void showToastRes(int resId) {
        CharSequence text = appContext.getResources().getText(resId);
        showToastText(text);
    }

    public static void showToastText(CharSequence text) {
        // Null or empty text falls back to a fixed message asking the user to check the network.
        if(TextUtils.isEmpty(text==null?"":text.toString())){
            text = "请检查您的网络！";
        }
        if (toast == null) {
            toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
