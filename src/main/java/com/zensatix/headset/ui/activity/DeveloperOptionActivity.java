/*
 * Developer settings screen: each setting row opens a test or tool activity, and the
 * server-environment row opens a FeedbackActionsDialog that leads to SelectCountryActivity.
 * onLayoutLoaded shows or hides the Bluetooth option, developer toggle and OTA beta row according
 * to the caller's "jump_tag". initData sets the beta checkbox from the stored "is_beta_version"
 * flag and labels the current server environment. onDataReady attaches the two checkbox listeners.
 */
package com.zensatix.headset.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.view.SettingItemView;

import app.util4.ClickUtil;
import app.util.RxUtils;
import session.SessionManager;
import environment.AppComponent;
import environment.OfficialEnvironment;
import environment.ProdEnvironment;
import environment.TestEnvironment;
import environment.TestProdEnvironment;
import app.ui.listener.DeveloperModeSwitchListener;
import app.ui.listener.MultiSwitchCheckListener;
import app.ui.FeedbackActionsDialog;
import app.firmware.SpUtils;

public class DeveloperOptionActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.cb_toggle)
    CheckBox cbToggle;
    @BindView(R.id.cb_ota_beta)
    CheckBox cbOtaBeta;
    @BindView(R.id.siv_server_environment)
    SettingItemView sivServerEnvironment;
    @BindView(R.id.ll_bluetooth_option)
    LinearLayout llBluetoothOption;
    @BindView(R.id.rl_ota_beta)
    RelativeLayout rlOtaBeta;

    /**
     * Created on the first tap of the server-environment row and reused afterwards; the isShowing
     * check keeps a second tap from showing it again.
     */
    public FeedbackActionsDialog serverEnvironmentDialog;

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_developer_option;
    }


    @OnClick
    public void onViewClicked(View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.siv_divice_info:
                startActivity(new Intent(baseActivity, DeviceInfoActivity.class));
                break;
            case R.id.siv_mic:
                startActivity(new Intent(baseActivity, MicTestActivity.class));
                break;
            case R.id.siv_earbud_temperature:
                startActivity(new Intent(baseActivity, EarbudTemperatureTestActivity.class));
                break;
            case R.id.siv_gsenor:
                startActivity(new Intent(baseActivity, GsensorTestActivity.class));
                break;
            case R.id.siv_logcat:
                startActivity(new Intent(baseActivity, LogcatActivity.class));
                break;
            case R.id.siv_mark_main:
                startActivity(new Intent(baseActivity, MarkMainActivity.class));
                break;
            case R.id.siv_server_environment:
                if (serverEnvironmentDialog == null) {
                    serverEnvironmentDialog = new FeedbackActionsDialog(this);
                    // Whatever value the dialog reports, this screen finishes and
                    // SelectCountryActivity opens with jump_tag "DeveloperOptionActivity".
                    serverEnvironmentDialog.setOnIntentListener(value -> {
                        finish();
                        Intent intent = new Intent(baseActivity, SelectCountryActivity.class);
                        intent.putExtra("jump_tag", "DeveloperOptionActivity");
                        startActivityForResult(intent, 0);
                    });
                }
                if (!serverEnvironmentDialog.isShowing()) {
                    serverEnvironmentDialog.show();
                }
                break;
            case R.id.siv_set_light:
                startActivity(new Intent(baseActivity, SetLightActivity.class));
                break;
        }
    }

    @Override
    public final void onLayoutLoaded() {
        String jumpTag = getIntent().getStringExtra("jump_tag");
        // "MyFragment" shows the three views and "SelectCountryActivity" hides them. A null or
        // other tag leaves the layout's own visibility, and calling equals on the literal avoids a
        // null dereference.
        if ("MyFragment".equals(jumpTag)) {
            llBluetoothOption.setVisibility(View.VISIBLE);
            cbToggle.setVisibility(View.VISIBLE);
            rlOtaBeta.setVisibility(View.VISIBLE);
        } else if ("SelectCountryActivity".equals(jumpTag)) {
            llBluetoothOption.setVisibility(View.GONE);
            cbToggle.setVisibility(View.GONE);
            rlOtaBeta.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDataReady() {
        cbToggle.setOnCheckedChangeListener(new DeveloperModeSwitchListener(this));
        cbOtaBeta.setOnCheckedChangeListener(new MultiSwitchCheckListener(this, 0));
    }

    @Override
    public final void initData() {
        // An absent flag reads as Boolean.FALSE, so the OTA beta box starts unchecked.
        boolean betaVersion = (boolean) SpUtils.get(AppApplication.instance,
                "is_beta_version", Boolean.FALSE);
        cbOtaBeta.setChecked(betaVersion);

        boolean isChinaServer = SessionManager.isChinaServer();
        View serverEnvironmentTextView = sivServerEnvironment.findViewById(R.id.tv_suffix);
        // Gives the row's tv_suffix an 8dp right margin converted by RxUtils.dpToPxFromXdpi. The
        // cast requires its layout params to be ConstraintLayout.LayoutParams, or a
        // ClassCastException follows.
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) serverEnvironmentTextView.getLayoutParams();
        constraintLayoutParams.rightMargin = RxUtils.dpToPxFromXdpi(this, 8);
        serverEnvironmentTextView.setLayoutParams(constraintLayoutParams);
        // The environment's class picks the suffix label. For the three non-official environments
        // isChinaServer picks the China or US variant, and the official environment uses a string
        // resource whatever the server. Any other environment leaves the suffix unchanged.
        if (AppComponent.getInstance().getEnvironment() instanceof ProdEnvironment) {
            if (isChinaServer) {
                sivServerEnvironment.setSuffixText("开发环境(中国)");
            } else {
                sivServerEnvironment.setSuffixText("开发环境(美国)");
            }
        } else if (AppComponent.getInstance().getEnvironment() instanceof TestEnvironment) {
            if (isChinaServer) {
                sivServerEnvironment.setSuffixText("测试环境(中国)");
            } else {
                sivServerEnvironment.setSuffixText("测试环境(美国)");
            }
        } else if (AppComponent.getInstance().getEnvironment() instanceof TestProdEnvironment) {
            if (isChinaServer) {
                sivServerEnvironment.setSuffixText("测试生产环境(中国)");
            } else {
                sivServerEnvironment.setSuffixText("测试生产环境(美国)");
            }
        } else if (AppComponent.getInstance().getEnvironment() instanceof OfficialEnvironment) {
            sivServerEnvironment.setSuffixText(getString(R.string.pro_environment_official));
        }
    }

}
