/*
 * Handles a click on an upgrade dialog button, choosing its behaviour from the tag given at
 * construction. Tag 0 closes the dialog and opens DeviceOtaAcitivity. Any other tag starts a
 * firmware download through DownloadService, guarded by the shared flags on UpgradeChecker.
 */
package app.firmware;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.ui.activity.DeviceOtaAcitivity;
import com.zensatix.headset.utils.update.DownloadService;

import app.callbacks.BaseDialogFragment;

/**
 * 弹窗点击监听器类
 *
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; 0 selects the open-upgrade-screen branch and every other value
     * selects the download branch.
     */
    public final int action;
    public final BaseDialogFragment dialog;
    public final AppCompatActivity context;

    public DialogClickListener(BaseDialogFragment dialog, AppCompatActivity context, int tag) {
        this.action = tag;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // 关闭弹窗并打开固件升级界面
                dialog.dismiss();
                Intent intent = new Intent(context, DeviceOtaAcitivity.class);
                context.startActivity(intent);
                break;
            default:
                // 下载按钮点击事件

                // 检查是否已经在下载中
                if (UpgradeChecker.isUpgrading && UpgradeChecker.isDownloading) {
                    // The early exit needs both flags set; the dialog is still dismissed so the
                    // click never leaves it open.
                    ToastUtils.showToastRes(R.string.donwloading_hint);
                    dialog.dismiss();
                    return;
                }

                // 设置状态为未升级，关闭弹窗
                UpgradeChecker.isUpgrading = false;
                // isUpgrading is cleared before the network check, so it stays false even when the
                // download is abandoned for lack of a connection.
                dialog.dismiss();

                // 检查网络连接
                if (!NetworkUtils.isAnyNetworkConnected(AppApplication.instance)) {
                    ToastUtils.showToastRes(R.string.no_net);
                    return;
                }

                // 获取下载地址
                String downloadUrl = UpgradeChecker.latestVersion.getUrl();
                // Both values come from UpgradeChecker.latestVersion, which must already be set
                // when this branch runs.
                String downloadMd5 = UpgradeChecker.latestVersion.getMd5();

                // 开始下载
                UpgradeChecker.isDownloading = true;
                ToastUtils.showToastText(context.getString(R.string.start_download));
                // The service gets the URL and MD5 as string extras under the keys downloadUrl and
                // downloadFileMd5.
                Intent serviceIntent = new Intent(context, DownloadService.class);
                serviceIntent.putExtra("downloadUrl", downloadUrl);
                serviceIntent.putExtra("downloadFileMd5", downloadMd5);
                context.startService(serviceIntent);
                break;
        }
    }
}
