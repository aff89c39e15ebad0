package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;


import com.zensatix.headset.ui.activity.Halo20SoundSetActivity;
import com.zensatix.headset.ui.activity.SoundConnectionActivity;
import com.zensatix.headset.ui.activity.SoundPlayActivity;
import com.zensatix.headset.ui.activity.SoundSetActivity;
import com.zensatix.headset.ui.view.ColorCircleMenuView;
import com.zensatix.headset.ui.view.Halo20LightSetView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ble.BleDevice;

import session.SessionManager;
import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 14 (scan for and connect a Halo20 or Halo10 speaker from the connect screen), the light it reports (job 24) and playback on it (job 25). */
@RunWith(RobolectricTestRunner.class)
public class SpeakerConnectTest {

    @After
    public void tearDown() {
        Headsets.closeAll();
    }

    @Test
    public void connectScreenFindsTheHalo20WhichShowsItsStateAndPlays() throws Exception {
        Jobs.freshInstall();
        SoundConnectionActivity connect = Headsets.connectOnSoundPage(Model.HALO20, 5, "first_hol0_20_guide");
        StandInHeadset h = StandInHeadset.current;
        assertEquals(h.device, AppApplication.instance.bluetoothDevice);

        Halo20SoundSetActivity halo = Headsets.follow(connect, Halo20SoundSetActivity.class);
        assertFalse("connected, no hint", Headsets.shown(halo, R.id.tv_unconnect));
        // The firmware version read from the speaker is cached in SessionManager as "1.2".
        Jobs.until("the firmware version read", () -> "1.2".equals(SessionManager.providerTypeCache));
        Jobs.until("the speaker's light read (sky blue)", () -> halo.lightMode == Halo20LightSetView.ColorMode.SKYBLUE);
        assertEquals(halo.getString(R.string.normal_mode), Headsets.text(halo, R.id.tv_sound_item).toString());

        // The speaker changes its light by itself: the screen follows its status report.
        h.state.status[6] = 0; h.state.status[7] = (byte) 255; h.state.status[8] = 0;
        // The colour bytes are set first (0, 255, 0), so the report that follows carries the new
        // colour.
        h.setBattery(60, 60, 0);
        Jobs.until("green light shown", () -> halo.lightMode == Halo20LightSetView.ColorMode.GREEN);

        Jobs.tap(Headsets.view(halo, R.id.rl_play));
        SoundPlayActivity play = Headsets.follow(halo, SoundPlayActivity.class);
        Jobs.tap(Headsets.view(play, R.id.img_control_song));
        Jobs.until("playing on the speaker", () -> h.state.status[3] == 2);
    }

    @Test
    public void connectScreenFindsTheHalo10AndOpensItsSettingsWithTheLightWheel() throws Exception {
        Jobs.freshInstall();
        SoundConnectionActivity connect = Headsets.connectOnSoundPage(Model.HALO10, 4, "first_hol0_10_guide");
        StandInHeadset h = StandInHeadset.current;
        assertEquals(h.device, AppApplication.instance.bluetoothDevice);

        SoundSetActivity halo = Headsets.follow(connect, SoundSetActivity.class);
        assertFalse("connected, no hint", Headsets.shown(halo, R.id.tv_unconnect));
        // The light wheel measured its ring from its image at the first layout.
        ColorCircleMenuView wheel = Headsets.view(halo, R.id.menu_button);
        assertTrue(wheel.outerRadius > wheel.innerRadius);
    }

    /** An OE10 found by the search but never answering: when the search times out, its pending link is closed. */
    @Test
    public void theOE10sPendingLinkIsClosedWhenTheSearchTimesOut() throws Exception {
        Jobs.freshInstall();
        Headsets.releaseLink();
        StandInHeadset.start(Model.OE10);
        BleDevice.instance = null; // this install's own BLE link
        BleDevice link = BleDevice.getInstance(AppApplication.instance);
        SoundConnectionActivity connect = Headsets.open(SoundConnectionActivity.class,
                new Intent(AppApplication.instance, SoundConnectionActivity.class).putExtra("sound_type", 8));
        // Waits for a GATT connection to be requested, then keeps it, because the field is cleared
        // later.
        Jobs.until("the OE10 link asked for", () -> link.gatt != null);
        BluetoothGatt pending = link.gatt;

        // Advances the main looper's clock by 30 seconds and runs the delayed tasks due in that
        // span, so the search timeout fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue("the search timed out", Headsets.shown(connect, R.id.ll_bluetooth_set));
        // The GATT object kept earlier must be closed, not just left behind.
        assertTrue("the pending link was closed", shadowOf(pending).isClosed());
        // The link also drops its reference to the closed GATT.
        assertNull(link.gatt);
    }
}
