/*
 * Shows the settings page for the connected headset, with the title, a cached version text and
 * rows for help, the usage guide and common problems. onViewClicked, reached through the binding's
 * click listeners, drops fast repeated clicks. It then closes the page or starts
 * FeedBackCommitActivity, GuideActivity or WebviewActivity. SessionManager.deviceType decides
 * which rows are visible, and which series name and page resource go into the started intents.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.view.SettingItemView;

import app.util4.ClickUtil;
import session.SessionManager;
import app.firmware.SpUtils;

public class SoundMoreActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.siv_common_problem)
    SettingItemView sivCommonProblem;
    @BindView(R.id.divide_line3)
    View viewDevide;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_sound_manager;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        tvTitle.setText(R.string.setting);
        // Type 6 hides the common-problem row and its divider; goCommonProblem has no type-6
        // branch, while goAppHelp sends the pl_10 series for it.
        if (SessionManager.deviceType==6){
            sivCommonProblem.setVisibility(View.GONE);
            viewDevide.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.siv_help, R.id.siv_guide, R.id.siv_common_problem})
    public void onViewClicked(View view) {
        // A second guard on top of the debouncing listeners: if ClickUtil reports the click as a
        // fast one, nothing happens.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // An id outside these four cases falls through the switch with no action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.siv_help:
                goAppHelp();
                break;
            case R.id.siv_guide:
                goUseGuide();
                break;
            case R.id.siv_common_problem:
                goCommonProblem();
                break;

        }
    }

    /**
     * Types 4, 5 and 7 add the web page's string resource id and a series name; any other type
     * starts WebviewActivity with only the jump type. Example: type 5 passes
     * question_help_halo_20_url and the holo_20 text.
     */
    private void goCommonProblem() {
        Intent intent = new Intent(baseActivity,WebviewActivity.class);
        if (SessionManager.deviceType==4){
            intent.putExtra("url_res_id",R.string.question_help_halo_10_url);
            intent.putExtra("series",getString(R.string.holo_10));
        } else if (SessionManager.deviceType==5){
            intent.putExtra("url_res_id",R.string.question_help_halo_20_url);
            intent.putExtra("series",getString(R.string.holo_20));
        } else if (SessionManager.deviceType==7){
            intent.putExtra("url_res_id",R.string.question_help_aqua10_url);
            intent.putExtra("series",getString(R.string.aqua_10));
        }
        // Jump type 2 is set for every device type, after the per-type extras.
        intent.putExtra("h5_jump_type", 2);
        startActivity(intent);
    }

    /**
     * 跳转到使用指引的地方
     */
    private void goUseGuide() {
        Intent intent1 = new Intent(baseActivity, GuideActivity.class);
        // Only the isFromSetting flag is passed; no device-type data goes to the guide.
        intent1.putExtra("isFromSetting", true);
        startActivity(intent1);
    }

    /**
     * 帮助
     */
    private void goAppHelp() {
        Intent intent = new Intent(baseActivity, FeedBackCommitActivity.class);
        // Types 4, 5, 7 and 6 each map to one series string; any other type opens the feedback
        // screen with no series extra.
        if (SessionManager.deviceType==4){
            intent.putExtra("series",getString(R.string.holo_10));
        } else if (SessionManager.deviceType==5){
            intent.putExtra("series",getString(R.string.holo_20));
        } else if (SessionManager.deviceType==7){
            intent.putExtra("series",getString(R.string.aqua_10));
        } else if (SessionManager.deviceType==6){
            intent.putExtra("series",getString(R.string.pl_10));
        }
        startActivity(intent);

    }

    @Override
    public final void onLayoutLoaded() {
        // Load the cached version from preferences once and keep it in memory
        if (TextUtils.isEmpty(SessionManager.providerTypeCache)) {
            // SpUtils.get returns an Object that is cast to String with an empty default, so a
            // version that was never saved leaves the cache empty and the preference is read again
            // on the next load.
            SessionManager.providerTypeCache = (String) SpUtils.get(AppApplication.instance, "sound_version", "");
        }
        // The text comes from the static cache, which may already have been filled before this
        // activity started.
        tvVersion.setText(SessionManager.providerTypeCache);
    }
}
