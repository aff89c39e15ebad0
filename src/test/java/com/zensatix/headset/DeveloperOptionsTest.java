package com.zensatix.headset;

import static com.zensatix.headset.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CompoundButton;

import com.zensatix.headset.ui.activity.DeveloperOptionActivity;
import com.zensatix.headset.ui.activity.EarbudTemperatureTestActivity;
import com.zensatix.headset.ui.activity.LogcatActivity;
import com.zensatix.headset.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.firmware.SpUtils;
import logs.LogFileSaver;
import stubdevice.Model;
import stubdevice.StandInHeadset;

/** Job 45: the developer contact in feedback unlocks the My tab's developer entry and its full menu. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsTest extends WithServer {

    @After
    public void userModeAgain() {
        // Removing "is_developer_model" puts the app back in user mode so the next test does not
        // start with the developer entry unlocked.
        SpUtils.remove(AppApplication.instance, "is_developer_model");
        Headsets.closeAll();
    }

    @Test
    public void developerContactInFeedbackUnlocksTheFullDeveloperMenu() throws Exception {
        MainActivity before = SignedIn.mainTab("13800000045", R.id.rb_my);
        assertEquals(View.GONE, before.findViewById(R.id.siv_developer).getVisibility());
        // A send that does not finish the commit screen is how the test sees the contact was not
        // filed as feedback.
        assertFalse("the developer contact is not sent as feedback",
                FeedbackTest.send("let me in", "developer@feedback.test", null).isFinishing());

        // The My tab is opened again so its developer entry is built after the unlock.
        MainActivity main = SignedIn.mainTab("13800000045", R.id.rb_my);
        View entry = main.findViewById(R.id.siv_developer);
        assertEquals(View.VISIBLE, entry.getVisibility());
        tap(entry);
        DeveloperOptionActivity dev = Headsets.follow(main, DeveloperOptionActivity.class);
        assertEquals(View.VISIBLE, dev.findViewById(R.id.ll_bluetooth_option).getVisibility());
        assertEquals(View.VISIBLE, dev.findViewById(R.id.rl_ota_beta).getVisibility());
    }

    @Test
    public void logcatSwitchFollowsTheEarbudsAndCaptureShowsTheirLogWhole() throws Exception {
        StandInHeadset h = Headsets.connectEarbuds(Model.T1, 0, "T1");
        h.state.logging = true;
        DeveloperOptionActivity dev = Headsets.open(DeveloperOptionActivity.class);
        tap(Headsets.view(dev, R.id.siv_logcat));
        LogcatActivity logcat = Headsets.follow(dev, LogcatActivity.class);
        Jobs.until("the switch shows the earbuds' log on", () -> Headsets.checked(logcat, R.id.cb_toggle));
        // Uses press rather than tap so the toggle counts as the user's and the change is sent to
        // the earbuds.
        EarbudDashboardTest.press((CompoundButton) Headsets.view(logcat, R.id.cb_toggle));
        Jobs.until("the earbuds' log switched off", () -> !h.state.logging);

        String log = "stand-in T1 v1.2 started\nlog off\n";
        tap(Headsets.view(logcat, R.id.bt_capture));
        Jobs.until("the earbuds' log shown", () -> Headsets.text(logcat, R.id.tv_logcat).toString().equals(log));
        // Two more taps keep capturing until the button reads restart_capture; the text must then
        // be unchanged, so no line was added or repeated.
        tap(Headsets.view(logcat, R.id.bt_capture));
        tap(Headsets.view(logcat, R.id.bt_capture));
        Jobs.until("no more log", () -> logcat.getString(R.string.restart_capture).equals(Headsets.text(logcat, R.id.bt_capture).toString()));
        assertEquals(log, Headsets.text(logcat, R.id.tv_logcat).toString());

        tap(Headsets.view(logcat, R.id.bt_save));
        // Save writes into LogFileSaver's log directory; exactly one file must be there, holding
        // the captured text read back as UTF-8.
        File[] saved = LogFileSaver.instance.logDir.listFiles();
        assertEquals(1, saved.length);
        assertEquals(log, new String(Files.readAllBytes(saved[0].toPath()), "UTF-8"));
    }

    @Test
    public void temperatureScreenShowsBothEarbudsReadings() throws Exception {
        Headsets.connectEarbuds(Model.F20_PRO, 2, "F20 Pro");
        DeveloperOptionActivity dev = Headsets.open(DeveloperOptionActivity.class);
        tap(Headsets.view(dev, R.id.siv_earbud_temperature));
        EarbudTemperatureTestActivity temperature = Headsets.follow(dev, EarbudTemperatureTestActivity.class);
        Jobs.until("the right earbud's reading", () -> "右耳温度:37℃".contentEquals(Headsets.text(temperature, R.id.tv_right)));
        assertEquals("左耳温度:35℃", Headsets.text(temperature, R.id.tv_left).toString());
    }
}
