package com.zensatix.headset;

import static com.zensatix.headset.Jobs.dialogView;
import static com.zensatix.headset.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.TextView;

import com.zensatix.headset.ui.activity.AppSettingActivity;
import com.zensatix.headset.ui.activity.LauncherActivity;
import com.zensatix.headset.ui.activity.MainActivity;
import com.zensatix.headset.ui.activity.SetLanguageActivity;
import com.zensatix.headset.ui.activity.feedback_record.FeedbackRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Locale;

import app.firmware.AccountHelper;

import app.firmware.SpUtils;
import observer.ResponseObserver;

/** Job 41: the language picked from App settings is saved, the app restarts, and every new screen reads in it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @After
    public void followTheSystemAgain() {
        SpUtils.remove(AppApplication.instance, "locale_language");
        SpUtils.remove(AppApplication.instance, "locale_country");
    }

    @Test
    public void choosingChineseFromAppSettingsRestartsInChineseAndEnglishBringsItBack() throws Exception {
        Jobs.freshInstall(); // binds the music service the main screen needs
        Activity settings = Headsets.open(AppSettingActivity.class);
        tap(settings.findViewById(R.id.siv_multiple_language));
        Intent toLanguage = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the language screen is declared", settings.getPackageManager().resolveActivity(toLanguage, 0));
        Activity next = pick(Headsets.open(SetLanguageActivity.class, toLanguage), 1);
        assertEquals("zh", SpUtils.get(next, "locale_language", ""));
        assertEquals(new Locale("zh", "CN"), next.getResources().getConfiguration().getLocales().get(0));
        assertEquals("应用设置", ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("zh", AppApplication.instance.getString(R.string.language_tag));
        StringBuilder tabs = new StringBuilder();
        SignedIn.texts(Headsets.open(MainActivity.class).findViewById(R.id.rg_menu), tabs);
        assertEquals("the main tab bar", " [耳机] [睡眠] [发现] [我的]", tabs.toString());
        assertEquals("请重新登录", ResponseObserver.getErrorMessage(401));

        next = pick(Headsets.open(SetLanguageActivity.class), 2);
        assertEquals("App settings", ((TextView) next.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("en", AppApplication.instance.getString(R.string.language_tag));
    }

    /**
     * The restart finishes the screens on the app's stack: a screen that took a configuration change itself (a window
     * resized within its size class) still leaves the stack when it is closed, on both screen bases.
     */
    @Test
    public void aScreenThatTookAConfigurationChangeLeavesTheStackWhenClosed() {
        Jobs.freshInstall();
        for (Class<? extends Activity> screen : Arrays.asList(AppSettingActivity.class, FeedbackRecordActivity.class)) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
            c.configurationChange(new Configuration(c.get().getResources().getConfiguration()));
            c.get().finish();
            c.pause().stop().destroy();
            assertFalse(screen.getSimpleName() + " left on the stack", AccountHelper.activityStack.contains(c.get()));
        }
    }

    /** Taps a language and confirms; the app restarts from the launcher, then App settings opens in the new language. */
    private static Activity pick(SetLanguageActivity language, int row) throws Exception {
        tap(Headsets.row(language.findViewById(R.id.rv_list), row));
        tap(dialogView(language, R.id.bt_comfirm));
        assertEquals(LauncherActivity.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        return Headsets.open(AppSettingActivity.class);
    }
}
