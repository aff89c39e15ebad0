package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.ui.activity.DeviceConnectionActivity;
import com.zensatix.headset.ui.activity.HeadsetSetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.firmware.SpUtils;
import gaia.client.GaiaClientService;
import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 13: connect S10 earbuds paired in the OS from the connect screen; their dashboard opens and the device is saved to the account. */
@RunWith(RobolectricTestRunner.class)
public class EarbudConnectTest extends WithServer {

    @After
    public void tearDown() {
        Headsets.closeAll();
    }

    @Test
    public void connectScreenJoinsTheS10AndItsDashboardBindsIt() throws Exception {
        Jobs.signIn(s, "13600136013");
        Headsets.releaseLink();
        StandInHeadset h = StandInHeadset.start(Model.S10);
        SpUtils.put(AppApplication.instance, "first_s10_guide", false); // guide already seen: straight to the dashboard
        DeviceConnectionActivity connect = Headsets.open(DeviceConnectionActivity.class,
                new Intent(AppApplication.instance, DeviceConnectionActivity.class).putExtra("device_type", 1));
        // peekNextStartedActivity only looks at the queued intent and leaves it for
        // Headsets.follow to open.
        Jobs.until("the screen to move on", () -> org.robolectric.Shadows.shadowOf(connect).peekNextStartedActivity() != null);
        assertTrue(GaiaClientService.getTransportRouter().isConnected());
        assertEquals(h.device, AppApplication.instance.bluetoothDevice);

        HeadsetSetActivity dashboard = Headsets.follow(connect, HeadsetSetActivity.class);
        // The connect screen must have finished itself after handing over to the dashboard.
        assertTrue(connect.isFinishing());
        Jobs.until("the S10 card", () -> Headsets.shown(dashboard, R.id.cl_s10));
        assertFalse(Headsets.shown(dashboard, R.id.cl_t1));
        assertTrue(Headsets.shown(dashboard, R.id.ll_battery_left));
        Jobs.until("the device saved to the account",
                () -> !DaoManager.getInstance(dashboard).getRightMacsByProductTypeId("1390472666352275456").isEmpty());
        // The stored address is compared with the model's address ignoring letter case.
        assertTrue(DaoManager.getInstance(dashboard).getRightMacsByProductTypeId("1390472666352275456").get(0).equalsIgnoreCase(h.model.address));
        assertFalse("no disconnect hint", Headsets.shown(dashboard, R.id.tv_hint));
    }
}
