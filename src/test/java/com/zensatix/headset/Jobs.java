package com.zensatix.headset;

import static org.junit.Assert.assertEquals;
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

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginRequest;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.bean.ResetPasswordRequest;
import com.zensatix.headset.mvp.model.LoginModel;
import com.zensatix.headset.net.ApiService;
import com.zensatix.headset.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.firmware.MusicPlayTimer;
import app.firmware.SpUtils;
import app.util4.ClickUtil;
import environment.AppComponent;
import io.reactivex.Observable;
import session.SessionManager;
import stubserver.StubServer;

/** What the job tests share: a fresh app state per test, waiting for Rx results, typing, tapping, dialogs, and a signed-in user. */
final class Jobs {
    private Jobs() {
    }

    /** The app's static session copies and services as a fresh install has them, no screen open (Robolectric renews preferences, not statics). */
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
        // What the system does for the app's bindService calls (Robolectric binds nothing by itself): the music player
        // service (MusicPlayTimer) and the download library's service.
        Application app = RuntimeEnvironment.getApplication();
        Intent music = new Intent(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(music, music.getComponent(),
                Robolectric.setupService(MusicService.class).onBind(music));
        Intent files = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(files, files.getComponent(),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(files));
        Headsets.opened.clear();
        MusicPlayTimer.instance = null;
        // A new install has an empty database: the app's DaoManager singleton would keep the last test's open one (its saved
        // devices make a later scan skip the same speaker as already added).
        com.zensatix.headset.db.DaoManager.instance = null;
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

    /** Taps a view as a person does, past the app's double-tap guard. */
    static void tap(View v) {
        ClickUtil.lastClickTime = 0;
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the dialog fragment shown on top of this screen, once it shows (PickerDialog and the like). */
    static View dialogView(FragmentActivity a, int id) throws InterruptedException {
        until("a dialog with that view on " + a.getClass().getSimpleName(), () -> findInDialogs(a, id) != null);
        return findInDialogs(a, id);
    }

    static View findInDialogs(FragmentActivity a, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View v = ((DialogFragment) f).getDialog().findViewById(id);
                if (v != null) return v;
            }
        }
        return null;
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

    /**
     * Asks for a code and logs in with it through the app's LoginModel, then saves the session the way
     * AuthCodeLoginActivity.onLoginSuccess / onDeviceQuerySuccess do.
     */
    static LoginResonse signIn(StubServer s, String account) throws InterruptedException {
        LoginModel model = new LoginModel();
        await(model.smsRegisterOrLoginCode(ClickUtil.getDeviceId(), account));
        LoginResonse data = await(model.loginByAuthCode(account, ClickUtil.encodePassword(s.lastCode(account)))).getData();
        SessionManager.inputAccountName = SessionManager.accountName = account;
        SpUtils.put(AppApplication.instance, "input_account_name", account);
        SpUtils.put(AppApplication.instance, "account_name", account);
        SessionManager.accountId = data.getAccountId();
        SpUtils.put(AppApplication.instance, "accountId", data.getAccountId());
        SessionManager.saveProfile(data);
        await(model.queryDeviceList());
        SessionManager.isLoggedIn = true;
        SpUtils.put(AppApplication.instance, "is_login", Boolean.TRUE);
        SpUtils.put(AppApplication.instance, "REQUEST_POST_NOTIFICATIONS", Boolean.TRUE);
        return data;
    }

    /** Subscribes and idles the main looper until the first item arrives; an error or a code other than 0 fails. */
    static <T> T await(Observable<T> o) throws InterruptedException {
        AtomicReference<Object> out = new AtomicReference<>();
        o.subscribe(out::set, out::set);
        until("an answer from the server", () -> out.get() != null);
        if (out.get() instanceof Throwable) throw new AssertionError("request failed", (Throwable) out.get());
        if (out.get() instanceof BaseResponse && ((BaseResponse<?>) out.get()).getCode() != 0) {
            throw new AssertionError("server answered " + ((BaseResponse<?>) out.get()).getCode() + " " + ((BaseResponse<?>) out.get()).getMessage());
        }
        @SuppressWarnings("unchecked") T answer = (T) out.get();
        return answer;
    }
}
