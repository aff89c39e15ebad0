/*
 * A checked-change listener whose mode picks both the host type and the action. Any mode other
 * than 0 or 1 does nothing.
 */
package app.ui.listener;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.activity.DeveloperOptionActivity;
import com.zensatix.headset.ui.activity.MicTestActivity;

import app.firmware.SpUtils;

/**
 * Mode 0 sets the beta flag and mode 1 drives the mic test switch.
 */
public final class MultiSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    /**
     * Typed as KeyEvent.Callback so that both activities fit. The cast in onCheckedChanged must
     * match the mode, or a ClassCastException follows.
     */
    public final android.view.KeyEvent.Callback host;

    public MultiSwitchCheckListener(android.view.KeyEvent.Callback host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int mode = this.mode;
        KeyEvent.Callback target = this.host;
        switch (mode) {
            case 0 : {
                BaseActivity baseActivity = (DeveloperOptionActivity) target;
                // The beta preference is written on every change, including changes made from
                // code, because no isPressed check guards it as it does in mode 1.
                SpUtils.put(baseActivity.baseActivity, "is_beta_version", isChecked);
                break;
            }
            case 1 : {
                MicTestActivity micTestActivity = (MicTestActivity) target;
                if (buttonView.isPressed()) {
                    // The second byte is inverted, so checked sends {0, 0} and unchecked sends {0,
                    // 1}. It is sent only while the button is pressed.
                    micTestActivity.controller.send(new byte[]{0, (byte) (!isChecked ? 1 : 0)}, 4);
                    break;
                }
                break;
            }
        }
    }
}
