package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CompoundButton;

import com.zensatix.headset.ui.activity.Aqua10SetActivity;
import com.zensatix.headset.ui.view.SceneSelectionView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 26 (Aqua10 humidifier and scene) with its light colour (job 24): the speaker keeps what is picked and the screen shows what it reports. */
@RunWith(RobolectricTestRunner.class)
public class HumidifierTest {

    /**
     * This runs after every test, failed ones included, so the next test does not inherit a
     * connected speaker.
     */
    @After
    public void tearDown() {
        Headsets.closeAll();
    }

    @Test
    public void sceneColourAndHumidifierSwitchReachTheSpeaker() throws Exception {
        Jobs.freshInstall();
        StandInHeadset h = Headsets.connectSpeaker(Model.AQUA10, 7, "Aqua 10");
        Aqua10SetActivity aqua = Headsets.open(Aqua10SetActivity.class);
        // The starting state of campfire with the humidifier ticked is read from the speaker.
        // Waiting for it keeps the later taps from racing that first status read.
        Jobs.until("the status read", () -> aqua.sceneType == SceneSelectionView.SceneMode.CAMPFIRE && Headsets.checked(aqua, R.id.cb_humidification));

        Jobs.tap(Headsets.view(aqua, R.id.iv_custom));
        CompoundButton red = Headsets.view(aqua, R.id.rb_red);
        // The button is held pressed for the length of the tap, as a finger would hold it, and
        // released afterwards.
        red.setPressed(true);
        Jobs.tap(red);
        red.setPressed(false);
        // The (byte) cast turns 255 into -1, which is how a byte array holds 0xFF. Compared as an
        // int 255, that slot could never match.
        Jobs.until("red light on the speaker", () -> h.state.status[0] == 8 && h.state.status[1] == (byte) 255 && h.state.status[2] == 0 && h.state.status[3] == 0);
        // Picking a colour also moves the screen itself to the custom scene at level 3.
        assertEquals(SceneSelectionView.SceneMode.CUSTOM, aqua.sceneType);
        assertEquals(3, aqua.sceneLevel);

        Jobs.tap(Headsets.view(aqua, R.id.cb_humidification));
        // A 1 in slot 6 of the status is the speaker's humidifier-off state.
        Jobs.until("humidifier off on the speaker", () -> h.state.status[6] == 1);
        h.setBattery(50, 50, 0); // the speaker reports its status again
        // The flag is waited on, not the checkbox alone, so the screen is known to have taken the
        // speaker's new report.
        Jobs.until("the screen shows it off", () -> !aqua.humidificationOn);
        assertFalse(Headsets.checked(aqua, R.id.cb_humidification));
    }
}
