/*
 * Runnable that shows the "failed to get update data" toast only when constructed with true;
 * otherwise it does nothing.
 */
package app.firmware;

import com.zensatix.headset.R;

public final class ErrorToastTask implements Runnable{
    public final boolean showError;

    public ErrorToastTask(boolean showToast){
        showError = showToast;
    }

    @Override
    public final void run() {
        if(showError){
            ToastUtils.showToastRes(R.string.failed_to_get_update_data);//获取升级数据失败
        }
    }
}
