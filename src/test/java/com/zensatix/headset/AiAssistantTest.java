/*
 * Robolectric tests of two AI assistant screens: the Halo20 wake-up switch, which asks before
 * going off, the PL20 agent list, whose pick survives reopening, and the PL20 screen with no
 * device connected. Each test opens screens through Headsets, taps views through Jobs, and checks
 * the switch, the activity's fields, the stored agent choice or the result handed back.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AiAgentType;
import com.zensatix.headset.allway_ai.utils.AiAgentUtils;
import com.zensatix.headset.ui.activity.Halo20AiAssistantActivity;
import com.zensatix.headset.ui.activity.PL20AiAssistantActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubdevice.Model;

/** Job 46: the AI assistant settings of a device: the wake-up switch and the agent a device button starts. */
@RunWith(RobolectricTestRunner.class)
public class AiAssistantTest {

    @After
    public void closeAll() {
        // Runs after every test, so screens opened by one test do not carry into the next.
        Headsets.closeAll();
    }

    /**
     * Any DialogFragment among the activity's fragments counts as an open dialog, so the check
     * works without knowing the confirm dialog's class.
     */
    static boolean dialogShown(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) return true;
        return false;
    }

    /** A connected Halo20: wake-up on; turning it off asks, and confirming turns it back on; the screen shows it next time. */
    @Test
    public void halo20WakeUpSwitchAsksBeforeStayingOff() throws Exception {
        Headsets.connectSpeaker(Model.HALO20, 5, "Halo20");
        Halo20AiAssistantActivity screen = Headsets.open(Halo20AiAssistantActivity.class);
        RecyclerView agents = Headsets.view(screen, R.id.rv_agent);
        // The Halo20 offers a single agent, and row 0 starts checked.
        assertEquals(1, agents.getAdapter().getItemCount());
        assertTrue("DeepSeek is the Halo20's agent", Headsets.checked(Headsets.row(agents, 0)));

        CompoundButton wake = Headsets.view(screen, R.id.wake_up_switch);
        // A fresh link starts with wake-up off, so the first tap tests turning it on.
        assertFalse(wake.isChecked());
        Jobs.tap(wake);
        assertTrue(wake.isChecked());
        assertEquals(Boolean.TRUE, screen.wakeUpState);
        assertFalse("turning on asks nothing", dialogShown(screen));

        // Turning it off unchecks the switch at once and opens the confirm dialog.
        Jobs.tap(wake);
        assertFalse(wake.isChecked());
        // The dialog has a bt_cancel view that must stay hidden, leaving tv_cancel and tv_confirm
        // as the only buttons.
        assertFalse("one Cancel/Confirm pair shows", Jobs.dialogView(screen, R.id.bt_cancel).isShown());
        Jobs.tap(Jobs.dialogView(screen, R.id.tv_cancel));
        assertFalse("cancel keeps it off", wake.isChecked());
        // wakeUpState is a Boolean that follows the switch after cancel too.
        assertEquals(Boolean.FALSE, screen.wakeUpState);
        assertFalse(dialogShown(screen));

        // First tap turns it on without a dialog, the second turns it off and opens the dialog
        // again.
        Jobs.tap(wake);
        Jobs.tap(wake);
        Jobs.tap(Jobs.dialogView(screen, R.id.tv_confirm));
        // Confirm reverses the off tap, so the switch ends checked.
        assertTrue("confirm turns it back on", wake.isChecked());
        assertEquals(Boolean.TRUE, screen.wakeUpState);

        Headsets.closeScreens();
        // A newly opened screen reads the stored state, not the earlier instance's.
        CompoundButton reopened = Headsets.view(Headsets.open(Halo20AiAssistantActivity.class), R.id.wake_up_switch);
        assertTrue("the screen opens with the saved state", reopened.isChecked());
    }

    /** PL20: the agent picked in the list is the one kept (Coach until another is picked). */
    @Test
    public void pl20AgentPickIsKept() throws Exception {
        PL20AiAssistantActivity screen = Headsets.open(PL20AiAssistantActivity.class);
        RecyclerView agents = Headsets.view(screen, R.id.rv_agent);
        // With nothing picked yet, Coach in row 0 is checked.
        assertTrue("Coach is the default", Headsets.checked(Headsets.row(agents, 0)));

        Jobs.tap(Headsets.row(agents, 1));
        assertFalse(Headsets.checked(Headsets.row(agents, 0)));
        assertTrue(Headsets.checked(Headsets.row(agents, 1)));
        // The pick is stored under the Coach key, so getAgentType(Coach) now yields DeepSeek, the
        // agent in row 1.
        assertEquals(AiAgentType.DeepSeek, AiAgentUtils.getAgentType(AiAgentType.Coach));

        Headsets.closeScreens();
        PL20AiAssistantActivity again = Headsets.open(PL20AiAssistantActivity.class);
        RecyclerView agents2 = Headsets.view(again, R.id.rv_agent);
        // The reopened list shows the stored pick, not the default.
        assertFalse(Headsets.checked(Headsets.row(agents2, 0)));
        assertTrue(Headsets.checked(Headsets.row(agents2, 1)));
    }

    /** Without the device nothing can be set: the switch goes back with a hint, and the caller gets the mode it passed. */
    @Test
    public void withoutTheDeviceTheSwitchGoesBack() throws Exception {
        // Function type 3 is passed in and no speaker is connected.
        PL20AiAssistantActivity screen = Headsets.open(PL20AiAssistantActivity.class,
                new Intent(AppApplication.instance, PL20AiAssistantActivity.class).putExtra("key_function_type", 3));
        CompoundButton wake = Headsets.view(screen, R.id.wake_up_switch);
        Jobs.tap(wake);
        assertFalse(wake.isChecked());
        // The tap is undone and the not-connected toast shows, with no dialog.
        assertEquals(screen.getString(R.string.device_not_connect), ShadowToast.getTextOfLatestToast());
        assertFalse(dialogShown(screen));

        screen.finish();
        // On finish the screen returns result code 1002 with the function type it received and
        // starts no other screen.
        assertEquals(1002, shadowOf(screen).getResultCode());
        assertEquals(3, shadowOf(screen).getResultIntent().getIntExtra("key_function_type", -1));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
