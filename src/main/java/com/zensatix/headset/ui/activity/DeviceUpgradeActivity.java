/*
 * Shows the latest firmware offer for the connected earbuds and links the download view to an OTA
 * client and to the phone's battery level. The three static check methods each set a product's key
 * pair on the RetrofitClient and post a version request built from a stored device id. Each stores
 * the result in a static field, then runs the caller's success or failure Runnable on the main
 * thread. For the earbud check, activityRef lets the response fill this screen through
 * showVersionInfo once init has registered the activity. A BatteryReceiver, registered in
 * onLayoutLoaded and unregistered in onDestroy, feeds a low-battery flag to the download view.
 */
package com.zensatix.headset.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.base.BaseOTAResponse;
import com.zensatix.headset.bean.VersionRequest;
import com.zensatix.headset.bean.VersionResponse;
import com.zensatix.headset.net.ApiService;
import com.zensatix.headset.ui.view.DownloadCallback;
import com.zensatix.headset.ui.view.DownloadProgressView;

import java.lang.ref.WeakReference;

import app.network.RetrofitClient;
import environment.AppComponent;
import connection.ConnectionManager;
import device.ClipboardPresenter;
import ota.OtaClient;
import gaia.client.GaiaClientService;
import observer.ResponseObserver;
import upgrade.UpgradeClient;
import app.firmware.NetworkUtils;
import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.firmware.UpgradeChecker;

public class DeviceUpgradeActivity extends BaseActivity {

    @BindView(R.id.downloadProgressView)
    DownloadProgressView downloadProgressView;
    @BindView(R.id.headsetStatusImageView)
    ImageView headsetStatusImageView;
    @BindView(R.id.versionTextView)
    AppCompatTextView versionTextView;
    @BindView(R.id.changeLogTextView)
    AppCompatTextView changeLogTextView;
    @BindView(R.id.tv_battery_power)
    AppCompatTextView tvBatteryPower;

    /**
     * Keeps the download view's low-battery flag in step with each battery broadcast while
     * registered, from onLayoutLoaded until onDestroy.
     */
    public final BatteryReceiver batteryReceiver = new BatteryReceiver();

    /**
     * Latest earbud offer from checkEarbudVersion. It is static, so it outlives any one screen and
     * is read by showVersionInfo. It is null until a response arrives, and also after a response
     * that carries no result.
     */
    public static VersionResponse earbudVersionInfo;
    public static VersionResponse oe10VersionInfo;
    public static VersionResponse pl20VersionInfo;
    /**
     * Installed earbud version sent in the earbud version request; each successful check also
     * saves it as earbud_before_version.
     */
    public static String earbudVersion;
    public static String holoProductType;
    public static String oe10ProductType;
    public static String pl20ProductType;
    public static String aquaProductType;
    /**
     * Weak link to the open upgrade screen, so the static earbud check can refresh it without
     * holding a finished activity. Set in init, cleared after the first success, error or
     * completion, and set to null in onDestroy.
     */
    public static WeakReference<DeviceUpgradeActivity> activityRef;

