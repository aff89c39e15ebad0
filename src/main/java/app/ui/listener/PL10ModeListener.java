/*
 * Radio-group listener that sends the PL10 indoor or outdoor mode with command 6 through the
 * activity's commandSender.
 */
package app.ui.listener;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.PL10SetActivity;

public final class PL10ModeListener implements RadioGroup.OnCheckedChangeListener {
    public final PL10SetActivity activity;

    public PL10ModeListener(PL10SetActivity pL10SetActivity) {
        this.activity = pL10SetActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        PL10SetActivity pL10SetActivity = this.activity;
        // Only a user press sends; a button checked from code while not pressed is ignored.
        if (((RadioButton) radioGroup.findViewById(checkedId)).isPressed()) {
            if (checkedId == R.id.rb_indoor) {
                // Indoor sends payload 2 and outdoor payload 1; any other checked id sends
                // nothing.
                pL10SetActivity.commandSender.send(new byte[]{2}, 6);
                return;
            }
            if (checkedId == R.id.rb_outdoor) {
                pL10SetActivity.commandSender.send(new byte[]{1}, 6);
            }
        }
    }
}
