/*
 * Shows a login failure toast: the no-network message when no network is connected, otherwise the
 * try-again message.
 */
package app.ui.listener;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

import app.firmware.NetworkUtils;
import app.firmware.ToastUtils;

public final class LoginErrorToastRunnable implements Runnable {
    @Override
    public final void run() {
        if (!NetworkUtils.isAnyNetworkConnected(AppApplication.instance)) {
            ToastUtils.showToastRes(R.string.no_net);
        } else {
            ToastUtils.showToastRes(R.string.login_error_please_try_again);
        }
    }
}
