package com.zensatix.headset;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensatix.headset.base.BaseResponse;
import com.zensatix.headset.bean.LoginResonse;
import com.zensatix.headset.mvp.model.LoginModel;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.firmware.SpUtils;
import app.util4.ClickUtil;
import environment.AppComponent;
import io.reactivex.Observable;
import session.SessionManager;
import stubserver.StubServer;

/** Shared steps of the content tests: the server stand-in, a login done as the app does it, waits and taps. */
final class SignedIn {
    static StubServer server;

    static void startServer() throws IOException {
        server = StubServer.start(0);
        System.setProperty("headset.server", server.url());
        AppComponent.getInstance().client = null;
    }

    static void stopServer() {
        server.stop();
        System.clearProperty("headset.server");
        AppComponent.getInstance().client = null;
    }

    /**
     * Asks for a code and logs in with it through the app's LoginModel, then saves the session the way
     * AuthCodeLoginActivity.onLoginSuccess / onDeviceQuerySuccess do.
     */
    static LoginResonse logIn(String account) {
        services();
        SessionManager.isChinaServer = true; // read again from this test's settings, as at a cold start
        AppComponent.getInstance().client = null;
        LoginModel model = new LoginModel();
        await(model.smsRegisterOrLoginCode(ClickUtil.getDeviceId(), account));
        BaseResponse<LoginResonse> r = await(model.loginByAuthCode(account, ClickUtil.encodePassword(server.lastCode(account))));
        LoginResonse data = r.getData();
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

    /**
     * What the system does for the app's bindService calls: binds the music player service and the download
     * library's service (Robolectric binds nothing by itself). The player timer of an earlier test is dropped.
     */
    static void services() {
        android.app.Application context = AppApplication.instance;
        Intent music = new Intent(context, com.zensatix.headset.service.MusicService.class);
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(music, music.getComponent(),
                org.robolectric.Robolectric.setupService(com.zensatix.headset.service.MusicService.class).onBind(music));
        Intent files = new Intent(context, com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(files, files.getComponent(),
                org.robolectric.Robolectric.setupService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class).onBind(files));
        app.firmware.MusicPlayTimer.instance = null;
    }

    /** Subscribes and idles the main looper until the first item (or the error) arrives. */
    @SuppressWarnings("unchecked")
    static <T> T await(Observable<T> o) {
        AtomicReference<Object> out = new AtomicReference<>();
        o.subscribe(out::set, out::set);
        waitFor(() -> out.get() != null, 8000);
        if (out.get() instanceof Throwable) throw new AssertionError("request failed", (Throwable) out.get());
        if (out.get() == null) throw new AssertionError("no answer from the server");
        BaseResponse<?> r = out.get() instanceof BaseResponse ? (BaseResponse<?>) out.get() : null;
        if (r != null && r.getCode() != 0) throw new AssertionError("server answered " + r.getCode() + " " + r.getMessage());
        return (T) out.get();
    }

    static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    static void tap(View v) {
        ClickUtil.lastClickTime = 0;
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown TextView under root whose text equals text, or null. */
    static TextView text(View root, String text) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void texts(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    static TextView awaitText(Activity a, String text) {
        AtomicReference<TextView> found = new AtomicReference<>();
        waitFor(() -> {
            found.set(text(a.getWindow().getDecorView(), text));
            return found.get() != null;
        }, 8000);
        if (found.get() == null) {
            StringBuilder shown = new StringBuilder();
            texts(a.getWindow().getDecorView(), shown);
            throw new AssertionError("\"" + text + "\" never showed on " + a.getClass().getSimpleName() + "; it shows:" + shown);
        }
        return found.get();
    }

    /** Logs in and opens the main screen on one of its tabs (R.id.rb_headset, rb_sleep, rb_find, rb_my). */
    static com.zensatix.headset.ui.activity.MainActivity mainTab(String account, int tab) throws Exception {
        logIn(account);
        com.zensatix.headset.ui.activity.MainActivity main = (com.zensatix.headset.ui.activity.MainActivity)
                LaunchScreen.open(new Intent(AppApplication.instance, com.zensatix.headset.ui.activity.MainActivity.class));
        ((android.widget.RadioGroup) main.findViewById(R.id.rg_menu)).check(tab);
        return main;
    }

    /** The shown row at this adapter position of a list on the screen. */
    static View rowAt(Activity a, int listId, int position) {
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A view of the dialog fragment shown on top of this screen (PickerDialog and the like). */
    static View dialogView(androidx.fragment.app.FragmentActivity a, int id) {
        AtomicReference<View> found = new AtomicReference<>();
        waitFor(() -> {
            found.set(findInDialogs(a, id));
            return found.get() != null;
        }, 8000);
        if (found.get() == null) throw new AssertionError("no dialog with that view on " + a.getClass().getSimpleName());
        return found.get();
    }

    static View findInDialogs(androidx.fragment.app.FragmentActivity a, int id) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                View v = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(id);
                if (v != null) return v;
            }
        }
        return null;
    }

    static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) throw new AssertionError(a.getClass().getSimpleName() + " opened no screen");
        return i;
    }
}
