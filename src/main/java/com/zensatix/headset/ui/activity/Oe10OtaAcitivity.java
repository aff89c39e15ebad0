/*
 * Drives the firmware upgrade screen for two headset models, chosen by SessionManager.deviceType:
 * 8 uses the OE10 resources and 9 the PL20 ones. onLayoutLoaded registers the shared
 * OtaUpgradeManager's connection listener and a Bluetooth state receiver, initData copies the
 * selected version info into that singleton, and onDataReady wires the clicks and an upgrade
 * status listener that redraws the progress views. The upgrade button's label doubles as the
 * screen state: the receiver and the listener rewrite it, and onClick branches on it. onDestroy
 * undoes the listener and receiver registrations.
 */
package com.zensatix.headset.ui.activity;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import app.callbacks.IdClickListener;
import app.firmware.FirmwareUpdater;
import app.firmware.NetworkUtils;
import app.firmware.OtaManagerHolder;
import app.firmware.OtaUpgradeManager;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.firmware.UpgradeCallbackAdapter;
import app.firmware.UpgradeChecker;
import ble.BleDevice;
import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.ui.view.GradientProgressBar;
import session.SessionManager;
import connection.ConnectionEventManager;
import app.util4.ClickUtil;
import actions.ActivityCallback;

/**
 * 设备升级界面
 */
