/*
 * Turns an int code into a user-facing outcome when run: code 0 drops the stored login, shows the
 * login-invalid toast, logs the account out and opens the auth-code login screen, while any other
 * code only shows the no-network toast.
 */
package app.network;

import android.content.Intent;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;

import session.SessionManager;

import app.firmware.AccountHelper;
import app.firmware.ToastUtils;

public final class LogoutRunnable implements Runnable{
    public final int code;

    public LogoutRunnable(int code) {
        this.code = code;
    }

    @Override
    public final void run() {
        switch (code){
            case 0:
                SessionManager.clearLoginData();
                ToastUtils.showToastText(AppApplication.instance.getString(R.string.login_invalid_please_log_in_again));
                AccountHelper.getInstance().logout();
                // The intent is started from the application context, not an activity, which
                // Android allows only with FLAG_ACTIVITY_NEW_TASK set.
                AppApplication.instance.startActivity(new Intent(AppApplication.instance, AuthCodeLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            default:
                ToastUtils.showToastRes(R.string.no_net);
                break;
        }
    }
}
