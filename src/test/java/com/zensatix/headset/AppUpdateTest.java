package com.zensatix.headset;

import static com.zensatix.headset.SignedIn.dialogView;
import static com.zensatix.headset.SignedIn.tap;
import static com.zensatix.headset.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zensatix.headset.ui.activity.AppSettingActivity;
import com.zensatix.headset.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.firmware.SpUtils;
import app.firmware.UpgradeChecker;

/** Job 40: the app asks the server for a newer version (the app is 2.13.7, the server has 2.14.0) and offers it. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @BeforeClass
    public static void up() throws Exception {
        SignedIn.startServer();
    }

    @AfterClass
    public static void down() {
        SignedIn.stopServer();
    }

    @Before
    public void noCheckYet() {
        UpgradeChecker.latestVersion = null;
        UpgradeChecker.appUpgradeDialog = null;
        UpgradeChecker.isDownloading = false;
    }

    @Test
    public void settingsMarkTheNewerServerVersionAndTheCheckShowsItsChangelog() throws Exception {
        SignedIn.logIn("13800000040");
        AppSettingActivity settings = (AppSettingActivity) LaunchScreen.open(new Intent(AppApplication.instance, AppSettingActivity.class));
        View newTag = settings.findViewById(R.id.siv_check_upgrade).findViewById(R.id.newTag);
        assertTrue("the new-version mark shows", waitFor(() -> newTag.getVisibility() == View.VISIBLE, 8000));
        tap(settings.findViewById(R.id.siv_check_upgrade));
        assertEquals("Faster device list; new sleep album.", ((TextView) dialogView(settings, R.id.changeLogTextView)).getText().toString());
        assertEquals("V2.14.0", ((TextView) dialogView(settings, R.id.versionTextView)).getText().toString());
    }

    @Test
    public void theAutomaticCheckOfTheMainScreenOffersAVersionOnlyOnce() throws Exception {
        SpUtils.remove(AppApplication.instance, "AppUpgrade:isNeedShow:version:2.14.0");
        MainActivity first = SignedIn.mainTab("13800000041", R.id.rb_headset);
        assertEquals("Faster device list; new sleep album.", ((TextView) dialogView(first, R.id.changeLogTextView)).getText().toString());
        UpgradeChecker.latestVersion = null;
        MainActivity second = SignedIn.mainTab("13800000041", R.id.rb_headset);
        assertTrue("the second check was answered", waitFor(() -> UpgradeChecker.latestVersion != null, 8000));
        assertNull(SignedIn.findInDialogs(second, R.id.changeLogTextView));
    }
}
