package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensatix.headset.ui.activity.DeviceManagerActivity;
import com.zensatix.headset.ui.activity.DeviceOtaAcitivity;
import com.zensatix.headset.ui.activity.HeadsetSetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.firmware.SpUtils;
import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 30: upgrade the earbuds' firmware from the "More" screen: the file comes from the server, goes to the headset, and the new version is reported. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest extends WithServer {

    @After
    public void tearDown() {
        Headsets.closeAll();
    }

    @Test
    public void upgradeRunsToItsEnd() throws Exception {
        StandInHeadset h = Headsets.connectEarbuds(Model.F20_PRO, 2, "F20 Pro");
        HeadsetSetActivity dashboard = Headsets.open(HeadsetSetActivity.class);
        // The stored battery value shows that the dashboard has talked to the headset before the
        // More screen is opened.
        Jobs.until("the earbud batteries read", () -> Integer.valueOf(85).equals(SpUtils.get(dashboard, "min_earbud_battery", 0)));
        Jobs.tap(Headsets.view(dashboard, R.id.iv_more));
        DeviceManagerActivity more = Headsets.follow(dashboard, DeviceManagerActivity.class);
        Jobs.until("the newer firmware tag", () -> Headsets.shown(more, R.id.newTag));

        Jobs.tap(Headsets.view(more, R.id.cl_ota));
        // Peeking leaves the started intent in place, so follow can still take it once the More
        // screen has started the upgrade screen.
        Jobs.until("the upgrade screen", () -> org.robolectric.Shadows.shadowOf(more).peekNextStartedActivity() != null);
        DeviceOtaAcitivity ota = Headsets.follow(more, DeviceOtaAcitivity.class);
        assertTrue(Headsets.text(ota, R.id.tv_new_version).toString().endsWith("1.3.0"));

        Jobs.tap(Headsets.view(ota, R.id.bt_upgrade));
        String done = ota.getString(R.string.upgrade_success);
        // Polls in real time for up to 90 s, and each pass idles the main looper and then sleeps
        // 50 ms. On a timeout, the failure message carries the button text and the latest toast.
        for (long end = System.currentTimeMillis() + 90000; !done.contentEquals(Headsets.text(ota, R.id.bt_upgrade)); Thread.sleep(50)) {
            assertTrue("upgrade did not finish; button shows " + Headsets.text(ota, R.id.bt_upgrade) + ", last toast: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue("the headset validated a new image", h.state.upgraded);
        assertEquals(2048, h.state.image.size());
        // connectEarbuds set this static to null, so "1.3" here can only have been read after the
        // upgrade, while the upgrade screen showed 1.3.0.
        Jobs.until("the dashboard reads the new version", () -> "1.3".equals(com.zensatix.headset.ui.activity.DeviceUpgradeActivity.earbudVersion));
    }
}
