package jobs;

import com.zensatix.headset.R;

import app.firmware.ToastUtils;

/**
 * Main-thread follow-up of a callback; {@code kind} picks it and {@code target} posted it.
 */
public final class UiTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
            default:
                // A third-party authorization failed; the bind labels stay as they were.
                ToastUtils.showToastRes(R.string.login_error_please_try_again);
        }
    }
}
