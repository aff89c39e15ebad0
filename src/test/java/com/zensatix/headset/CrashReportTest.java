package com.zensatix.headset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Crash reporting: once the main screen has started, an uncaught exception reaches the crash-report SDK's handler. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest extends WithServer {

    @Test
    public void theMainScreenStartsTheCrashHandler() throws Exception {
        SignedIn.mainTab("13800000090", R.id.rb_headset);
        Jobs.until("the SDK's crash handler", () -> Thread.getDefaultUncaughtExceptionHandler() != null
                && Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("com.tencent.bugly."));
    }
}
