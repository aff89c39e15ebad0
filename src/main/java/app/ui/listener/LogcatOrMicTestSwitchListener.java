/*
 * A switch listener shared by the logcat and mic test screens. Mode 0 casts the host to
 * LogcatActivity, and any other mode casts it to MicTestActivity. Each then sends a two-byte
 * message built from the new switch state.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.activity.LogcatActivity;
import com.zensatix.headset.ui.activity.MicTestActivity;

public final class LogcatOrMicTestSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final BaseActivity host;

    public LogcatOrMicTestSwitchListener(BaseActivity baseActivity, int i) {
        this.mode = i;
        this.host = baseActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int mode = this.mode;
        BaseActivity baseActivity = this.host;
        switch (mode) {
            case 0 : {
                LogcatActivity logcatActivity = (LogcatActivity) baseActivity;
                // Only a change made while the button is pressed is sent, so calls to setChecked
                // from code send nothing.
                if (compoundButton.isPressed()) {
                    // The second byte is inverted: checked sends {0, 0} and unchecked sends {0,
                    // 1}, with 1 as the second argument.
                    logcatActivity.logcatManager.send(new byte[]{0, (byte) (!z ? 1 : 0)}, 1);
                    break;
                }
                break;
            }
            default : {
                MicTestActivity micTestActivity = (MicTestActivity) baseActivity;
                if (compoundButton.isPressed()) {
                    // Here the first byte is 1, while MultiSwitchCheckListener mode 1 sends first
                    // byte 0 with the same second argument 4.
                    micTestActivity.controller.send(new byte[]{1, (byte) (!z ? 1 : 0)}, 4);
                    break;
                }
                break;
            }
        }
    }
}
