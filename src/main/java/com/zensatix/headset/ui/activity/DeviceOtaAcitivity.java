/*
 * Drives the earbud firmware upgrade screen. It copies the pending version data into the shared
 * UpgradeManager singleton, and on each upgrade tap it checks network, phone battery, earbud
 * battery, Bluetooth and both earbud connections before handing the download to FirmwareUpdater.
 * Progress and outcome come back through the UpgradeStatusListener set in onDataReady, which
 * rewrites the button and the progress views. A broadcast receiver tracks Bluetooth on/off,
 * headset connection changes and phone battery, and either resets the views or flags low battery.
 * The manager's listener and pending task are cleared in onDestroy, so the singleton stops
 * reaching into this activity.
 */
package com.zensatix.headset.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.view.GradientProgressBar;

import app.callbacks.DispatchListener;
import app.firmware.BluetoothDeviceUtils;
import app.firmware.DownloadCallback2;
import app.firmware.FirmwareUpdater;
import app.firmware.NetworkUtils;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.firmware.UpgradeChecker;
import app.firmware.UpgradeManager;
import app.firmware.UpgradeHolder;
import app.firmware.UpgradeListener;
import app.ui.PickerDialog;
import connection.ConnectionManager;
import gaia.client.GaiaClientService;
import ota.DeviceFileTransferMessageHelper;
import ota.OtaClient;
import session.SessionManager;
import upgrade.UpgradeClient;
import app.util4.ClickUtil;

