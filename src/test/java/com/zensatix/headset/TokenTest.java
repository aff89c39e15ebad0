/*
 * Checks how the app's requests react to short-lived tokens under Robolectric. This class's own
 * startServer starts the StubServer from a modified seed, and WithServer still stops it after the
 * class. Each test signs in, opens ResetPasswordActivity and taps the get-code button to send an
 * authenticated request. The refresh case then compares stored tokens, and the logout cases wait
 * on loginScreenOpened.
 */
package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zensatix.headset.ui.activity.AuthCodeLoginActivity;
import com.zensatix.headset.ui.activity.ResetPasswordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.firmware.SpUtils;
import environment.AppComponent;
import session.SessionManager;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12 and the token rules under every request (RetrofitClient's AuthInterceptor, ResponseObserver): an expired access
 * token is refreshed silently; a login elsewhere, or a refresh token that has expired too, sends the user to the login screen.
 * The server here gives access tokens 1 s and refresh tokens 3 s of life.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenTest extends WithServer {

    /**
     * It has the same name as WithServer.startServer, so JUnit treats the parent's method as
     * shadowed and runs only this one before the class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // The path is relative to the working directory, so these tests must run from the project
        // root.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.addProperty("accessTokenSeconds", 1);
        seed.addProperty("refreshTokenSeconds", 3);
        // A temporary copy leaves seed.json itself unchanged for the other test classes.
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        s = StubServer.start(0, file);
        System.setProperty("headset.server", s.url());
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheRequestGoesThrough() throws Exception {
        Jobs.signIn(s, "13700137012");
        // Captured before the wait, so the assertions below can tell the refreshed pair from the
        // original one.
        String oldToken = SessionManager.accessToken, oldRefresh = (String) SpUtils.get(RuntimeEnvironment.getApplication(), "refresh_token", "");
        ResetPasswordActivity screen = Headsets.open(ResetPasswordActivity.class);
        // 1200 ms outlives the 1 s access token but not the 3 s refresh token, so the tap's
        // request needs a refresh.
        Thread.sleep(1200);
        Jobs.tap(screen.findViewById(R.id.tv_get_auth_code));

        Jobs.until("code sent", () -> screen.getString(R.string.auth_code_sended).equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(oldToken, SessionManager.accessToken);
        assertEquals(SessionManager.accessToken, SpUtils.get(screen, "access_token", ""));
        assertNotEquals(oldRefresh, SpUtils.get(screen, "refresh_token", ""));
        assertFalse(loginScreenOpened());
    }

    @Test
    public void aLoginOnAnotherPhoneLogsThisOneOut() throws Exception {
        String phone = "13700137013";
        Jobs.signIn(s, phone);
        // Asks for a code and logs in again with the same number through the API, as another phone
        // would. The code comes from s.lastCode, so this session's tokens are no longer the newest
        // for the account.
        AppComponent.getInstance().getApiService().smsRegisterOrLoginCode("other-phone", phone).blockingFirst();
        AppComponent.getInstance().getApiService().loginByAuthCode(phone, s.lastCode(phone)).blockingFirst();
        ResetPasswordActivity screen = Headsets.open(ResetPasswordActivity.class);
        Jobs.tap(screen.findViewById(R.id.tv_get_auth_code));

        Jobs.until("logged out", TokenTest::loginScreenOpened);
        assertFalse(SessionManager.isLoggedIn());
        assertEquals("", SpUtils.get(screen, "access_token", ""));
        assertEquals(screen.getString(R.string.login_invalid_please_log_in_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whenTheRefreshTokenHasExpiredTooTheUserIsLoggedOut() throws Exception {
        Jobs.signIn(s, "13700137014");
        ResetPasswordActivity screen = Headsets.open(ResetPasswordActivity.class);
        // 3200 ms outlives both the 1 s access token and the 3 s refresh token, so refreshing
        // fails too.
        Thread.sleep(3200);
        Jobs.tap(screen.findViewById(R.id.tv_get_auth_code));

        Jobs.until("logged out", TokenTest::loginScreenOpened);
        assertFalse(SessionManager.isLoggedIn());
    }

    /** Whether the app (not a screen) started the login screen, as its logout does. */
    static boolean loginScreenOpened() {
        // Robolectric removes the returned intent from its list of started activities, so each
        // call looks at the next one. Null, or an intent for another activity, gives false.
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null && AuthCodeLoginActivity.class.getName().equals(next.getComponent().getClassName());
    }
}