    /**
     * Picks the key pair from the stored device_type, asks the server for the newest earbud
     * firmware and caches it in earbudVersionInfo. Only types 0, 2 and 3 get keys; any other
     * value, including a missing setting read as 0's default path, is handled as written below,
     * and unlisted types leave both strings empty. The subscription is added to baseActivity's
     * disposables.
     */
    public static void checkEarbudVersion(Runnable versionSuccess, Runnable versionFail, BaseActivity baseActivity) {
        String apiKey = "";
        String apiSecret = "";
        int i = (int) SpUtils.get(AppApplication.instance, "device_type", 0);
        if (i == 0) {
            apiKey = "YOUR_OTA_APP_KEY_TYPE_0";
            apiSecret = "YOUR_OTA_APP_SECRET_TYPE_0";
        } else if (i == 2) {
            apiKey = "YOUR_OTA_APP_KEY_TYPE_2";
            apiSecret = "YOUR_OTA_APP_SECRET_TYPE_2";
        } else if (i == 3) {
            apiKey = "YOUR_OTA_APP_KEY_TYPE_3";
            apiSecret = "YOUR_OTA_APP_SECRET_TYPE_3";
        }
        // Sets the key pair on the client for this base URL before the service is created below.
        // All three check methods write these same two fields on the client they get, so the
        // values left are those of the last check to run.
        RetrofitClient instance = RetrofitClient.getInstance(AppComponent.getInstance().getNetworkComponent().getBaseUrl());
        instance.apiKey = apiKey;
        instance.apiSecret = apiSecret;
        // An empty string when no device_id is stored; the request is still sent with it.
        String deviceId = (String) SpUtils.get(AppApplication.instance, "device_id", "");
        // The request runs on an IO thread, and its callbacks run on the Android main thread, so
        // the observer below can touch views directly.
        Disposable subscribe = ((ApiService) RetrofitClient.getInstance(AppComponent.getInstance().getNetworkComponent().getBaseUrl())
                .createService())
                .checkLatestVersion(new VersionRequest(earbudVersion, deviceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseObserver<BaseOTAResponse<VersionResponse>>() {
                    @Override
                    public void onSuccess(BaseOTAResponse<VersionResponse> optionsResponseBaseResponse) {
                        // The cache is replaced even when getResult is null, but
                        // earbud_current_version is written only when a result exists.
                        earbudVersionInfo = optionsResponseBaseResponse.getResult();
                        // Saves the version installed when this check ran, next to the offered
                        // version saved below.
                        SpUtils.put(AppApplication.instance, "earbud_before_version", earbudVersion);
                        if (earbudVersionInfo != null) {
                            SpUtils.put(AppApplication.instance, "earbud_current_version", earbudVersionInfo.getVersion());
                        }
                        if (versionSuccess != null) {
                            versionSuccess.run();
                        }
                        // Only the screen registered in init is refreshed, and only once. Clearing
                        // the reference means a later check finds get() null and refreshes
                        // nothing.
                        if (activityRef != null) {
                            DeviceUpgradeActivity activity = activityRef.get();
                            if (activity != null) {
                                activity.showVersionInfo();
                                activityRef.clear();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // With no network at all, the user sees a toast and versionFail is
                        // skipped. versionFail runs only for errors while some network is up.
                        if (!NetworkUtils.isAnyNetworkConnected(AppApplication.instance))
                            ToastUtils.showToastRes(R.string.no_net);
                        else if (versionFail != null) {
                            versionFail.run();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.clear();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (activityRef != null) activityRef.clear();
                    }
                });
        baseActivity.disposables.add(subscribe);
    }

    /**
     * Same flow as checkEarbudVersion, but for pl20ProductType, with a fixed key pair and the
     * pl20_device_id setting. It only caches pl20VersionInfo and runs the callbacks; it touches
     * neither the stored versions nor activityRef.
     */
    public static void checkPl20Version(Runnable versionSuccess, Runnable versionFail, BaseActivity baseActivity) {
        String apiKey = "YOUR_OTA_APP_KEY_PL20";
        String apiSecret = "YOUR_OTA_APP_SECRET_PL20";
        RetrofitClient instance = RetrofitClient.getInstance(AppComponent.getInstance().getNetworkComponent().getBaseUrl());
        instance.apiKey = apiKey;
        instance.apiSecret = apiSecret;
        String deviceId = (String) SpUtils.get(AppApplication.instance, "pl20_device_id", "");
        Disposable subscribe = ((ApiService) RetrofitClient.getInstance(AppComponent.getInstance().getNetworkComponent().getBaseUrl())
                .createService())
                .checkLatestVersion(new VersionRequest(pl20ProductType, deviceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseObserver<BaseOTAResponse<VersionResponse>>() {
                    @Override
                    public void onSuccess(BaseOTAResponse<VersionResponse> optionsResponseBaseResponse) {
                        pl20VersionInfo = optionsResponseBaseResponse.getResult();
                        if (versionSuccess != null) {
                            versionSuccess.run();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!NetworkUtils.isAnyNetworkConnected(AppApplication.instance))
                            ToastUtils.showToastRes(R.string.no_net);
                        else if (versionFail != null) {
                            versionFail.run();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        baseActivity.disposables.add(subscribe);
    }

    /**
     * Counterpart of checkPl20Version for oe10ProductType and the oe10_device_id setting, caching
     * oe10VersionInfo.
     */
    public static void checkOe10Version(Runnable versionSuccess, Runnable versionFail, BaseActivity baseActivity) {
        String apiKey = "YOUR_OTA_APP_KEY_OE10";
        String apiSecret = "YOUR_OTA_APP_SECRET_OE10";
        RetrofitClient instance = RetrofitClient.getInstance(AppComponent.getInstance().getNetworkComponent().getBaseUrl());
        instance.apiKey = apiKey;
        instance.apiSecret = apiSecret;
        String deviceId = (String) SpUtils.get(AppApplication.instance, "oe10_device_id", "");
        Disposable subscribe = ((ApiService) RetrofitClient.getInstance(AppComponent.getInstance().getNetworkComponent().getBaseUrl())
                .createService())
                .checkLatestVersion(new VersionRequest(oe10ProductType, deviceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResponseObserver<BaseOTAResponse<VersionResponse>>() {
                    @Override
                    public void onSuccess(BaseOTAResponse<VersionResponse> optionsResponseBaseResponse) {
                        oe10VersionInfo = optionsResponseBaseResponse.getResult();
                        if (versionSuccess != null) {
                            versionSuccess.run();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!NetworkUtils.isAnyNetworkConnected(AppApplication.instance))
                            ToastUtils.showToastRes(R.string.no_net);
                        else if (versionFail != null) {
                            versionFail.run();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        baseActivity.disposables.add(subscribe);
    }

    /**
     * Fills the upgrade views from earbudVersionInfo, but only when UpgradeChecker reports an
     * upgrade; otherwise the views keep their layout text.
     */
    public final void showVersionInfo() {
        if (UpgradeChecker.hasDeviceUpgrade()) {
            // The threshold arrives as text such as "30%". Removing the percent sign gives "30",
            // which must parse as an integer: 30 goes to the progress view, while the unparsed
            // "30" fills the battery hint string below.
            String numberStr = earbudVersionInfo.getBatteryThreshold().replace("%", "");
            int number = Integer.parseInt(numberStr);
            downloadProgressView.setBatteryThresholds(number);
            downloadProgressView.setCreditInfo(earbudVersionInfo.getCreditInfo());
            downloadProgressView.packageSize = earbudVersionInfo.getPackageSize();
            downloadProgressView.md5 = earbudVersionInfo.getMd5();
            downloadProgressView.url = earbudVersionInfo.getUrl();
            changeLogTextView.setText(earbudVersionInfo.getChangelog());
            versionTextView.setText(earbudVersionInfo.getVersionName());
            tvBatteryPower.setText(getString(R.string.The_headset_battery_power_is_above_threshold_before_upgrading, numberStr));
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_device_upgrade;
    }

    @Override
    public final boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public final void init() {
        // 设置屏幕常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered before the check starts, so the earbud response can find this screen. The
        // check gets no callbacks, so showVersionInfo is the only reaction to its result.
        activityRef = new WeakReference<>(this);
        checkEarbudVersion(null, null, this);
    }

    @Override
    public final void onLayoutLoaded() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level as
        // soon as it is registered, not only on the next change.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The overload that takes an export flag exists from API 33; older versions use the plain
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(batteryReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(batteryReceiver, filter);
        }
        // Turns on the progress view's low-battery check after the receiver that supplies the flag
        // is registered.
        bindLowBatteryCallback();
    }

    @Override
    public final void initData() {
        // Guards against a second OTA client: a repeated call finds otaClient set and throws
        // instead of creating another one.
        if (downloadProgressView.otaClient != null) {
            throw new RuntimeException("The prepare function can only be called once");
        }
        // The DownloadCallback is bound to the same progress view, so download events report back
        // to it.
        downloadProgressView.otaClient = OtaClient.create(this, new DownloadCallback(downloadProgressView));
        // Shows any offer already cached in the static field, for example from a check that
        // finished before this screen's data step.
        showVersionInfo();
    }

    @Override
    public final void onBackPressed() {
        // Leaving is blocked while an upgrade is running
        UpgradeClient upgradeManager = GaiaClientService.getInstance().getUpgradeManager();
        // With no upgrade manager, back navigation works normally.
        if (upgradeManager != null && upgradeManager.getUpgradeState().isUpgrading()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Dropping the static reference first means a late earbud response finds activityRef null
        // and leaves this screen alone.
        if (activityRef != null) activityRef.clear();
        activityRef = null;
        ConnectionManager connectionManager = GaiaClientService.getConnectionManager();
        ClipboardPresenter presenter = ClipboardPresenter.instance;
        // Detaches the shared ClipboardPresenter's listener from the connection manager and
        // forgets the presenter, but only when one exists.
        if (presenter != null) {
            connectionManager.unregisterListener(presenter.listener);
            ClipboardPresenter.instance = null;
        }
        // Pairs with the registration in onLayoutLoaded.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    public final void bindLowBatteryCallback() {
        downloadProgressView.lowBatteryCheckEnabled = true;
        downloadProgressView.lowBatteryCallback = lowBattery -> {
        };
    }

    private final class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Low means under 10% of the reported scale. Level 9 of 100 gives 0.09 and sets
                // the flag; level 10 gives exactly 0.1 and clears it. Multiplying by 1.0f first
                // forces float division, because integer division would give 0 for any level below
                // the scale. A missing level counts as 0, which reads as low.
                boolean lowBattery = 1.0f * intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                        / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100) < 0.1f;
                downloadProgressView.setLowBattery(lowBattery);
            }
        }
    }
}
