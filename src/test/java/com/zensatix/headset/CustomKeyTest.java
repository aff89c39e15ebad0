package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.ui.activity.CustomKeyAcitivity;
import com.zensatix.headset.ui.activity.HeadsetSetActivity;
import com.zensatix.headset.ui.activity.SetCustomKeyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 21: give a touch gesture another function, then reset the keys; the headset keeps what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class CustomKeyTest {

    @After
    public void tearDown() {
        Headsets.closeAll();
    }

    @Test
    public void pickedFunctionAndResetReachTheHeadset() throws Exception {
        Jobs.freshInstall();
        StandInHeadset h = Headsets.connectEarbuds(Model.F20_PRO, 2, "F20 Pro");
        HeadsetSetActivity dashboard = Headsets.open(HeadsetSetActivity.class);
        Jobs.until("the keys read", () -> HeadsetSetActivity.leftConnected && HeadsetSetActivity.rightConnected
                && h.state.settings[3] == 3 && Headsets.shown(dashboard, R.id.cl_f20_pro));

        Jobs.tap(Headsets.view(dashboard, R.id.rl_key_f20_pro));
        CustomKeyAcitivity keys = Headsets.follow(dashboard, CustomKeyAcitivity.class);
        // Expected labels come from the app's own function_list array, so the checks follow the
        // resources; index 0 is the left double tap's label before any change.
        String[] names = keys.getResources().getStringArray(R.array.function_list);
        assertEquals(names[0], Headsets.text(keys, R.id.tv_left_double_click_operation).toString());

        Jobs.tap(Headsets.view(keys, R.id.rl_left_double_click));
        // Takes the intent the key list started so the picker opens with it and its result can
        // later be returned against the same request.
        Intent request = shadowOf(keys).getNextStartedActivity();
        SetCustomKeyActivity pick = Headsets.open(SetCustomKeyActivity.class, request);
        // Picking row 2 must make the headset's byte 0 read 2, and the label must become names[2].
        Jobs.tap(Headsets.row(Headsets.<RecyclerView>view(pick, R.id.rv_list), 2)); // "Next song"
        Jobs.until("the key on the headset", () -> h.state.settings[0] == 2);
        // Back: the picked function comes back to the key list.
        shadowOf(keys).receiveResult(request, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Runs the main looper so the key list handles the delivered result before its label is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(names[2], Headsets.text(keys, R.id.tv_left_double_click_operation).toString());

        Jobs.tap(Headsets.view(keys, R.id.iv_reset));
        Jobs.tap(Jobs.dialogView(keys, R.id.bt_comfirm));
        // After the reset, the first four setting bytes must equal {0, 4, 0, 2}; the labels then
        // show names[0] for left double tap and names[4] for left long touch.
        Jobs.until("the default keys on the headset", () -> Arrays.equals(Arrays.copyOf(h.state.settings, 4), new byte[]{0, 4, 0, 2}));
        assertEquals(names[0], Headsets.text(keys, R.id.tv_left_double_click_operation).toString());
        assertEquals(names[4], Headsets.text(keys, R.id.tv_left_long_touch_operate).toString());
    }
}
