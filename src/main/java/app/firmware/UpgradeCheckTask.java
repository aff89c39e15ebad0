/*
 * Runnable that decides, from UpgradeChecker.latestVersion, whether to show the app upgrade
 * dialog. The dialog may appear when the stored per-version flag is set (default true), when the
 * force flag is 1, or on a manual check (showToast). If a download is running with the dialog
 * visible, it only shows a downloading hint. Otherwise it dismisses any old dialog, records the
 * flag, sets isUpgrading and shows a PickerDialog whose dismiss listener resets that state. A null
 * latestVersion shows the "latest version" toast only on a manual check. AppSettingActivity always
 * has its upgrade tag refreshed.
 */
package app.firmware;

import com.zensatix.headset.R;
import com.zensatix.headset.base.BaseActivity;
import com.zensatix.headset.bean.VersionResponse;
import com.zensatix.headset.ui.activity.AppSettingActivity;
import app.ui.PickerDialog;

public final class UpgradeCheckTask implements Runnable{
    public final BaseActivity activity;
    public final boolean showToast;

    public UpgradeCheckTask(BaseActivity activity, boolean showToast){
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override
    public final void run() {
        VersionResponse version = UpgradeChecker.latestVersion;
        boolean needUpgrade = version != null;
        BaseActivity act = activity;
        boolean toast = showToast;
        if(needUpgrade){
            needUpgrade = version != null;
            if(needUpgrade){
                String spString = "AppUpgrade:isNeedShow:version:"+UpgradeChecker.latestVersion.getVersion();
                boolean forceUpgrade = UpgradeChecker.latestVersion.getForceFlag() == 1;
                //需要提示或强制更新或手动检测
                if((Boolean) SpUtils.get(act, spString, true) || forceUpgrade || toast){
                    // 正在更新
                    if (UpgradeChecker.isDownloading && UpgradeChecker.appUpgradeDialog != null
                            && UpgradeChecker.appUpgradeDialog.isVisible()) {
                        ToastUtils.showToastRes(R.string.donwloading_hint);
                    } else {
                        UpgradeChecker.dismissAppUpgradeDialog();

                        // Stores forceUpgrade as the next show flag, so a non-forced version is
                        // not shown again automatically, while a forced one keeps showing on each
                        // check.
                        SpUtils.put(act, spString, forceUpgrade);

                        UpgradeChecker.isUpgrading = true;
                        PickerDialog dialog = new PickerDialog();
                        UpgradeChecker.appUpgradeDialog = dialog;
                        dialog.layoutId = R.layout.dialog_device_upgrade;
                        dialog.callback = new AppUpgradeViewBinder(act);
                        // A forced upgrade dialog cannot be cancelled by the user.
                        dialog.cancelable = UpgradeChecker.latestVersion.getForceFlag() != 1;
                        dialog.heightDp = 0;
                        dialog.sideMargin = 55;
                        UpgradeChecker.appUpgradeDialog.dismissListener = new ResetStateOnDismiss();
                        UpgradeChecker.appUpgradeDialog.show(act.getSupportFragmentManager());
                    }
                }
            }else if(toast){
                ToastUtils.showToastRes(R.string.is_the_latest_version);//已为最新版本
            }
        }else if(toast){
            ToastUtils.showToastRes(R.string.is_the_latest_version);//已为最新版本
        }

        //标记是否需要更新
        if(act instanceof AppSettingActivity){
            ((AppSettingActivity) act).updateUpgradeTag();
        }
    }
}