public class DeviceOtaAcitivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.pb_progess)
    GradientProgressBar pbProgess;
    @BindView(R.id.tv_progess)
    TextView tvProgess;
    @BindView(R.id.bt_upgrade)
    Button btUpgrade;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.tv_version_desc)
    TextView tvVersionDesc;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.iv_headset)
    AppCompatImageView ivHeadset;
    /**
     * Registered in onLayoutLoaded and unregistered in onDestroy; one instance is kept so the same
     * object can be unregistered.
     */
    public final StateReceiver receiver = new StateReceiver();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_device_ota;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void initData() {
        // DeviceUpgradeActivity.earbudVersionInfo is read only when a device upgrade is pending;
        // otherwise the manager keeps whatever threshold, credit info and strings it already held.
        if (UpgradeChecker.hasDeviceUpgrade()) {
            // Strips the percent sign before parsing, so "30%" gives 30; any other non-digit text
            // makes parseInt throw NumberFormatException.
            int batteryThreshold = Integer.parseInt(DeviceUpgradeActivity.earbudVersionInfo.getBatteryThreshold().replace("%", ""));
            UpgradeManager.getInstance().batteryThreshold = batteryThreshold;
            UpgradeManager.getInstance().creditInfo = DeviceUpgradeActivity.earbudVersionInfo.getCreditInfo();
            UpgradeManager upgradeManager = UpgradeManager.getInstance();
            DeviceUpgradeActivity.earbudVersionInfo.getPackageSize();
            String md5 = DeviceUpgradeActivity.earbudVersionInfo.getMd5();
            String url = DeviceUpgradeActivity.earbudVersionInfo.getUrl();
            // appVersion receives the checksum and deviceName the download URL; onClick requires
            // both to be non-empty and passes deviceName to the download as the URL.
            upgradeManager.appVersion = md5;
            upgradeManager.deviceName = url;
            tvVersionDesc.setText(DeviceUpgradeActivity.earbudVersionInfo.getChangelog());
            tvNewVersion.setText(getString(R.string.new_version, DeviceUpgradeActivity.earbudVersionInfo.getVersionName()));
        }
        // Device type 2 selects the f20_pro artwork; 0 and every other value fall back to the t1
        // image.
        int deviceModel = SessionManager.deviceType;
        if (deviceModel == 0) {
            ivHeadset.setImageResource(R.mipmap.earbud_box_upgrade_t1);
        } else if (deviceModel == 2) {
            ivHeadset.setImageResource(R.mipmap.earbud_box_upgrade_f20_pro);
        } else {
            ivHeadset.setImageResource(R.mipmap.earbud_box_upgrade_t1);
        }
    }

    @Override
    public final void onLayoutLoaded() {
        tvCurrentVersion.setText(getString(R.string.current_version, DeviceUpgradeActivity.earbudVersion));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Battery-changed is a sticky broadcast, so registering delivers the current level at once
        // and phoneBatteryLow is set before the first tap.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        // API 33 and later take the extra export flag argument; older releases use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        UpgradeManager upgradeManager = UpgradeManager.getInstance();
        // The pending task reloads the upgrade data into the manager and marks it prepared again.
        Runnable pendingTask = () -> {
            initData();
            UpgradeManager.getInstance().prepared = true;
        };
        // prepared is set true now, and the task is stored so that onClick can rerun initData and
        // restore prepared whenever it finds the manager not prepared.
        upgradeManager.prepared = true;
        upgradeManager.postTask = pendingTask;
    }

    @Override
    public final void onDataReady() {
        btUpgrade.setOnClickListener(this);
        ivHelp.setOnClickListener(this);
        // The listener lives on the singleton, so its callbacks update this activity's views until
        // onDestroy replaces it with null.
        UpgradeManager.getInstance().setOnUpgradeStatusListener(new UpgradeManager.UpgradeStatusListener() {
            @Override
            public void onUpgradeSuccessful() {
                tvProgess.setVisibility(View.GONE);
                tvProgess.setText(getString(R.string.upgrade_progress, 100));
                btUpgrade.setText(getString(R.string.upgrade_success));
                btUpgrade.setEnabled(true);
                // RESULT_OK tells the caller the upgrade succeeded; the upgrade_success button
                // text is what onClick compares against to close the screen on the next tap.
                setResult(RESULT_OK);
            }

            @Override
            public void onUpgradeFailure() {
                // Failure resets progress to 0 and re-enables the button so the user can retry.
                pbProgess.setPercent(0);
                tvProgess.setText(getString(R.string.upgrade_progress, 0));
                tvProgess.setVisibility(View.GONE);
                btUpgrade.setText(getString(R.string.upgrade_fail_desc));
                btUpgrade.setEnabled(true);
            }

            @Override
            public void onFileDownloading() {
                btUpgrade.setText(getString(R.string.upgrading));
                tvProgess.setVisibility(View.VISIBLE);
                // The button stays disabled from download start until success or failure
                // re-enables it, which blocks a second upgrade tap meanwhile.
                btUpgrade.setEnabled(false);
            }

            @Override
            public void onFileUpgrading(int progress) {
                btUpgrade.setText(getString(R.string.upgrading));
                pbProgess.setPercent(progress);
                tvProgess.setVisibility(View.VISIBLE);
                tvProgess.setText(getString(R.string.upgrade_progress, progress));
            }
        });
        ivBack.setOnClickListener(new ActionClickListener2(this, 1));
    }

    @Override
    public final void init() {
        // Keeps the display on while this activity is shown, so it does not turn off during a
        // transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        UpgradeManager upgradeManager = UpgradeManager.getInstance();
        // The OTA client reports through an UpgradeListener bound to the manager; onBackPressed
        // checks this field before asking whether a transfer is running.
        upgradeManager.otaClient = OtaClient.create(this, new UpgradeListener(upgradeManager));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_upgrade:
                // The button text doubles as state: after success it reads upgrade_success, and a
                // tap then closes the screen instead of starting again.
                String text = ((Button) v).getText().toString();
                if (getString(R.string.upgrade_success).equals(text)) {
                    finish();
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToastRes(R.string.no_net);
                } else {
                    UpgradeManager upgradeManager = UpgradeManager.getInstance();
                    // When ClickUtil.isFastClick() returns true, the tap is dropped silently.
                    if (!ClickUtil.isFastClick()) {
                        // Earbud battery comes from saved preferences with a default of 0, so with
                        // nothing stored any positive threshold blocks the upgrade.
                        int minEarbudBattery = (Integer) SpUtils.get(AppApplication.instance, "min_earbud_battery", 0);
                        // Checks run in a fixed order and stop at the first failure with a toast:
                        // Bluetooth enabled, phone battery, earbud battery against the threshold,
                        // upgrade data present, transport connected, then left and right earbud
                        // connected.
                        if (upgradeManager.prepared) {
                            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                                ToastUtils.showToastRes(R.string.open_bluetooth);
                            } else if (upgradeManager.phoneBatteryLow) {
                                ToastUtils.showToastRes(R.string.phone_battery_is_too_low);
                            } else {
                                int batteryThreshold = upgradeManager.batteryThreshold;
                                // Example: stored battery 25 and threshold 30 gives 25 < 30, so
                                // the toast names 30 and no download starts.
                                if (minEarbudBattery < batteryThreshold) {
                                    ToastUtils.showToastText(AppApplication.instance.getString(R.string.headset_battery_is_too_low, Integer.valueOf(batteryThreshold)));
                                } else if (!upgradeManager.deviceName.isEmpty() && !upgradeManager.appVersion.isEmpty()) {
                                    if (!GaiaClientService.getTransportRouter().isConnected()) {
                                        ToastUtils.showToastRes(R.string.device_not_connect);
                                    } else if (!HeadsetSetActivity.leftConnected) {
                                        ToastUtils.showToastRes(R.string.left_ear_not_connect);
                                    } else if (!HeadsetSetActivity.rightConnected) {
                                        ToastUtils.showToastRes(R.string.right_eare_not_connect);
                                    } else {
                                        // The download uses the manager reached through the
                                        // holder, taking its creditInfo and its deviceName as the
                                        // URL; DownloadCallback2 receives the holder to carry the
                                        // result onward.
                                        UpgradeHolder upgradeTask = upgradeManager.holder;
                                        FirmwareUpdater firmwareUpdater = FirmwareUpdater.getInstance();
                                        UpgradeManager manager = upgradeTask.upgrade;
                                        String url = manager.deviceName;
                                        firmwareUpdater.downloadFirmware(manager.creditInfo, new DownloadCallback2(upgradeTask), url);
                                    }
                                } else {
                                    ToastUtils.showToastRes(R.string.failed_to_get_upgrade_data_please_try_again_later);
                                }
                            }
                        } else {
                            // When the manager is not prepared, the stored task reloads the
                            // upgrade data instead of upgrading, so the user must tap again; a
                            // null task leaves the tap with no effect.
                            Runnable pendingTask = upgradeManager.postTask;
                            if (pendingTask != null) {
                                pendingTask.run();
                            }
                        }
                    }
                }
                break;
            case R.id.iv_help:
                // Opens the help page in WebviewActivity, passing the string resource ID of the
                // URL rather than the URL text.
                Intent intent = new Intent(baseActivity, WebviewActivity.class);
                intent.putExtra("url_res_id", R.string.firmware_update_help_url);
                startActivity(intent);
                break;
        }
    }

    @Override
    public final void onDestroy() {
        // The manager is a singleton that outlives this activity, so its listener and task, which
        // reference these views, are dropped before teardown.
        UpgradeManager.getInstance().setOnUpgradeStatusListener(null);
        UpgradeManager.getInstance().postTask = null;
        ConnectionManager connectionManager = GaiaClientService.getConnectionManager();
        DeviceFileTransferMessageHelper helper = DeviceFileTransferMessageHelper.instance;
        // The helper's listener is removed from the connection manager and the static instance is
        // cleared, so a later screen starts without it.
        if (helper != null) {
            connectionManager.removeListener(helper.listener);
            DeviceFileTransferMessageHelper.instance = null;
        }
        // Pairs with the registration in onLayoutLoaded.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        boolean transferring = false;
        // A transfer counts as running only when an OTA client exists and the upgrade client
        // reports a transferring state; a null upgrade client counts as idle.
        if (UpgradeManager.getInstance().otaClient != null) {
            UpgradeClient upgradeClient = GaiaClientService.getQtilRouter().getUpgradeClient();
            transferring = upgradeClient != null && upgradeClient.getUpgradeState().isTransferring();
        }
        if (transferring) {
            // During a transfer, back opens a non-cancelable confirmation dialog instead of
            // leaving; its callback is a DispatchListener built on this activity.
            PickerDialog pickerDialog = new PickerDialog();
            pickerDialog.layoutId = R.layout.dialog_comfrim_cancel;
            pickerDialog.callback = new DispatchListener(3, this);
            pickerDialog.sideMargin = 50;
            pickerDialog.cancelable = false;
            pickerDialog.show(getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on the main thread for each broadcast matched by the filter in onLayoutLoaded, so it
     * can update views directly.
     */
    private final class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // The default -1 matches neither case, so an intent without a state is ignored.
                int connectionState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                switch (connectionState) {
                    case BluetoothProfile.STATE_DISCONNECTED: {
                        BluetoothDevice bluetoothDevice =
                                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // Only the device held in AppApplication.bluetoothDevice, compared by
                        // address, resets the progress; other headsets disconnecting leave the
                        // screen alone.
                        if (BluetoothDeviceUtils.isAllwayDevice(baseActivity, bluetoothDevice)) {
                            BluetoothDevice connectedDevice = AppApplication.instance.bluetoothDevice;
                            boolean isFocusDevice = connectedDevice != null && connectedDevice.getAddress().equals(bluetoothDevice.getAddress());
                            if (isFocusDevice) {
                                pbProgess.setPercent(0);
                                tvProgess.setText(getString(R.string.upgrade_progress, 0));
                                tvProgess.setVisibility(View.GONE);
                                btUpgrade.setText(getString(R.string.bluetooth_disconnect_desc));
                                btUpgrade.setEnabled(true);
                            }
                        }
                        break;
                    }
                    case BluetoothProfile.STATE_CONNECTED: {
                        // 经典蓝牙耳机
                        BluetoothDevice bluetoothDevice =
                                intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (BluetoothDeviceUtils.isAllwayDevice(baseActivity, bluetoothDevice)) {
                            BluetoothDevice connectedDevice = AppApplication.instance.bluetoothDevice;
                            boolean isFocusDevice = connectedDevice != null &&
                                    connectedDevice.getAddress().equalsIgnoreCase(bluetoothDevice.getAddress());
                            if (isFocusDevice) {
                                // When that same device reconnects, the button offers a fresh
                                // attempt with the re_upgrade text.
                                btUpgrade.setText(getString(R.string.re_upgrade));
                                btUpgrade.setEnabled(true);
                            }
                        }
                        break;
                    }
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default 1000 is not an adapter state, so a missing extra falls through both
                // cases.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1000);
                switch (state) {
                    case BluetoothAdapter.STATE_ON: {
                        // Turning the adapter on re-enables the button with the disconnect text;
                        // the re_upgrade text appears only once the headset itself reconnects.
                        btUpgrade.setText(getString(R.string.bluetooth_disconnect_desc));
                        btUpgrade.setEnabled(true);
                        break;
                    }
                    case BluetoothAdapter.STATE_OFF: {
                        // Adapter off clears progress the same way a failure does, and also shows
                        // a toast.
                        pbProgess.setPercent(0);
                        tvProgess.setText(getString(R.string.upgrade_progress, 0));
                        tvProgess.setVisibility(View.GONE);
                        btUpgrade.setText(getString(R.string.bluetooth_close_desc));
                        btUpgrade.setEnabled(true);
                        ToastUtils.showToastRes(R.string.bluetooth_close_desc);
                        break;
                    }
                }
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // Example: level 9 of scale 100 gives 0.09, below 0.1, so phoneBatteryLow becomes
                // true; a missing level defaults to 0 and also counts as low.
                float batteryPct = level * 1.0f / scale;
                UpgradeManager.getInstance().phoneBatteryLow = batteryPct < 0.1f;
            }
        }
    }
}
