package com.zensatix.headset;

import static org.junit.Assert.assertTrue;

import com.zensatix.headset.ui.activity.DormantActivity;
import com.zensatix.headset.ui.activity.HeadsetSetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 19: pick the earbuds' auto power-off time; the headset keeps it and the dashboard reads it back. */
@RunWith(RobolectricTestRunner.class)
public class AutoPowerOffTest {

    @After
    public void tearDown() {
        Headsets.closeAll();
    }

    @Test
    public void pickedTimeIsKeptByTheHeadset() throws Exception {
        Jobs.freshInstall();
        StandInHeadset h = Headsets.connectEarbuds(Model.T1, 0, "T1");
        HeadsetSetActivity dashboard = Headsets.open(HeadsetSetActivity.class);
        String sixty = dashboard.getString(R.string.after_minutes, dashboard.getString(R.string.sixty_minutes));
        Jobs.until("the power-off time read", () -> sixty.contentEquals(Headsets.text(dashboard, R.id.tv_dormant)));

        Jobs.tap(Headsets.view(dashboard, R.id.rl_dormant));
        DormantActivity dormant = Headsets.follow(dashboard, DormantActivity.class);
        assertTrue("the current time is ticked", Headsets.checked(Headsets.row(dormant, 2)));
        Jobs.tap(Headsets.row(dormant, 0));
        Jobs.until("15 minutes on the headset", () -> h.state.settings[17] == 15);
        assertTrue(dormant.isFinishing());

        // The dashboard reads the time back from the headset when it opens again.
        Headsets.closeScreens();
        HeadsetSetActivity again = Headsets.open(HeadsetSetActivity.class);
        String fifteen = again.getString(R.string.after_minutes, again.getString(R.string.fifteen_minutes));
        Jobs.until("the new time read back", () -> fifteen.contentEquals(Headsets.text(again, R.id.tv_dormant)));
    }
}
