package com.zensatix.headset;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The README's start command: runs LaunchScreen (the app under Robolectric) and exits with its outcome. */
public class StartApp {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(LaunchScreen.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
