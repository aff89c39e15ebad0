package actions;

import com.zensatix.headset.ui.activity.Oe10OtaAcitivity;

/**
 * Deferred work of an upgrade screen; {@code kind} picks it and {@code target} is the screen.
 */
public final class ActivityCallback implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
            default:
                // The upgrade button was tapped before the manager was ready: the firmware data
                // is loaded into the manager again so the next tap can start the upgrade.
                ((Oe10OtaAcitivity) this.target).initData();
        }
    }
}
