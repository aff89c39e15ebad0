package app.ui.listener;

import app.firmware.NetworkUtils;
import app.firmware.ToastUtils;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

/**
 * Code 0 shows the no-network toast when offline and the login retry toast
 * otherwise; any other code shows the no-network toast.
 */
public final class RetryToastRunnable implements Runnable {
    public final int code;

    public RetryToastRunnable(int code) {
        this.code = code;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.code) {
            case 0:
                // Connectivity is checked when the runnable runs, not when it is built.
                if (!NetworkUtils.isAnyNetworkConnected(AppApplication.instance)) {
                    ToastUtils.showToastRes(R.string.no_net);
                    return;
                } else {
                    ToastUtils.showToastRes(R.string.login_error_please_try_again);
                    return;
                }
            default:
                // Any non-zero code shows the no-network toast without checking connectivity.
                ToastUtils.showToastRes(R.string.no_net);
                return;
        }
    }
}
