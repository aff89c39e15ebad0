package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zensatix.headset.ui.activity.HeadsetSetActivity;
import com.zensatix.headset.ui.view.ColorPickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 17, the earbud light: on the S10 dashboard pick a colour on the wheel; the earbuds take it and a dashboard opened afresh shows it. */
@RunWith(RobolectricTestRunner.class)
public class EarbudLightColourTest {

    @After
    public void tearDown() {
        Headsets.closeAll();
    }

    /** Lets the screen lay itself out and run what it posted for later (the wheel places its cursor 300 ms after a report). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static void touch(ColorPickerView picker, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        picker.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colourPickedOnTheWheelReachesTheEarbudsAndComesBack() throws Exception {
        Jobs.freshInstall();
        StandInHeadset h = Headsets.connectEarbuds(Model.S10, 1, "F20");
        HeadsetSetActivity dashboard = Headsets.open(HeadsetSetActivity.class);
        Jobs.until("the light read (blue)", () -> Headsets.shown(dashboard, R.id.cl_s10) && HeadsetSetActivity.lightBlue == 255);
        assertFalse("the random colour mode hides the wheel", Headsets.shown(dashboard, R.id.ll_light_group));

        Jobs.tap(Headsets.view(dashboard, R.id.iv_model));
        Jobs.until("own colour mode on the earbuds", () -> h.state.settings[14] == 0);
        settle();
        ColorPickerView picker = Headsets.view(dashboard, R.id.color_picker);
        assertTrue("the wheel is laid out", picker.wheelView.getWidth() > 0);

        // A finger lands on the wheel, slides and lifts three quarters of the way out, up and to the left of the centre.
        float r = picker.wheelView.getWidth() / 2f, cx = picker.wheelView.getLeft() + r, cy = picker.wheelView.getTop() + r;
        touch(picker, MotionEvent.ACTION_DOWN, cx - 0.6f * r, cy);
        touch(picker, MotionEvent.ACTION_MOVE, cx - 0.65f * r, cy - 0.375f * r);
        touch(picker, MotionEvent.ACTION_UP, cx - 0.65f * r, cy - 0.375f * r);
        int x = (int) (cx - 0.65f * r), y = (int) (cy - 0.375f * r);
        int picked = picker.wheelBitmap.getPixel(x - picker.wheelView.getLeft(), y - picker.wheelView.getTop());
        assertTrue("a colour under the finger, not the blue it had", Color.alpha(picked) == 255 && picked != Color.BLUE);
        byte[] s = h.state.settings;
        Jobs.until("the colour on the earbuds", () -> (s[9] & 0xFF) == Color.red(picked) && (s[10] & 0xFF) == Color.green(picked)
                && (s[11] & 0xFF) == Color.blue(picked));

        // The app started afresh (no colour kept in memory) reads the colour from the earbuds and puts the wheel's cursor on it.
        Headsets.closeScreens();
        HeadsetSetActivity.lightRed = HeadsetSetActivity.lightGreen = HeadsetSetActivity.lightBlue = 0;
        HeadsetSetActivity reopened = Headsets.open(HeadsetSetActivity.class);
        Jobs.until("the colour read from the earbuds", () -> Color.rgb(HeadsetSetActivity.lightRed, HeadsetSetActivity.lightGreen,
                HeadsetSetActivity.lightBlue) == picked);
        settle();
        assertTrue(Headsets.shown(reopened, R.id.ll_light_group));
        ColorPickerView wheel = Headsets.view(reopened, R.id.color_picker);
        assertTrue("cursor shown", wheel.cursorView.getVisibility() == android.view.View.VISIBLE);
        assertEquals(picked, wheel.bitmap.getPixel(wheel.touchX - wheel.wheelView.getLeft(), wheel.touchY - wheel.wheelView.getTop()));
        assertTrue("cursor where the finger lifted", Math.hypot(wheel.touchX - x, wheel.touchY - y) < 4);
    }
}
