package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zensatix.headset.bean.LoginRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.ResetPasswordRequest;
import com.zensatix.headset.net.ApiService;
import com.zensatix.headset.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.firmware.MusicPlayTimer;
import app.firmware.SpUtils;
import app.util4.ClickUtil;
import environment.AppComponent;
import session.SessionManager;
import stubserver.StubServer;

/** What the job tests share: a fresh app state per test, waiting for Rx results, typing, tapping, and a signed-in user. */
final class Jobs {
    private Jobs() {
    }

    /** The app's static session copies and service as a fresh install has them (Robolectric renews preferences, not statics). */
    static void freshInstall() {
        AppComponent.getInstance().client = null;
        SessionManager.accessToken = SessionManager.accountId = SessionManager.accountName = SessionManager.inputAccountName = "";
        SessionManager.socialId = SessionManager.avatarUrl = SessionManager.nickname = SessionManager.providerType = "";
        SessionManager.bindUsers = null;
        SessionManager.isLoggedIn = false;
        SessionManager.isChinaServer = SessionManager.isFirstLocation = SessionManager.firstLaunch = true;
        SessionManager.thirdPartyLoginType = -1;
        SessionManager.deviceType = 0;
        com.zensatix.headset.ui.activity.HeadsetSetActivity.lightRed = com.zensatix.headset.ui.activity.HeadsetSetActivity.lightGreen
                = com.zensatix.headset.ui.activity.HeadsetSetActivity.lightBlue = 0;
        com.zensatix.headset.ui.activity.HeadsetSetActivity.customModeOn = false;
        // The host part: the app binds its own music service (MusicPlayTimer), which Robolectric serves only when told to.
        Application app = RuntimeEnvironment.getApplication();
        Intent music = new Intent(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(music.getComponent(), Robolectric.setupService(MusicService.class).onBind(music));
        MusicPlayTimer.instance = null;
    }

    /** Idles the main looper until the condition holds (Rx answers come back through it), failing after a few seconds. */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for a code other than the one the account was last texted, and returns it. */
    static String newCode(StubServer s, String account, String before) throws InterruptedException {
        until("code texted to " + account, () -> s.lastCode(account) != null && !s.lastCode(account).equals(before));
        return s.lastCode(account);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps a view as a person does: after a pause longer than the app's 400 ms double-tap guard. */
    static void tap(Activity a, int id) throws InterruptedException {
        Thread.sleep(420);
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the dialog the screen shows last. */
    static View dialog(FragmentActivity a) {
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) shown = f;
        assertNotNull("no dialog shown", shown);
        return shown.getView();
    }

    /** Taps a button of the dialog the screen shows last. */
    static void tapInDialog(FragmentActivity a, int id) throws InterruptedException {
        View button = dialog(a).findViewById(id);
        Thread.sleep(420);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the account a password through the app's forgotten-password requests. */
    static void setPassword(StubServer s, String account, String password) {
        ApiService api = AppComponent.getInstance().getApiService();
        api.smsForgetPasswordCode("test-device", account).blockingFirst();
        String code = ClickUtil.encrypt(s.lastCode(account));
        assertEquals(0, api.resetPassword("forgetPassword", new ResetPasswordRequest(code, account, ClickUtil.encrypt(password))).blockingFirst().getCode());
    }

    /** The server's answer to a password login. */
    static int passwordLogin(String account, String password) {
        LoginRequest request = new LoginRequest();
        request.setMsisdn(account);
        request.setPassword(ClickUtil.encrypt(password));
        return AppComponent.getInstance().getApiService().loginByPwd(request).blockingFirst().getCode();
    }

    /** The code the server answers a request made with this access token (what the server thinks of a token). */
    static int serverCode(StubServer s, String path, String token) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(s.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (java.io.InputStream in = c.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().get("code").getAsInt();
        }
    }

    /** Signs up/in with a texted code through the app's own service, and stores the session as the login screen does. */
    static LoginResonse signIn(StubServer s, String account) {
        ApiService api = AppComponent.getInstance().getApiService();
        api.smsRegisterOrLoginCode("test-device", account).blockingFirst();
        LoginResonse login = api.loginByAuthCode(account, s.lastCode(account)).blockingFirst().getData();
        SessionManager.accountName = SessionManager.inputAccountName = account;
        SpUtils.put(AppApplication.instance, "account_name", account);
        SpUtils.put(AppApplication.instance, "accountId", SessionManager.accountId = login.getAccountId());
        SessionManager.saveProfile(login);
        SessionManager.isLoggedIn = true;
        SpUtils.put(AppApplication.instance, "is_login", true);
        return login;
    }
}
