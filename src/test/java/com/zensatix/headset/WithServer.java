package com.zensatix.headset;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import environment.AppComponent;
import stubserver.StubServer;

/** A job test class against the app's server stand-in: one server per class, a fresh install per test. */
public abstract class WithServer {
    static StubServer s;

    @BeforeClass
    public static void startServer() throws Exception {
        s = StubServer.start(0);
        System.setProperty("headset.server", s.url());
    }

    @AfterClass
    public static void stopServer() {
        s.stop();
        System.clearProperty("headset.server");
        AppComponent.getInstance().client = null;
    }

    @Before
    public void freshInstall() {
        Jobs.freshInstall();
    }
}
