/*
 * Runs on the main thread after the update APK has downloaded. It shows a toast and launches the
 * package installer for the file. It then replaces the download notification with a completed one,
 * plays the default notification sound and clears UpgradeChecker.isDownloading.
 */
package app.update;

import android.content.Intent;
import android.media.RingtoneManager;

import com.zensatix.headset.R;
import com.zensatix.headset.utils.update.DownloadService;

import java.io.File;

import app.firmware.ToastUtils;
import app.firmware.UpgradeChecker;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class DownloadCompleteTask implements Runnable
{
    public final DownloadListener owner;
    public final File file;

    public DownloadCompleteTask(DownloadListener owner, File file, String channelId)
    {this.owner = owner;this.file = file;
    }

    @Override
    public final void run()
    {

        DownloadListener onDownloadListener = owner;
        {

            ToastUtils.showToastRes(R.string.download_completed);
            DownloadService mDownloadService = onDownloadListener.service;
            // 下载成功，开启安装
            Intent intent = UpdateHelper.createInstallIntent(file, mDownloadService.getApplicationContext());
            mDownloadService.getApplicationContext().startActivity(intent);
            NotificationManagerCompat mNotifier = mDownloadService.notificationManager;
            // Falls back to a fresh NotificationManagerCompat when the service holds none.
            mNotifier = mNotifier == null ? UpdateHelper.getNotifier(mDownloadService) : mNotifier;
            NotificationCompat.Builder builder = UpdateHelper.buildNotification(mDownloadService, mNotifier);
            // small icon
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(mDownloadService.getString(R.string.app_update));
            builder.setContentText(mDownloadService.getString(R.string.download_completed));
            // Id 32 is also used by the progress and failure notifications, so this one replaces
            // them.
            mNotifier.notify(32, builder.build());
            RingtoneManager.getRingtone(mDownloadService, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .play();
            UpgradeChecker.isDownloading = false;
        }
    }
}
