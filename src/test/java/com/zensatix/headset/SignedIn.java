package com.zensatix.headset;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

/** Shared steps of the content tests: the main screen of a signed-in user and the texts the screens show. */
final class SignedIn {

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

    static TextView awaitText(Activity a, String text) throws InterruptedException {
        AtomicReference<TextView> found = new AtomicReference<>();
        try {
            Jobs.until("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> {
                found.set(text(a.getWindow().getDecorView(), text));
                return found.get() != null;
            });
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            texts(a.getWindow().getDecorView(), shown);
            throw new AssertionError("\"" + text + "\" never showed on " + a.getClass().getSimpleName() + "; it shows:" + shown);
        }
        return found.get();
    }

    /** Logs in and opens the main screen on one of its tabs (R.id.rb_headset, rb_sleep, rb_find, rb_my). */
    static com.zensatix.headset.ui.activity.MainActivity mainTab(String account, int tab) throws Exception {
        Jobs.signIn(WithServer.s, account);
        com.zensatix.headset.ui.activity.MainActivity main = Headsets.open(com.zensatix.headset.ui.activity.MainActivity.class);
        ((android.widget.RadioGroup) main.findViewById(R.id.rg_menu)).check(tab);
        return main;
    }

    /** The row of the list that holds this view. */
    static View row(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
