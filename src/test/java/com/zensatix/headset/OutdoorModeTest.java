package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RadioButton;

import com.zensatix.headset.ui.activity.PL10SetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 27 (and PL10's inline playback, job 25): switch the PL10 between outdoor and indoor sound, and play. */
@RunWith(RobolectricTestRunner.class)
public class OutdoorModeTest {

    @After
    public void tearDown() {
        Headsets.closeAll();
    }

    @Test
    public void indoorModeAndPlayReachTheSpeaker() throws Exception {
        Jobs.freshInstall();
        StandInHeadset h = Headsets.connectSpeaker(Model.PL10, 6, "PL10");
        PL10SetActivity pl10 = Headsets.open(PL10SetActivity.class);
        // A connected speaker means the not-connected hint must be hidden from the start.
        assertFalse("connected, no hint", Headsets.shown(pl10, R.id.tv_unconnect));
        Jobs.until("outdoor mode read", () -> Headsets.checked(pl10, R.id.rb_outdoor));

        RadioButton indoor = Headsets.view(pl10, R.id.rb_indoor);
        indoor.setPressed(true);
        Jobs.tap(indoor);
        indoor.setPressed(false);
        // A 2 in slot 0 of the status marks indoor mode on the speaker.
        Jobs.until("indoor mode on the speaker", () -> h.state.status[0] == 2);
        h.setBattery(45, 45, 0); // the speaker reports its status again
        // The battery changing to 45 proves the speaker's new report has reached the screen. Only
        // then does the indoor check below show what the speaker said.
        Jobs.until("the new battery", () -> ((com.zensatix.headset.ui.view.BatteryView) pl10.findViewById(R.id.bv_battery)).level == 45);
        assertEquals(true, Headsets.checked(pl10, R.id.rb_indoor));

        Jobs.tap(Headsets.view(pl10, R.id.img_control_song));
        // A 2 in slot 4 of the status marks the speaker as playing.
        Jobs.until("playing on the speaker", () -> h.state.status[4] == 2);
    }
}
