package com.zensatix.headset;

import static org.junit.Assert.assertEquals;

import com.zensatix.headset.ui.activity.DeviceManagerActivity;
import com.zensatix.headset.ui.activity.DeviceSnActivity;
import com.zensatix.headset.ui.activity.HeadsetSetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 23: the earbuds' "More" screen shows the firmware version (and that a newer one exists), and their serial numbers. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest extends WithServer {

    @After
    public void tearDown() {
        Headsets.closeAll();
    }

    @Test
    public void versionUpdateTagAndSerialNumbersShow() throws Exception {
        StandInHeadset h = Headsets.connectEarbuds(Model.F20_PRO, 2, "F20 Pro");
        HeadsetSetActivity dashboard = Headsets.open(HeadsetSetActivity.class);
        // The version is read from a static field of DeviceUpgradeActivity, so the wait ends once
        // the dashboard has filled it.
        Jobs.until("the earbud versions read", () -> "1.2".equals(com.zensatix.headset.ui.activity.DeviceUpgradeActivity.earbudVersion));

        Jobs.tap(Headsets.view(dashboard, R.id.iv_more));
        DeviceManagerActivity more = Headsets.follow(dashboard, DeviceManagerActivity.class);
        assertEquals("1.2", Headsets.text(more, R.id.tv_version).toString());
        Jobs.until("the newer firmware tag (server has 1.3.0)", () -> Headsets.shown(more, R.id.newTag));

        Jobs.tap(Headsets.view(more, R.id.siv_sn));
        DeviceSnActivity sn = Headsets.follow(more, DeviceSnActivity.class);
        Jobs.until("the right serial number", () -> h.state.serial('R').contentEquals(Headsets.text(sn, R.id.tv_right_sn)));
        assertEquals(h.state.serial('L'), Headsets.text(sn, R.id.tv_left_sn).toString());

        // The right earbud drops out: the headset reports the left serial number alone, then the right earbud gone.
        h.state.reply(20, (h.state.serial('L') + new String(new char[17])).getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        h.setEarbudLinked(1, false);
        Jobs.until("the right serial number hidden", () -> !Headsets.shown(sn, R.id.tv_right_sn));
        // The hidden view still holds the right serial; only its visibility changed.
        assertEquals(h.state.serial('R'), Headsets.text(sn, R.id.tv_right_sn).toString());
    }
}
