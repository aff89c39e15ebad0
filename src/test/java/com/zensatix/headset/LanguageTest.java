package com.zensatix.headset;

import static com.zensatix.headset.Jobs.dialogView;
import static com.zensatix.headset.Jobs.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zensatix.headset.ui.activity.AppSettingActivity;
import com.zensatix.headset.ui.activity.LauncherActivity;
import com.zensatix.headset.ui.activity.SetLanguageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.firmware.SpUtils;

/** Job 41: the language picked on SetLanguageActivity is saved, the app restarts, and every new screen uses it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @After
    public void followTheSystemAgain() {
        SpUtils.remove(AppApplication.instance, "locale_language");
        SpUtils.remove(AppApplication.instance, "locale_country");
    }

    @Test
    public void choosingChineseSavesTheLocaleRestartsAndTheNextScreenIsInChinese() throws Exception {
        SetLanguageActivity language = Headsets.open(SetLanguageActivity.class);
        tap(Headsets.row(language.findViewById(R.id.rv_list), 1));
        tap(dialogView(language, R.id.bt_comfirm));
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("zh", SpUtils.get(language, "locale_language", ""));
        assertEquals("CN", SpUtils.get(language, "locale_country", ""));
        Activity next = Headsets.open(AppSettingActivity.class);
        assertEquals(new Locale("zh", "CN"), next.getResources().getConfiguration().getLocales().get(0));
    }
}
