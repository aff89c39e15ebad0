package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zensatix.headset.ui.activity.EnterGuideActivity;
import com.zensatix.headset.ui.activity.GuideActivity;
import com.zensatix.headset.ui.activity.Halo20SoundSetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.firmware.SpUtils;
import session.SessionManager;

/** Job 16: the first-use guide after a device is connected, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @After
    public void closeScreens() {
        Headsets.closeScreens();
    }

    /** The connecting screen set the model (Halo20): intro → guide pages → the last page's button → the Halo20 settings. */
    @Test
    public void firstUseGuideEndsOnTheModelsSettings() throws Exception {
        SessionManager.deviceType = 5;
        EnterGuideActivity enter = Headsets.open(EnterGuideActivity.class);
        assertEquals(enter.getString(R.string.holo_20), Headsets.text(enter, R.id.tv_name).toString());

        Jobs.tap(Headsets.view(enter, R.id.bt_enter_guide));
        assertFalse("Halo20 guide still marked unseen", (Boolean) SpUtils.get(enter, "first_hol0_20_guide", true));
        assertTrue(enter.isFinishing());
        GuideActivity guide = Headsets.follow(enter, GuideActivity.class);

        ViewPager pager = Headsets.view(guide, R.id.mainViewPager);
        assertEquals("Halo20 guide pages", 6, pager.getAdapter().getCount());
        assertEquals("one dot a page", 6, ((LinearLayout) Headsets.view(guide, R.id.inLinearLayout)).getChildCount());
        TextView skip = Headsets.view(guide, R.id.skipButton);
        assertEquals(View.VISIBLE, skip.getVisibility());

        // A dot takes the person to its page.
        Jobs.tap(((LinearLayout) Headsets.view(guide, R.id.inLinearLayout)).getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        // The person swipes to the last page (on a laid-out screen; the swipe settles there).
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        assertEquals(guide.getString(R.string.jump_over), skip.getText().toString());
        pager.setCurrentItem(5, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(guide.getString(R.string.enter_main_page), skip.getText().toString());

        Jobs.tap(skip);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(Halo20SoundSetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** After the first connection the guide can only be left through its button; opened from a More screen, back leaves it. */
    @Test
    public void backLeavesOnlyAGuideOpenedFromSettings() {
        SessionManager.deviceType = 9;
        GuideActivity first = Headsets.open(GuideActivity.class,
                new Intent(AppApplication.instance, GuideActivity.class).putExtra("isFromSetting", false));
        first.onBackPressed();
        assertFalse("back left the first-use guide", first.isFinishing());
        assertEquals(View.VISIBLE, Headsets.view(first, R.id.skipButton).getVisibility());

        GuideActivity fromMore = Headsets.open(GuideActivity.class);
        assertEquals(5, ((ViewPager) Headsets.view(fromMore, R.id.mainViewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, Headsets.view(fromMore, R.id.backButton).getVisibility());
        fromMore.onBackPressed();
        assertTrue(fromMore.isFinishing());
    }

    /** With no model known (the type sign-out leaves) the guide has no pages, and its button only closes it. */
    @Test
    public void guideWithoutAModelOnlyCloses() throws Exception {
        SessionManager.deviceType = -1;
        GuideActivity none = Headsets.open(GuideActivity.class,
                new Intent(AppApplication.instance, GuideActivity.class).putExtra("isFromSetting", false));
        assertEquals(0, ((LinearLayout) Headsets.view(none, R.id.inLinearLayout)).getChildCount());
        Jobs.tap(Headsets.view(none, R.id.skipButton));
        assertNull(shadowOf(none).getNextStartedActivity());
        assertTrue(none.isFinishing());
    }
}
