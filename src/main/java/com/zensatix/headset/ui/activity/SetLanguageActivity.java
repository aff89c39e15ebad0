package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.bean.LanguageBean;
import com.zensatix.headset.ui.adapter.SelectLanguageAdapter;

import java.util.ArrayList;

import app.callbacks.ActionDispatcher;
import app.firmware.AccountHelper;
import app.firmware.SpUtils;

/**
 * App language: follow the system, Chinese or English. The saved choice is the locale_language /
 * locale_country pair that AppApplication applies to every activity; picking another one (after
 * the confirm dialog) restarts the app in it.
 */
public class SetLanguageActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public final ArrayList<LanguageBean> languages = new ArrayList<>();
    public SelectLanguageAdapter adapter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_custom_key;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.switch_language));
        findViewById(R.id.tv_opreate).setVisibility(View.GONE);
        // An empty language means "follow the system"; only zh and en are offered besides it.
        String language = (String) SpUtils.get(baseActivity, "locale_language", "");
        languages.add(new LanguageBean(getString(R.string.follow_system), TextUtils.isEmpty(language)));
        languages.add(new LanguageBean(getString(R.string.chinese), "zh".equals(language)));
        languages.add(new LanguageBean(getString(R.string.english), "en".equals(language)));
        adapter = new SelectLanguageAdapter(languages);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    @Override
    public final void onDataReady() {
        // Taps on another language open the confirm dialog, whose confirm button calls
        // restartWithLocale through LanguageSelectClickListener.
        adapter.setOnItemClickListener(new ActionDispatcher(0, this));
    }

    /**
     * Saves the locale (both empty = follow the system), closes every screen and starts the app
     * again from the launcher, so each new activity picks the locale up.
     */
    public final void restartWithLocale(String language, String country) {
        SpUtils.put(baseActivity, "locale_language", language);
        SpUtils.put(baseActivity, "locale_country", country);
        AccountHelper.getInstance().logout();
        Intent intent = new Intent(getApplicationContext(), LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
