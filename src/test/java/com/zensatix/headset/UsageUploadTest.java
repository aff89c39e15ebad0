/*
 * Signs in and builds AccountManagerActivity, then pauses and stops it so that no screen stays in
 * the foreground. It then waits for the StubServer to receive a usage record for that user and for
 * the local usage table to empty.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensatix.headset.db.DaoManager;
import com.zensatix.headset.ui.activity.AccountManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 51: when the app's last screen goes to the background, its usage records go to the server. */
@RunWith(RobolectricTestRunner.class)
public class UsageUploadTest extends WithServer {

    @Test
    public void goingToTheBackgroundUploadsTheRecordsAndClearsThem() throws Exception {
        String userId = Jobs.signIn(s, "13300133051").getAccountId();
        ActivityController<AccountManagerActivity> screen = Robolectric.buildActivity(AccountManagerActivity.class).setup();
        // Pause then stop follows the lifecycle order of leaving a screen.
        screen.pause().stop();

        Jobs.until("records received", () -> !s.usageRecords().isEmpty());
        JsonObject record = s.usageRecords().get(0);
        assertEquals(userId, record.get("userId").getAsString());
        JsonElement last = null;
        // Only the last app_count_time entry is kept, the one written on going to the background.
        for (JsonElement e : record.getAsJsonObject("collectData").getAsJsonArray("app_count_time")) last = e;
        assertEquals("the going-to-background record", 2, last.getAsJsonObject().get("appInType").getAsInt());
        Jobs.until("local records cleared", () -> DaoManager.getInstance(screen.get()).appAcountTimeDao.count() == 0);
    }
}