public class Oe10OtaAcitivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.pb_progess) GradientProgressBar pbProgess;
  @BindView(R.id.tv_progess) TextView tvProgess;
  @BindView(R.id.bt_upgrade) Button btUpgrade;
  @BindView(R.id.tv_current_version) TextView tvCurrentVersion;
  @BindView(R.id.tv_new_version) TextView tvNewVersion;
  @BindView(R.id.tv_version_desc) TextView tvVersionDesc;
  @BindView(R.id.iv_help) ImageView ivHelp;
  @BindView(R.id.iv_headset) AppCompatImageView ivHeadset; // 设备图片

  public static final int DEFAULT_CODE = 0;
  /**
   * Created in onDataReady and handed to the singleton manager; onDestroy clears it there so
   * callbacks stop reaching this activity.
   */
  public OtaUpgradeManager.UpgradeStatusListener upgradeStatusListener;

  @Override
  public final int getLayoutId() {
    return R.layout.activity_oe10_ota;
  }

  @Override
  public final void init() {
    // Keeps the display from timing out while this activity is shown, including while an upgrade
    // runs.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 3100 is the request code onClick passes with ACTION_REQUEST_ENABLE, so only a confirmed
    // result from that request reaches the enable call.
    if (requestCode == 3100 && resultCode == RESULT_OK) {
      // 检查 Android 12+ 权限
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Without BLUETOOTH_CONNECT on Android 12 and later the method returns silently and leaves
        // the adapter as it is.
        if(ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED){

          return;
        }
      }
      BluetoothAdapter.getDefaultAdapter().enable();
    }
  }

  @Override
  public final boolean shouldFitSystemWindows() {
    return true;
  }
  
  @Override
  public final void onBackPressed() {
    // While the manager waits for the headset to reconnect, back is swallowed and a hint is shown,
    // so the screen cannot be left in the middle of an upgrade.
    OtaUpgradeManager upgradeManager = OtaUpgradeManager.getInstance();
    if (upgradeManager.isReconnectPending) {
      ToastUtils.showToastRes(R.string.is_upgrading_hint);
      return;
    } else {
      super.onBackPressed();
    }
  }
  
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_help:
        Intent intent = new Intent(baseActivity, WebviewActivity.class);
        // Any other device type starts the web view without a url_res_id extra.
        if(SessionManager.deviceType == 8){
          intent.putExtra("url_res_id", R.string.firmware_update_help_oe10_url);
        }else if(SessionManager.deviceType == 9){
          intent.putExtra("url_res_id", R.string.firmware_update_help_pl20_url);
        }
        startActivity(intent);
        break;
      case R.id.bt_upgrade:
        // The label is the state: upgrade_success finishes, bluetooth_close_desc asks to turn
        // Bluetooth on, bluetooth_disconnect_desc opens the model's settings screen, and any other
        // text, such as the failure label, runs the upgrade checks.
        String text = ((Button) view).getText().toString();

        if (getString(R.string.upgrade_success).equals(text)) {
          finish();
        } else {
          //打开蓝牙
          if (getString(R.string.bluetooth_close_desc).equals(text)) {
            // 检查 Android 12+ 权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
              // Same Android 12+ permission gate as in onActivityResult: without it the tap does
              // nothing.
              if(ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED){

                return;
              }
            }
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The user's answer comes back to onActivityResult under request code 3100.
            startActivityForResult(enableIntent, 3100);
          } else if (getString(R.string.bluetooth_disconnect_desc).equals(text)) {
            if(SessionManager.deviceType == 8){
              startActivity(new Intent(baseActivity, OE10SetActivity.class));
            }else if(SessionManager.deviceType == 9){
              startActivity(new Intent(baseActivity, PL20SetActivity.class));
            }
          }else {
            if (!NetworkUtils.isAnyNetworkConnected(AppApplication.instance)) {
              ToastUtils.showToastRes(R.string.no_net);
              return;
            }

            // ========== 升级流程检查 ==========
            OtaUpgradeManager upgradeManager = OtaUpgradeManager.getInstance();
            
            // 防止重复点击
            if (ClickUtil.isFastClick()) {
              return;
            }
            
            // 获取电量
            int powerLevel = 0;
            if(SessionManager.deviceType == 8){
              // The stored level defaults to 0 when the key is absent and stays 0 for other device
              // types, so any positive threshold fails the battery check below.
              powerLevel = (int) SpUtils.get(
                AppApplication.instance,
                "oe10_min_earbud_battery",
                0
              );
            }else if(SessionManager.deviceType == 9){
              powerLevel = (int) SpUtils.get(
                  AppApplication.instance,
                  "pl20_battery",
                  0);
            }

            // 尚未准备好升级时，执行待处理的任务
            if (!upgradeManager.isChecking) {
              // While isChecking is false the tap only runs the pending task, if one is set, and
              // starts no download.
              Runnable task = upgradeManager.pendingTask;
              if (task != null) {
                task.run();
              }
              return;
            }

            // 检查蓝牙、升级数据、连接状态和电量
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
              ToastUtils.showToastRes(R.string.open_bluetooth);
            } else if (upgradeManager.firmwareVersion.isEmpty() || upgradeManager.firmwareName.isEmpty()) {
              ToastUtils.showToastRes(R.string.failed_to_get_upgrade_data_please_try_again_later);
            } else if (!BleDevice.getInstance(AppApplication.instance).isConnected()) {
              ToastUtils.showToastRes(R.string.device_not_connect);
            } else if (!OE10SetActivity.leftConnected && SessionManager.deviceType == 8) {
              ToastUtils.showToastRes(R.string.left_ear_not_connect);
            } else if (!OE10SetActivity.rightConnected && SessionManager.deviceType == 8) {
              ToastUtils.showToastRes(R.string.right_eare_not_connect);
            } else if (powerLevel < upgradeManager.progress) {
              ToastUtils.showToastText(AppApplication.instance
                  .getString(R.string.headset_battery_is_too_low, upgradeManager.progress));
            } else {
              // 所有检查通过，开始下载固件
              OtaManagerHolder holder = upgradeManager.holder;
              FirmwareUpdater updater = FirmwareUpdater.getInstance();
              OtaUpgradeManager manager = holder.manager;
              // The download is given creditInfo and the URL that initData stored in
              // firmwareVersion.
              updater.downloadFirmware(manager.creditInfo, new UpgradeCallbackAdapter(holder), manager.firmwareVersion);
            }
          }
        }
        break;
      default: break;
    }
  }

  @Override
  public final void onLayoutLoaded() {
    // 手动接管设备连接生命周期
    OtaUpgradeManager upgradeManager = OtaUpgradeManager.getInstance();
    // Registered here and unregistered in onDestroy with the same listener object taken from the
    // singleton.
    ConnectionEventManager.getInstance().register(upgradeManager.connectionListener);

    // 设置UI页面升级固件
    if(SessionManager.deviceType == 8){
      // Shows whatever DeviceUpgradeActivity's static product type holds when the layout loads.
      tvCurrentVersion.setText(getString(R.string.current_version, DeviceUpgradeActivity.oe10ProductType));
      ivHeadset.setImageResource(R.mipmap.pic_ota_oe10);
    } else if (SessionManager.deviceType == 9) {
      tvCurrentVersion.setText(getString(R.string.current_version, DeviceUpgradeActivity.pl20ProductType));
      ivHeadset.setImageResource(R.mipmap.pic_ota_pl20);
    }

    // 监听蓝牙开关状态
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    // The overload that takes a flag exists from API 33; older versions use the two-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(stateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    } else {
      registerReceiver(stateReceiver, intentFilter);
    }


    // 设置状态
    ActivityCallback callback = new ActivityCallback(3, this);
    // Setting isChecking and the pending callback here is what lets onClick get past its readiness
    // check.
    upgradeManager.isChecking = true;
    upgradeManager.pendingTask = callback;
  }

  @Override
  public final void initData() {
    // 数据加载
    if (SessionManager.deviceType == 8) {
      // When no upgrade is reported, nothing is assigned, so the manager keeps its earlier values
      // and the version texts stay unset.
      if (UpgradeChecker.hasOe10Upgrade()) {
        OtaUpgradeManager otaUpgradeManager = OtaUpgradeManager.getInstance();
        // The threshold has its '%' removed before parsing, so "30%" becomes 30; any other
        // non-digit character makes parseInt throw NumberFormatException.
        int batteryThreshold = Integer.parseInt(DeviceUpgradeActivity.oe10VersionInfo.getBatteryThreshold().replace("%", ""));
        otaUpgradeManager.progress = batteryThreshold;
        otaUpgradeManager.creditInfo = DeviceUpgradeActivity.oe10VersionInfo.getCreditInfo();
        DeviceUpgradeActivity.oe10VersionInfo.getPackageSize();
        String md5 = DeviceUpgradeActivity.oe10VersionInfo.getMd5();
        String url = DeviceUpgradeActivity.oe10VersionInfo.getUrl();
        // firmwareName receives the checksum and firmwareVersion the download URL; onClick
        // requires both to be non-empty before downloading.
        otaUpgradeManager.firmwareName = md5;
        otaUpgradeManager.firmwareVersion = url;

        tvVersionDesc.setText(DeviceUpgradeActivity.oe10VersionInfo.getChangelog());
        tvNewVersion.setText(getString(R.string.new_version, DeviceUpgradeActivity.oe10VersionInfo.getVersionName()));
      }
    }else if (SessionManager.deviceType == 9) {
      if (UpgradeChecker.hasPl20Upgrade()) {
        OtaUpgradeManager otaUpgradeManager = OtaUpgradeManager.getInstance();
        // Same parsing and assignments as the OE10 branch, taken from the PL20 version info.
        int batteryThreshold = Integer.parseInt(DeviceUpgradeActivity.pl20VersionInfo.getBatteryThreshold().replace("%", ""));
        otaUpgradeManager.progress = batteryThreshold;
        otaUpgradeManager.creditInfo = DeviceUpgradeActivity.pl20VersionInfo.getCreditInfo();
        DeviceUpgradeActivity.pl20VersionInfo.getPackageSize();
        String md5 = DeviceUpgradeActivity.pl20VersionInfo.getMd5();
        String url = DeviceUpgradeActivity.pl20VersionInfo.getUrl();
        otaUpgradeManager.firmwareName = md5;
        otaUpgradeManager.firmwareVersion = url;

        tvVersionDesc.setText(DeviceUpgradeActivity.pl20VersionInfo.getChangelog());
        tvNewVersion.setText(getString(R.string.new_version, DeviceUpgradeActivity.pl20VersionInfo.getVersionName()));
      }
    }
  }

  @Override
  public final void onDataReady() {
    // 监听点击事件
    btUpgrade.setOnClickListener(this);
    ivHelp.setOnClickListener(this);

    // 创建升级状态监听器
    upgradeStatusListener = new OtaUpgradeManager.UpgradeStatusListener() {
      @Override
      public void onStart() {
        btUpgrade.setText(getString(R.string.upgrading));
        tvProgess.setVisibility(View.VISIBLE);
        btUpgrade.setEnabled(false);
      }

      @Override
      public void onProgress(int percent) {
        btUpgrade.setText(getString(R.string.upgrading));
        pbProgess.setPercent(percent);
        tvProgess.setVisibility(View.VISIBLE);
        tvProgess.setText(getString(R.string.upgrade_progress, percent));
      }

      @Override
      public void onSuccess() {
        tvProgess.setVisibility(View.GONE);
        tvProgess.setText(getString(R.string.upgrade_progress, 100));
        pbProgess.setPercent(100);
        // The success label makes the next tap finish the activity, and RESULT_OK reports the
        // completed upgrade to the caller.
        btUpgrade.setText(getString(R.string.upgrade_success));
        btUpgrade.setEnabled(true);
        // 设置结果
        setResult(RESULT_OK);
      }

      @Override
      public void onFailed() {
        pbProgess.setPercent(0);
        tvProgess.setText(getString(R.string.upgrade_progress, 0));
        tvProgess.setVisibility(View.GONE);
        // The failure label matches none of onClick's special labels, so the next tap reruns the
        // full upgrade checks.
        btUpgrade.setText(getString(R.string.upgrade_fail_desc));
        btUpgrade.setEnabled(true);
      }
    };

    // 注册监听器
    OtaUpgradeManager.getInstance().setOnUpgradeStatusListener(upgradeStatusListener);

    // 监听关闭
    ivBack.setOnClickListener(new IdClickListener(4, this));
  }

  /**
   * 蓝牙开关状态监听
   */
  public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
    @Override
    public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
        // The default of 1000 matches neither STATE_ON nor STATE_OFF, so an intent without the
        // extra changes nothing; intermediate states such as turning on are ignored as well.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 1000);
        if (state == BluetoothAdapter.STATE_ON) { // Bluetooth is on
          btUpgrade.setEnabled(true);
          // With Bluetooth back on, the disconnect label makes the next tap open the model's
          // settings screen.
          btUpgrade.setText(getString(R.string.bluetooth_disconnect_desc));
        } else if (state == BluetoothAdapter.STATE_OFF) { // 蓝牙关闭
          pbProgess.setPercent(0);
          tvProgess.setText(getString(R.string.upgrade_progress, 0));
          tvProgess.setVisibility(View.GONE);
          btUpgrade.setText(getString(R.string.bluetooth_close_desc));
          btUpgrade.setEnabled(true);
          
          // 清空连接回调状态
          OtaUpgradeManager upgradeManager = OtaUpgradeManager.getInstance();
          // A pending reconnect wait is dropped when Bluetooth goes off, and clearing
          // isReconnectPending also lifts the back-button block.
          if (upgradeManager.isWaitingReconnect) {
            upgradeManager.timeoutHandler.removeCallbacks(upgradeManager.timeoutHandler);
            upgradeManager.isWaitingReconnect = false;
            upgradeManager.isReconnectPending = false;
          }
        }
      }
    }
  };

  @Override
  public final void onDestroy() {
    // 移除监听器，避免回调已死的 Activity
    OtaUpgradeManager upgradeManager = OtaUpgradeManager.getInstance();
    // Cleared first so status callbacks stop touching this activity's views.
    upgradeManager.setOnUpgradeStatusListener(null);

    // 停止设备连接生命周期监听器
    ConnectionEventManager.getInstance().unregister(upgradeManager.connectionListener);

    // Pairs with the registration in onLayoutLoaded; unregistering a receiver that was never
    // registered throws IllegalArgumentException.
    unregisterReceiver(stateReceiver);
    super.onDestroy();
  }
}
