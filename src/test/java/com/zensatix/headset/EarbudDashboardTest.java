package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import com.zensatix.headset.ui.activity.HeadsetSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.protocol.core.PluginState;
import gaia.client.GaiaClientService;
import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 17: the earbud dashboard shows the headset's batteries and switches in-ear detection and low latency on it. */
@RunWith(RobolectricTestRunner.class)
public class EarbudDashboardTest {
    StandInHeadset h;
    /**
     * The dashboard opened in setup; tests that reopen it use their own instance.
     */
    HeadsetSetActivity dashboard;

    @Before
    public void connect() throws Exception {
        Jobs.freshInstall();
        h = Headsets.connectEarbuds(Model.F20_PRO, 2, "F20 Pro");
        dashboard = Headsets.open(HeadsetSetActivity.class);
        Jobs.until("the settings read", () -> level(dashboard, R.id.bv_box) == 70);
    }

    @After
    public void tearDown() {
        Headsets.closeAll();
    }

    static int level(HeadsetSetActivity a, int id) {
        // Reads the view's level field directly, giving what the dashboard last set; the cast
        // fails if the id is not a BatteryView.
        return ((com.zensatix.headset.ui.view.BatteryView) a.findViewById(id)).level;
    }

    /** A finger on the switch: the app tells a user's toggle from its own by the pressed state. */
    static void press(CompoundButton b) {
        // Pressed is cleared again after the click, leaving the switch as a real release would.
        b.setPressed(true);
        b.performClick();
        b.setPressed(false);
    }

    @Test
    public void batteriesFollowTheHeadset() throws Exception {
        assertEquals(90, level(dashboard, R.id.bv_left));
        assertEquals(85, level(dashboard, R.id.bv_right));
        // Arguments are left, right and box, as the wait below shows: 40, 35, 20.
        h.setBattery(40, 35, 20);
        Jobs.until("the new battery levels", () -> level(dashboard, R.id.bv_left) == 40 && level(dashboard, R.id.bv_right) == 35 && level(dashboard, R.id.bv_box) == 20);
    }

    @Test
    public void inEarAndLowLatencySwitchesChangeTheHeadset() throws Exception {
        assertTrue("in-ear detection on at first", Headsets.checked(dashboard, R.id.cb_ear));
        press(Headsets.<CompoundButton>view(dashboard, R.id.cb_ear));
        // The check is on the headset's byte, not the switch, so a change that only moves the UI
        // would not pass.
        Jobs.until("in-ear detection off on the headset", () -> h.state.settings[15] == 1);

        assertFalse("low latency off at first", Headsets.checked(dashboard, R.id.cb_latency));
        press(Headsets.<CompoundButton>view(dashboard, R.id.cb_latency));
        // Both the headset byte and the switch must agree here, since the switch shows what the
        // headset reports back.
        Jobs.until("low latency on, as the headset reports", () -> h.state.settings[18] == 0 && Headsets.checked(dashboard, R.id.cb_latency));

        // A dashboard opened afresh reads both back from the headset.
        Headsets.closeScreens();
        HeadsetSetActivity reopened = Headsets.open(HeadsetSetActivity.class);
        Jobs.until("the settings read", () -> level(reopened, R.id.bv_box) == 70);
        assertFalse(Headsets.checked(reopened, R.id.cb_ear));
        assertTrue(Headsets.checked(reopened, R.id.cb_latency));
    }

    @Test
    public void anEarbudLeavingAndTheLinkDroppingShowOnTheDashboard() throws Exception {
        // Earbud 0 is the left one: unlinking it must grey the left earbud out and hide its
        // battery while the right battery stays.
        h.setEarbudLinked(0, false);
        Jobs.until("the left earbud greyed out", () -> Headsets.shown(dashboard, R.id.iv_left_disconnected)
                && !Headsets.shown(dashboard, R.id.ll_battery_left));
        assertTrue(Headsets.shown(dashboard, R.id.ll_battery_right));
        h.setEarbudLinked(0, true);
        Jobs.until("the left earbud back", () -> Headsets.shown(dashboard, R.id.ll_battery_left));

        // After the whole link drops, the hint must read earbud_disconnect_hint and the right
        // battery must be hidden too.
        h.dropLink();
        String hint = dashboard.getString(R.string.earbud_disconnect_hint);
        Jobs.until("the disconnect hint", () -> Headsets.shown(dashboard, R.id.tv_hint) && hint.contentEquals(Headsets.text(dashboard, R.id.tv_hint)));
        assertFalse(Headsets.shown(dashboard, R.id.ll_battery_right));
    }

    /** Opened while Bluetooth is off, the dashboard connects once Bluetooth is back on and the earbuds report in. */
    @Test
    public void aDashboardOpenedWithBluetoothOffConnectsWhenTheEarbudsComeBack() throws Exception {
        Headsets.closeScreens();
        // Turning Bluetooth off drops the earbuds' link.
        GaiaClientService.getTransportRouter().disconnect();
        // Waits for the command sender's state to be STOPPED, so the dashboard opened next finds
        // no live link.
        Jobs.until("the link down", () -> GaiaClientService.getQtilRouter().getCommandSender().state.get() == PluginState.STOPPED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        HeadsetSetActivity off = Headsets.open(HeadsetSetActivity.class);
        // With the adapter off, the new dashboard's hint must read bluetooth_close_hint.
        assertEquals(off.getString(R.string.bluetooth_close_hint), Headsets.text(off, R.id.tv_hint).toString());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(AppApplication.instance).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        off.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, h.device));
        // Runs 300 ms of posted main-thread work before polling for the settings read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Jobs.until("the settings read", () -> level(off, R.id.bv_box) == 70);
    }
}
