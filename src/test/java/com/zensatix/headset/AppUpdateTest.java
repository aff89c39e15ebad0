/*
 * Tests the app's version check against the stub server, which offers 2.14.0 with a changelog. The
 * first test signs in, opens the app settings, waits for the new-version mark and taps the check
 * row to read the dialog. The second opens the main screen twice. The first visit must offer the
 * version. The second visit, with notifications already granted, checks again but must not show
 * the dialog. UpgradeChecker's static fields are cleared before each test, so no result from an
 * earlier test carries over.
 */
package com.zensatix.headset;

import static com.zensatix.headset.Jobs.dialogView;
import static com.zensatix.headset.Jobs.tap;
import static com.zensatix.headset.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.zensatix.headset.ui.activity.AppSettingActivity;
import com.zensatix.headset.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.firmware.SpUtils;
import app.firmware.UpgradeChecker;

/** Job 40: the app asks the server for a newer version (the app is 2.13.7, the server has 2.14.0) and offers it. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest extends WithServer {

    @Before
    public void noCheckYet() {
        // These statics live as long as the test JVM, so a version, a dialog or a download flag
        // left by another test would change what the check does.
        UpgradeChecker.latestVersion = null;
        UpgradeChecker.appUpgradeDialog = null;
        UpgradeChecker.isDownloading = false;
    }

    @Test
    public void settingsMarkTheNewerServerVersionAndTheCheckShowsItsChangelog() throws Exception {
        Jobs.signIn(s, "13800000040");
        AppSettingActivity settings = Headsets.open(AppSettingActivity.class);
        View newTag = settings.findViewById(R.id.siv_check_upgrade).findViewById(R.id.newTag);
        // The mark appears only after the server has answered.
        until("the new-version mark shows", () -> newTag.getVisibility() == View.VISIBLE);
        tap(settings.findViewById(R.id.siv_check_upgrade));
        // The changelog and version text come from the stub server's reply.
        assertEquals("Faster device list; new sleep album.", ((TextView) dialogView(settings, R.id.changeLogTextView)).getText().toString());
        assertEquals("V2.14.0", ((TextView) dialogView(settings, R.id.versionTextView)).getText().toString());
    }

    @Test
    public void theAutomaticCheckOfTheMainScreenOffersAVersionOnlyOnce() throws Exception {
        // Removing the stored record for 2.14.0 lets the first main screen offer that version.
        SpUtils.remove(AppApplication.instance, "AppUpgrade:isNeedShow:version:2.14.0");
        MainActivity first = SignedIn.mainTab("13800000041", R.id.rb_headset);
        assertEquals("Faster device list; new sleep album.", ((TextView) dialogView(first, R.id.changeLogTextView)).getText().toString());
        // Clearing the field lets the wait below tell when the second check has been answered.
        UpgradeChecker.latestVersion = null;
        // Notifications were allowed in the system settings before the app ever asked: the main screen checks at once.
        SpUtils.remove(AppApplication.instance, "REQUEST_POST_NOTIFICATIONS");
        shadowOf(AppApplication.instance).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity second = Headsets.open(MainActivity.class);
        until("the second check was answered", () -> UpgradeChecker.latestVersion != null);
        // With the answer in and no changelog dialog, the same version is not offered a second
        // time.
        assertNull(Jobs.findInDialogs(second, R.id.changeLogTextView));
    }
}
