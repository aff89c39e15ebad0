package action;

import com.zensatix.headset.R;

import app.firmware.DelayedRefresh;
import app.firmware.OtaUpgradeManager;
import app.firmware.ToastUtils;
import app.firmware.UpgradeCallbackAdapter;

/**
 * Main-thread step of the OE10/PL20 OTA flow; {@code kind} picks the step and {@code target} is
 * the object that posted it.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        OtaUpgradeManager manager;
        switch (this.kind) {
            case 10:
                // The firmware download failed: the page shows the failed state.
                manager = ((UpgradeCallbackAdapter) this.target).holder.manager;
                ToastUtils.showToastRes(R.string.download_failed);
                if (manager.statusListener != null) {
                    manager.statusListener.onFailed();
                }
                break;
            default:
                // Kind 11: the OTA client reached its failed state.
                manager = ((DelayedRefresh) this.target).owner;
                if (manager.statusListener != null) {
                    manager.statusListener.onFailed();
                }
        }
    }
}
