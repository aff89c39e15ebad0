package com.zensatix.headset;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zensatix.headset.ui.activity.FindEarbudActivity;
import com.zensatix.headset.ui.activity.HeadsetSetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.firmware.SpUtils;
import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 22: find my earbuds: the picture follows the earbuds' signal strength, and a tap makes them sound. */
@RunWith(RobolectricTestRunner.class)
public class FindEarbudTest {

    @After
    public void tearDown() {
        Headsets.closeAll();
    }

    /**
     * Reads the resource id Robolectric recorded when the drawable was made, so the view must hold
     * a drawable loaded from a resource.
     */
    static int picture(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void proximityFollowsTheSignalAndTapRingsTheEarbuds() throws Exception {
        Jobs.freshInstall();
        StandInHeadset h = Headsets.connectEarbuds(Model.T1, 0, "T1");
        SpUtils.put(AppApplication.instance, "is_know_find_earbud", true);
        HeadsetSetActivity dashboard = Headsets.open(HeadsetSetActivity.class);
        Jobs.until("the dashboard connected", () -> Headsets.shown(dashboard, R.id.cl_t1));

        Jobs.tap(Headsets.view(dashboard, R.id.rl_find_earbud_t1));
        FindEarbudActivity find = Headsets.follow(dashboard, FindEarbudActivity.class);
        ImageView location = Headsets.view(find, R.id.iv_location);
        h.advertise(-75); // about six metres
        // The visibility and null checks come first, so picture() is never handed a missing
        // drawable.
        Jobs.until("the far picture", () -> location.getVisibility() == View.VISIBLE && location.getDrawable() != null
                && picture(location) == R.mipmap.img_circle_3);

        View drag = Headsets.view(find, R.id.dv_drag);
        long t = SystemClock.uptimeMillis();
        // A press and a release at the same point, 50 ms apart, are dispatched straight to the
        // drag view as a tap that does not move.
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one is required, so a tap that asked the earbuds twice fails here.
        Jobs.until("the find tone asked of the earbuds", () -> h.state.findRequests == 1);
    }
}
