package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.zensatix.headset.ui.activity.AncSetActivity;
import com.zensatix.headset.ui.activity.HeadsetSetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 18: from the dashboard, pick an ANC mode; the headset takes it and both screens show what it reports. */
@RunWith(RobolectricTestRunner.class)
public class AncModeTest {

    @After
    public void tearDown() {
        // Closes everything, the connection included, so the next test starts with no headset.
        Headsets.closeAll();
    }

    @Test
    public void pickedModeReachesTheHeadsetAndShows() throws Exception {
        Jobs.freshInstall();
        StandInHeadset h = Headsets.connectEarbuds(Model.F20_PRO, 2, "F20 Pro");
        HeadsetSetActivity dashboard = Headsets.open(HeadsetSetActivity.class);
        Jobs.until("the ANC mode read", () -> dashboard.getString(R.string.normal_mode).contentEquals(Headsets.text(dashboard, R.id.tv_anc_mode)));

        Jobs.tap(Headsets.view(dashboard, R.id.rl_anc_mode));
        AncSetActivity anc = Headsets.follow(dashboard, AncSetActivity.class);
        // Row 1 is the normal mode that the dashboard just showed.
        assertTrue("the current mode is ticked", Headsets.checked(Headsets.row(anc, 1)));

        Jobs.tap(Headsets.row(anc, 2));
        Jobs.until("full noise cancelling on the headset", () -> h.state.settings[5] == 3);
        Jobs.until("the dashboard shows it", () -> dashboard.getString(R.string.fully_mode).contentEquals(Headsets.text(dashboard, R.id.tv_anc_mode)));
        assertTrue(Headsets.checked(Headsets.row(anc, 2)));
        assertFalse(Headsets.checked(Headsets.row(anc, 1)));
        // The screen's own field holds the same value 3 that the headset received.
        assertEquals(3, anc.ancMode);
    }
}
