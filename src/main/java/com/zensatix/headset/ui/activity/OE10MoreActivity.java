/*
 * Settings screen for an OE10 headset that shows the firmware product type, a "new" tag when an
 * upgrade is known, and entries for back, guide, feedback and firmware update. The activity
 * registers with RxBus in init and unregisters in onDestroy, and bus code 1003 re-runs
 * onLayoutLoaded. Both onLayoutLoaded and the update click hand
 * DeviceUpgradeActivity.checkOe10Version the same two callbacks: updateNewTag only toggles the
 * tag, and startOtaOrShowLatest also opens the OTA screen or reports that the firmware is current.
 * The update click first requires Bluetooth on, a BLE link, and both earbuds flagged connected in
 * OE10SetActivity's static fields.
 */
package com.zensatix.headset.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;

import gorden.rxbus2.RxBus;
import gorden.rxbus2.Subscribe;
import gorden.rxbus2.ThreadMode;

import ble.BleDevice;
import app.util4.ClickUtil;
import app.firmware.ToastUtils;
import app.firmware.UpgradeChecker;

public class OE10MoreActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.newTag)
    TextView newTag;

    // Refreshes the version display when bus event 1003 arrives
    @Subscribe(code = 1003, threadMode = ThreadMode.MAIN)
    public void checkVersioon(String device) {
        onLayoutLoaded();
    }

    @Override
    public final void init() {
        // Paired with the unRegister in onDestroy, so event 1003 reaches this activity only while
        // it is alive.
        RxBus.get().register(this);
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy keeps bus events from running against an activity
        // that is being torn down.
        RxBus.get().unRegister(this);
        super.onDestroy();
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_oe10_more;
    }

    @Override
    public final void initData() {
        tvTitle.setText(R.string.setting);
    }

    @Override
    public final void onLayoutLoaded() {
        // This is set before the null check, so a null product type leaves the version field empty
        // while the toast below says why.
        tvVersion.setText(DeviceUpgradeActivity.oe10ProductType);
        if (DeviceUpgradeActivity.oe10ProductType == null) {
            ToastUtils.showToastText(getString(R.string.the_headset_firmware_version_is_not_obtained));
            return;
        }
        // Both callbacks take no argument and re-read UpgradeChecker.hasOe10Upgrade(); the
        // OTA click passes the same pair.
        DeviceUpgradeActivity.checkOe10Version(() -> updateNewTag(OE10MoreActivity.this), () -> startOtaOrShowLatest(OE10MoreActivity.this), this);
    }

    @OnClick({R.id.iv_back, R.id.siv_help, R.id.siv_guide, R.id.cl_ota})
    public void onViewClicked(View view) {
        // Clicks that ClickUtil reports as too fast are dropped here, on top of the debouncing
        // already done by the binding's listener classes.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.siv_guide:
                Intent intent = new Intent(baseActivity, GuideActivity.class);
                // This flag tells GuideActivity that it was opened from this settings screen.
                intent.putExtra("isFromSetting", true);
                startActivity(intent);
                break;
            case R.id.siv_help:
                Intent intentFeedBack = new Intent(baseActivity, FeedBackCommitActivity.class);
                // The feedback screen receives the OE10 series name so the report is tagged with
                // this headset model.
                intentFeedBack.putExtra("series", getString(R.string.oe_10));
                startActivity(intentFeedBack);
                break;
            case R.id.cl_ota:
                // The checks run in order: adapter enabled, BLE link, left earbud, right earbud,
                // known product type. The first failure shows its own toast and returns, so each
                // click gives at most one message.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    ToastUtils.showToastRes(R.string.open_bluetooth);
                    return;
                }

                if (!BleDevice.getInstance(AppApplication.instance).isConnected()) {
                    ToastUtils.showToastRes(R.string.device_not_connect);
                    return;
                }
                if (!OE10SetActivity.leftConnected) {
                    ToastUtils.showToastRes(R.string.left_ear_not_connect);
                    return;
                }
                if (!OE10SetActivity.rightConnected) {
                    ToastUtils.showToastRes(R.string.right_eare_not_connect);
                    return;
                }
                if (DeviceUpgradeActivity.oe10ProductType == null) {
                    ToastUtils.showToastText(getString(R.string.the_headset_firmware_version_is_not_obtained));
                    return;
                }
                // This uses the same callback pair as onLayoutLoaded, so a tap can both refresh
                // the tag and, through the second callback, open the OTA screen.
                DeviceUpgradeActivity.checkOe10Version(() -> updateNewTag(OE10MoreActivity.this), () -> startOtaOrShowLatest(OE10MoreActivity.this), this);
                break;
        }
    }

    /**
     * The method is static and takes the activity explicitly. It re-reads
     * UpgradeChecker.hasOe10Upgrade() when called: if true, it shows the tag and starts
     * Oe10OtaAcitivity from baseActivity; otherwise it hides the tag and toasts that the firmware
     * is already the latest.
     */
    public static void startOtaOrShowLatest(OE10MoreActivity oe10MoreActivity) {
        if (UpgradeChecker.hasOe10Upgrade()) {
            oe10MoreActivity.newTag.setVisibility(View.VISIBLE);
            oe10MoreActivity.startActivity(new Intent(oe10MoreActivity.baseActivity, Oe10OtaAcitivity.class));
        } else {
            oe10MoreActivity.newTag.setVisibility(View.GONE);
            ToastUtils.showToastText(oe10MoreActivity.getString(R.string.is_the_latest_version));
        }
    }

    /**
     * Only the tag's visibility changes here; unlike startOtaOrShowLatest, nothing navigates and
     * no toast is shown.
     */
    public static void updateNewTag(OE10MoreActivity oe10MoreActivity) {
        if (UpgradeChecker.hasOe10Upgrade()) {
            oe10MoreActivity.newTag.setVisibility(View.VISIBLE);
        } else {
            oe10MoreActivity.newTag.setVisibility(View.GONE);
        }
    }
}
