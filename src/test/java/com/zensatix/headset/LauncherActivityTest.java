/*
 * Checks that a fresh install with no server to answer still leaves the launcher for code login.
 * It leaves only after the launcher's own wait has passed.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;
import com.zensatix.headset.ui.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void freshInstallWithNoServerGoesToLoginAfterItsWait() throws Exception {
        Jobs.freshInstall();
        // The app's server setting is pointed at an address where the test expects no server to
        // answer.
        System.setProperty("headset.server", "http://127.0.0.1:9/");
        long start = System.currentTimeMillis();
        LauncherActivity launcher = Headsets.open(LauncherActivity.class);
        Intent next = LaunchScreen.waitForNext(launcher, 8000);
        assertEquals(AuthCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        // The wait is timed from before the screen opens. A jump to login in under 3 seconds fails
        // the test.
        assertTrue("opens only after its wait", System.currentTimeMillis() - start >= 3000);
    }
}
