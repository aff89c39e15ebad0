package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;
import com.zensatix.headset.ui.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void freshInstallWithNoServerGoesToLoginAfterItsWait() throws Exception {
        System.setProperty("headset.server", "http://127.0.0.1:9/");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing opens before the wait", shadowOf(launcher).getNextStartedActivity());
        Intent next = LaunchScreen.waitForNext(launcher, 6000);
        assertEquals(AuthCodeLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
