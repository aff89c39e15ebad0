/*
 * Fetches the latest app version and shows the firmware-upgrade dialogs for the earbud, OE10 and
 * PL20 devices. All state is static: latestVersion holds the last response, the two PickerDialog
 * fields hold the open dialogs, and isDownloading/isUpgrading turn a new prompt into
 * hasPendingPrompt. The three show methods follow one pattern. Each closes any open device dialog,
 * checks a per-version preference and defers during an upgrade. It then builds and shows a
 * PickerDialog whose view binder reads the matching static version info.
 */
package app.firmware;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import session.SessionManager;
import app.network.RetrofitClient;
import app.ui.PickerDialog;
import app.ui.listener.DialogDismissDispatcher;
import environment.AppComponent;
import observer.ResponseObserver;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.base.BaseOTAResponse;
import com.zensatix.headset.bean.VersionRequest;
import com.zensatix.headset.bean.VersionResponse;
import com.zensatix.headset.net.ApiService;
import com.zensatix.headset.ui.activity.DeviceUpgradeActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public final class UpgradeChecker {
    public static boolean isDownloading;
    public static boolean isUpgrading;
    public static VersionResponse latestVersion;
    @SuppressLint("StaticFieldLeak")
    public static PickerDialog appUpgradeDialog;
    public static PickerDialog deviceUpgradeDialog;
    public static boolean hasPendingPrompt;

    public static void checkVersion(BaseActivity activity, boolean showError) {
        // Success runs UpgradeCheckTask after latestVersion is stored; failure runs ErrorToastTask
        // only when some network is connected. Both receive showError.
        Runnable onSuccess = new UpgradeCheckTask(activity, showError);
        Runnable onFailure = new ErrorToastTask(showError);
        requestLatestVersion(onSuccess, onFailure, activity);
    }

    public static void requestLatestVersion(Runnable onSuccess, Runnable onFailure, BaseActivity activity) {
        RetrofitClient client = RetrofitClient.getInstance(AppComponent.getInstance().getComponent().getBaseUrl());
        // The credentials are set on the shared client for the base URL before the service is
        // created from it.
        client.apiKey = "YOUR_API_KEY";
        client.apiSecret = "YOUR_API_SECRET";
        ApiService service = (ApiService) RetrofitClient.getInstance(AppComponent.getInstance().getComponent().getBaseUrl())
                .createService();
        String socialId;
        // Social-only logins send the social id. When the session copy is empty, it is loaded from
        // preferences under the key " socialId", with the leading space included. Other logins
        // send the account id.
        if (SessionManager.isSocialLoginOnly()) {
            if (TextUtils.isEmpty(SessionManager.socialId)) {
                SessionManager.socialId = (String) SpUtils.get(AppApplication.instance, " socialId", "");
            }
            socialId = SessionManager.socialId;
        } else {
            socialId = SessionManager.getAccountId();
        }
        // The request carries a fixed app version string alongside the user id.
        VersionRequest versionRequest = new VersionRequest("2.13.7", socialId);
        // The call runs on the io scheduler and its callbacks on the main thread, so UI work in
        // the runnables is allowed.
        Disposable disposable = service.checkLatestVersion(versionRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResponseObserver<BaseOTAResponse<VersionResponse>>() {
                    @Override
                    public void onSuccess(BaseOTAResponse<VersionResponse> response) {
                        latestVersion = response.getResult();
                        if (onSuccess != null) {
                            onSuccess.run();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable error) {
                        // With no connected network, only the no_net toast shows and onFailure is
                        // skipped.
                        if (!NetworkUtils.isAnyNetworkConnected(AppApplication.instance)) {
                            ToastUtils.showToastRes(R.string.no_net);
                        } else if (onFailure != null) {
                            onFailure.run();
                        }
                    }
                });
        // Added to the activity's disposables, so disposing that container cancels the request.
        activity.disposables.add(disposable);
    }

    public static void dismissAppUpgradeDialog() {
        // Only an attached dialog is dismissed and cleared; a dialog not yet added keeps its
        // field.
        if (appUpgradeDialog != null && appUpgradeDialog.isAdded()) {
            appUpgradeDialog.dismissAllowingStateLoss();
            appUpgradeDialog = null;
        }
    }

    /**
     * Used by all three device dialogs, since they store into the same field.
     */
    public static void dismissDeviceUpgradeDialog() {
        if (deviceUpgradeDialog != null && deviceUpgradeDialog.isAdded()) {
            deviceUpgradeDialog.dismissAllowingStateLoss();
            deviceUpgradeDialog = null;
        }
    }

    public static boolean hasDeviceUpgrade() {
        return DeviceUpgradeActivity.earbudVersionInfo != null;
    }

    public static boolean hasOe10Upgrade() {
        return DeviceUpgradeActivity.oe10VersionInfo != null;
    }

    public static boolean hasPl20Upgrade() {
        return DeviceUpgradeActivity.pl20VersionInfo != null;
    }

    public static void showDeviceUpgradeDialog(final AppCompatActivity activity) {
        if (!hasDeviceUpgrade()) {
            return;
        }
        // Any open device dialog closes before the checks, so even a suppressed prompt removes the
        // previous one.
        dismissDeviceUpgradeDialog();
        String key = "FirmwareUpgrade:isNeedShow:version:" + DeviceUpgradeActivity.earbudVersionInfo.getVersion();
        boolean forceUpgrade = DeviceUpgradeActivity.earbudVersionInfo.getForceFlag() == 1;
        // The preference defaults to true, so a version is prompted the first time; forced
        // upgrades ignore the preference.
        boolean shouldShow = (Boolean) SpUtils.get(activity, key, true) || forceUpgrade;
        if (!shouldShow) {
            return;
        }
        // While an upgrade is running, remember the prompt instead of showing it
        if (isDownloading || isUpgrading) {
            hasPendingPrompt = true;
            return;
        }
        // Storing forceUpgrade means a normal version is shown once and then stored as false. A
        // forced version stays true and is prompted every time.
        SpUtils.put(activity, key, forceUpgrade);
        PickerDialog dialog = new PickerDialog();
        deviceUpgradeDialog = dialog;
        dialog.layoutId = R.layout.dialog_device_upgrade;
        // Same binding as the OE10 and PL20 binders, but with the earbud info, DialogClickListener
        // code 0 and DialogDismissDispatcher code 3.
        dialog.callback = (holder, dlg) -> {
            if (DeviceUpgradeActivity.earbudVersionInfo.getForceFlag() == 1) {
                holder.findView(R.id.cancelButton).setVisibility(View.GONE);
            }
            holder.setText2(R.id.updateTypeTextView, activity.getString(R.string.firmware_upgrade));
            holder.setText2(R.id.changeLogTextView, DeviceUpgradeActivity.earbudVersionInfo.getChangelog());
            holder.setText2(R.id.versionTextView, DeviceUpgradeActivity.earbudVersionInfo.getVersionName());
            holder.setText2(R.id.goUpgradeButton, activity.getString(R.string.one_click_upgrade));
            holder.setOnClick(R.id.goUpgradeButton, new DialogClickListener(dlg, activity, 0));
            holder.setOnClick(R.id.cancelButton, new DialogDismissDispatcher(dlg, 3));
        };
        // Forced upgrades make the dialog non-cancelable, matching the hidden cancel button.
        dialog.cancelable = DeviceUpgradeActivity.earbudVersionInfo.getForceFlag() != 1;
        dialog.heightDp = 0;
        dialog.sideMargin = 55;
        dialog.dismissListener = new ClearFieldOnDismiss();
        dialog.show(activity.getSupportFragmentManager());
    }

    public static void showOe10UpgradeDialog(BaseActivity activity) {
        if (!hasOe10Upgrade()) {
            return;
        }
        // OE10 follows the same steps as the earbud dialog, with its own preference key prefix and
        // view binder.
        dismissDeviceUpgradeDialog();
        String key = "OE10 FirmwareUpgrade:isNeedShow:version:" + DeviceUpgradeActivity.oe10VersionInfo.getVersion();
        boolean forceUpgrade = DeviceUpgradeActivity.oe10VersionInfo.getForceFlag() == 1;
        boolean shouldShow = (Boolean) SpUtils.get(activity, key, true) || forceUpgrade;
        if (!shouldShow) {
            return;
        }
        if (isDownloading || isUpgrading) {
            hasPendingPrompt = true;
            return;
        }
        SpUtils.put(activity, key, forceUpgrade);
        PickerDialog dialog = new PickerDialog();
        deviceUpgradeDialog = dialog;
        dialog.layoutId = R.layout.dialog_device_upgrade;
        dialog.callback = new Oe10UpgradeViewBinder(activity);
        dialog.cancelable = DeviceUpgradeActivity.oe10VersionInfo.getForceFlag() != 1;
        dialog.heightDp = 0;
        dialog.sideMargin = 55;
        dialog.dismissListener = new ClearDialogOnDismiss();
        dialog.show(activity.getSupportFragmentManager());
    }

    public static void showPl20UpgradeDialog(BaseActivity activity) {
        if (!hasPl20Upgrade()) {
            return;
        }
        dismissDeviceUpgradeDialog();
        // PL20 repeats the flow with its own key prefix. All three write deviceUpgradeDialog, so
        // only one device prompt is tracked at a time.
        String key = "PL20 FirmwareUpgrade:isNeedShow:version:" + DeviceUpgradeActivity.pl20VersionInfo.getVersion();
        boolean forceUpgrade = DeviceUpgradeActivity.pl20VersionInfo.getForceFlag() == 1;
        boolean shouldShow = (Boolean) SpUtils.get(activity, key, true) || forceUpgrade;
        if (!shouldShow) {
            return;
        }
        if (isDownloading || isUpgrading) {
            hasPendingPrompt = true;
            return;
        }
        SpUtils.put(activity, key, forceUpgrade);
        PickerDialog dialog = new PickerDialog();
        deviceUpgradeDialog = dialog;
        dialog.layoutId = R.layout.dialog_device_upgrade;
        dialog.callback = new Pl20UpgradeViewBinder(activity);
        dialog.cancelable = DeviceUpgradeActivity.pl20VersionInfo.getForceFlag() != 1;
        dialog.heightDp = 0;
        dialog.sideMargin = 55;
        dialog.dismissListener = new DialogDismissListener();
        dialog.show(activity.getSupportFragmentManager());
    }
}
