package task;

import com.zensatix.headset.ui.activity.OE10SetActivity;

import app.firmware.UpgradeChecker;

/**
 * Follow-up of a device request; {@code kind} picks it and {@code target} is the device screen.
 */
public final class DeviceActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeviceActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9:
            default:
                // The OE10 version check succeeded: prompt for the upgrade when one is available.
                UpgradeChecker.showOe10UpgradeDialog((OE10SetActivity) this.target);
        }
    }
}
