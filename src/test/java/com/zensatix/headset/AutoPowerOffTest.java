package com.zensatix.headset;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensatix.headset.ui.activity.DormantActivity;
import com.zensatix.headset.ui.activity.HeadsetSetActivity;
import com.zensatix.headset.ui.activity.OE10SetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

import ble.BleDevice;
import ble.FrameTask;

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

    /** The OE10's status frames (command 4) reach the screen through its BLE link's frame handler. */
    @Test
    public void theOE10PowerOffSwitchFollowsAStatusThatEndsAtIt() throws Exception {
        Jobs.freshInstall();
        OE10SetActivity oe10 = Headsets.open(OE10SetActivity.class);
        BleDevice link = BleDevice.getInstance(AppApplication.instance);
        // Batteries, both earbuds in, paused, volume 8, the touch keys, then power-off and reset on (0).
        byte[] status = {90, 85, 1, 1, 3, 8, 0, 1, 0, 1, 0, 0, 0};
        new FrameTask(link, ByteBuffer.allocate(4 + status.length).putShort((short) 0x1D).putShort((short) 4).put(status).array()).run();
        assertTrue(Headsets.checked(oe10, R.id.cb_power_off));
        assertTrue(Headsets.checked(oe10, R.id.cb_reset));

        // An earlier firmware's status ends at the power-off byte, here switched off.
        new FrameTask(link, ByteBuffer.allocate(4 + 12).putShort((short) 0x1D).putShort((short) 4).put(status, 0, 11).put((byte) 1).array()).run();
        assertFalse(Headsets.checked(oe10, R.id.cb_power_off));
        assertTrue("the reset switch keeps its value", Headsets.checked(oe10, R.id.cb_reset));
    }
}
