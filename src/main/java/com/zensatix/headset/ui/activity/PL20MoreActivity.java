/*
 * Settings screen showing the headset firmware version, a new-version tag, and entries for help,
 * the guide and a firmware update. onLayoutLoaded shows the stored version and asks
 * DeviceUpgradeActivity to check it, refreshing the tag in either callback; an RxBus event with
 * code 1003 runs the same step again. The update entry requires Bluetooth on and the BLE device
 * connected, then runs the same check but opens the update screen when a newer version exists.
 * RxBus registration happens in init and is removed in onDestroy.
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
import utils.FirmwareUtils;
import app.firmware.ToastUtils;

public class PL20MoreActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.newTag)
    TextView newTag;

    /**
     * Static helper taking the activity so the check callbacks can call it; GONE removes the tag
     * from the layout rather than just hiding it.
     */
    public static void refreshNewTag(PL20MoreActivity activity) {
        if (FirmwareUtils.hasNewVersion()) {
            activity.newTag.setVisibility(View.VISIBLE);
        } else {
            activity.newTag.setVisibility(View.GONE);
        }
    }

    /**
     * Like refreshNewTag, but also opens Oe10OtaAcitivity when a new version exists, or shows a
     * latest-version toast otherwise.
     */
    public static void openOtaIfNewVersion(PL20MoreActivity activity) {
        if (FirmwareUtils.hasNewVersion()) {
            activity.newTag.setVisibility(View.VISIBLE);
            activity.startActivity(new Intent(activity.baseActivity, Oe10OtaAcitivity.class));
        } else {
            activity.newTag.setVisibility(View.GONE);
            ToastUtils.showToastText(activity.getString(R.string.is_the_latest_version));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pl20_more;
    }

    @Override
    public boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public void init() {
        RxBus.get().register(this);
    }

    @Override
    public void onLayoutLoaded() {
        // 显示headset软件版本
        tvVersion.setText(DeviceUpgradeActivity.pl20ProductType);
        // Without a product version no check is made and a toast reports it; the version text
        // above is then set to null, which leaves it empty.
        if (DeviceUpgradeActivity.pl20ProductType != null) {
            // Both callbacks only refresh the tag.
            DeviceUpgradeActivity.checkPl20Version(() -> {
                refreshNewTag(this);
            }, () -> {
                refreshNewTag(this);
            }, this);
        } else {
            ToastUtils.showToastText(getString(R.string.the_headset_firmware_version_is_not_obtained));
        }
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.setting);
    }

    @OnClick({R.id.iv_back, R.id.siv_help, R.id.siv_guide, R.id.cl_ota})
    public void onViewClicked(View view) {
        // ClickUtil's fast-click filter applies on top of the debouncing listeners installed by
        // the binding.
        if(ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            } case R.id.siv_help: {
                Intent intent = new Intent(baseActivity, FeedBackCommitActivity.class);
                intent.putExtra("series",getString(R.string.pl_20));
                startActivity(intent);
                break;
            } case R.id.siv_guide: {
                Intent intent = new Intent(baseActivity, GuideActivity.class);
                intent.putExtra("isFromSetting", true);
                startActivity(intent);
                break;
            } case R.id.cl_ota: {
                // Bluetooth being off is reported before the connection check, and stops the click
                // there.
                BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
                if (!mBtAdapter.isEnabled()) {
                    ToastUtils.showToastRes(R.string.open_bluetooth);
                    return;
                }
                if (!BleDevice.getInstance(AppApplication.instance).isConnected()) {
                    ToastUtils.showToastRes(R.string.device_not_connect);
                } else {
                    if (DeviceUpgradeActivity.pl20ProductType != null) {
                        // Here the first callback may open the update screen, while the second
                        // only refreshes the tag.
                        DeviceUpgradeActivity.checkPl20Version(() -> {
                            openOtaIfNewVersion(this);
                        }, () -> {
                            refreshNewTag(this);
                        }, this);
                    } else {
                        ToastUtils.showToastText(getString(R.string.the_headset_firmware_version_is_not_obtained));
                    }
                }
                break;
            } default: break;
        }
    }

    /**
     * The string payload is ignored; the event just re-runs onLayoutLoaded on the main thread.
     */
    @Subscribe(code = 1003, threadMode = ThreadMode.MAIN)
    public void checkVersioon(String version) {
        onLayoutLoaded();
    }

    @Override
    public void onDestroy() {
        RxBus.get().unRegister(this);
        super.onDestroy();
    }
}
