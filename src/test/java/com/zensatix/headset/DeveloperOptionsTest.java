package com.zensatix.headset;

import static com.zensatix.headset.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.zensatix.headset.ui.activity.DeveloperOptionActivity;
import com.zensatix.headset.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.firmware.SpUtils;

/** Job 45: the developer contact in feedback unlocks the My tab's developer entry and its full menu. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsTest extends WithServer {

    @After
    public void userModeAgain() {
        SpUtils.remove(AppApplication.instance, "is_developer_model");
    }

    @Test
    public void developerContactInFeedbackUnlocksTheFullDeveloperMenu() throws Exception {
        MainActivity before = SignedIn.mainTab("13800000045", R.id.rb_my);
        assertEquals(View.GONE, before.findViewById(R.id.siv_developer).getVisibility());
        assertFalse("the developer contact is not sent as feedback",
                FeedbackTest.send("let me in", "developer@feedback.test", null).isFinishing());

        MainActivity main = SignedIn.mainTab("13800000045", R.id.rb_my);
        View entry = main.findViewById(R.id.siv_developer);
        assertEquals(View.VISIBLE, entry.getVisibility());
        tap(entry);
        DeveloperOptionActivity dev = Headsets.follow(main, DeveloperOptionActivity.class);
        assertEquals(View.VISIBLE, dev.findViewById(R.id.ll_bluetooth_option).getVisibility());
        assertEquals(View.VISIBLE, dev.findViewById(R.id.rl_ota_beta).getVisibility());
    }
}
