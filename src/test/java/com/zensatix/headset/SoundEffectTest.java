package com.zensatix.headset;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensatix.headset.ui.activity.HeadsetSetActivity;
import com.zensatix.headset.ui.activity.HeadsetSoundEffectSetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 20: pick the S10's sound-effect preset; the headset takes it and the dashboard shows it. */
@RunWith(RobolectricTestRunner.class)
public class SoundEffectTest {

    @After
    public void tearDown() {
        Headsets.closeAll();
    }

    @Test
    public void pickedPresetReachesTheHeadsetAndShows() throws Exception {
        Jobs.freshInstall();
        StandInHeadset h = Headsets.connectEarbuds(Model.S10, 1, "S10");
        HeadsetSetActivity dashboard = Headsets.open(HeadsetSetActivity.class);
        String normal = dashboard.getString(R.string.normal_mode), bass = dashboard.getString(R.string.heavy_bass);
        // The text is compared with contentEquals because Headsets.text returns the view's
        // CharSequence, not a String.
        Jobs.until("the preset read", () -> normal.contentEquals(Headsets.text(dashboard, R.id.tv_sound_s10)));

        Jobs.tap(Headsets.view(dashboard, R.id.rl_sound_s10));
        HeadsetSoundEffectSetActivity effects = Headsets.follow(dashboard, HeadsetSoundEffectSetActivity.class);
        assertTrue("the current preset is ticked", Headsets.checked(Headsets.row(effects, 0)));
        Jobs.tap(Headsets.row(effects, 1));
        Jobs.until("heavy bass on the headset", () -> h.state.settings[4] == 2);
        // The dashboard stays open underneath and must update its row by itself.
        Jobs.until("the dashboard shows it", () -> bass.contentEquals(Headsets.text(dashboard, R.id.tv_sound_s10)));
        // The tick has moved from row 0 to row 1.
        assertTrue(Headsets.checked(Headsets.row(effects, 1)));
        assertFalse(Headsets.checked(Headsets.row(effects, 0)));
    }
}
