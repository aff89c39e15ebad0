/*
 * Checks the server-region picker. With the China server on, it taps the second row of the country
 * list and confirms the dialog. It then expects result code 3002, a finishing screen, the stored
 * is_china_server set to false, and SessionManager reporting a non-China server. The @After method
 * switches back to China so later tests in the same process start there.
 */
package com.zensatix.headset;

import static com.zensatix.headset.Jobs.dialogView;
import static com.zensatix.headset.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.zensatix.headset.ui.activity.SelectCountryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.firmware.SpUtils;
import session.SessionManager;

/** Job 42: picking the server region China / United States. */
@RunWith(RobolectricTestRunner.class)
public class ServerRegionTest {

    @After
    public void china() {
        // The region lives in SessionManager's static state and outlives this test, so it is
        // restored after every run.
        SessionManager.setChinaServer(true);
    }

    @Test
    public void pickingAmericaSwitchesTheRegionAndReturns3002() throws Exception {
        SessionManager.setChinaServer(true);
        SelectCountryActivity country = Headsets.open(SelectCountryActivity.class);
        // Row index 1 is the list's second row, the one the test name calls America.
        tap(Headsets.row(country.findViewById(R.id.rv_items), 1));
        // bt_comfirm is the dialog's confirm button.
        tap(dialogView(country, R.id.bt_comfirm));
        assertEquals(3002, shadowOf(country).getResultCode());
        assertTrue(country.isFinishing());
        // The default given here is true, so FALSE proves the key was written as false rather than
        // just missing.
        assertEquals(Boolean.FALSE, SpUtils.get(country, "is_china_server", true));
        assertFalse(SessionManager.isChinaServer());
    }
}
