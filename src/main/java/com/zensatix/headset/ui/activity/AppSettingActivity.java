/*
 * Shows the app settings screen with an upgrade-check row and a language row. On layout load, it
 * asks UpgradeChecker for the latest version and refreshes the row's new-version tag through
 * updateUpgradeTag. Clicks on either row go to onItemClick, which drops rapid repeat taps.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.view.SettingItemView;

import app.firmware.UpgradeChecker;
import app.util4.ClickUtil;

public class AppSettingActivity extends BaseActivity implements SettingItemView.OnSettingItemClickListener {

    public static final int DEFAULT_STATE = 0x00;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.siv_check_upgrade)
    SettingItemView sivCheckUpgrade;
    @BindView(R.id.siv_multiple_language)
    SettingItemView sivMultipleLanguage;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_app_setting;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        tvTitle.setText(getString(R.string.app_setting));
        // The suffix on the upgrade row is a fixed string set here, not read from the checker.
        sivCheckUpgrade.setSuffixText("2.13.7");
    }

    @Override
    public final void onLayoutLoaded() {
        // Both callbacks point at updateUpgradeTag, so the tag is refreshed whichever one the
        // checker invokes.
        UpgradeChecker.requestLatestVersion(this::updateUpgradeTag, this::updateUpgradeTag, this);
    }

    @Override
    public final void onDataReady() {
        sivCheckUpgrade.setOnSettingItemClickListener(this);
        sivMultipleLanguage.setOnSettingItemClickListener(this);
    }

    public final void updateUpgradeTag() {
        // The tag shows only while UpgradeChecker holds a non-null latestVersion; null hides it.
        if (UpgradeChecker.latestVersion != null) {
            sivCheckUpgrade.setNewTagVisibility(View.VISIBLE);
        } else {
            sivCheckUpgrade.setNewTagVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemClick(SettingItemView view) {
        // Ignoring fast clicks keeps a double tap from starting two checks or opening two language
        // screens.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.siv_check_upgrade:
                UpgradeChecker.checkVersion(this, true);
                break;
            case R.id.siv_multiple_language:
                startActivity(new Intent(baseActivity, SetLanguageActivity.class));
                break;
        }
    }
}
