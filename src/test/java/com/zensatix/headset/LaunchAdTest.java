/*
 * Runs the launch against the test server, which has a launch ad. The launcher must hand off to
 * the ad splash with the server's first running ad. Skipping the ad must lead to the code-login
 * screen.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.zensatix.headset.bean.AdvertiseInfo;
import com.zensatix.headset.ui.activity.AdSplashActivity;
import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;
import com.zensatix.headset.ui.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1, its ad branch: the server has a launch ad, so the splash shows it before the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAdTest extends WithServer {

    @Test
    public void theServersAdIsShownAndSkipLeadsToLogin() throws Exception {
        LauncherActivity launcher = Headsets.open(LauncherActivity.class);
        // The launcher opens its next screen from a timer. The test polls for up to 6 seconds,
        // idling the looper each round.
        Intent next = LaunchScreen.waitForNext(launcher, 6000);
        assertEquals(AdSplashActivity.class.getName(), next.getComponent().getClassName());
        // The ad travels to the splash as a parcelable extra, so its id is read straight from the
        // intent.
        AdvertiseInfo ad = next.getParcelableExtra("AD_INFO");
        assertEquals("the first running launch ad of the server", "11", ad.id);

        Activity splash = Headsets.open(AdSplashActivity.class, next);
        // The skip area is tapped rather than waited out, so the next intent must come within 3
        // seconds.
        Jobs.tap(splash.findViewById(R.id.layout_jump));
        assertEquals(AuthCodeLoginActivity.class.getName(), LaunchScreen.waitForNext(splash, 3000).getComponent().getClassName());
    }
}
