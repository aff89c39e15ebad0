/*
 * Receives download callbacks for an app update and shows them in the DownloadService notification
 * under id 32. Progress updates are throttled and not posted at 100 percent. Failure turns the
 * notification into a tap-to-stop-service alert with sound. Success hands off to
 * DownloadCompleteTask on the main thread. Both the failure and success paths end by clearing
 * UpgradeChecker.isDownloading.
 */
package app.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.utils.update.DownloadService;

import java.io.File;

import app.firmware.FirmwareUpdater.UpdateCallback;
import app.firmware.UpgradeChecker;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class DownloadListener implements UpdateCallback
{
    public final DownloadService service;
    public final String channelId;

    public DownloadListener(DownloadService service, String channelId)
    {this.service = service;
        this.channelId = channelId;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final void onProgress(long downloadedSize, float downloadedRatio)
    {
        long progressLastTime = System.currentTimeMillis();
        DownloadService mDownloadService = service;
        // service.startTime serves as the last-update time: with startTime 1000, a callback at
        // 1400 is skipped, while one at 1600 updates the notification and stores 1600.
        if ( progressLastTime - mDownloadService.startTime > 500L )
        {
            mDownloadService.startTime = progressLastTime;
            NotificationCompat.Builder mNotificationBuilder = mDownloadService.notificationBuilder;
            // progress: maximum, current value, not indeterminate
            mNotificationBuilder.setProgress(100, (int) downloadedRatio, false);
            // The size is shown in KB with two decimals, so 2048 bytes gives 2.00.
            mNotificationBuilder.setContentText(mDownloadService.getString(R.string.update_download_progress,
                                                                           String.format("%.2f", downloadedRatio),
                                                                           String.format("%.2f",
                                                                                         ((downloadedSize * 1.0F) / 1024))));
            // At 100 the text is still set but nothing is posted; the completed notification from
            // DownloadCompleteTask takes id 32 instead.
            if ( downloadedRatio < 100.0F )
            {
                Notification notification = mDownloadService.notificationBuilder.build();
                NotificationManagerCompat mAppNotificationManager = mDownloadService.notificationManager;
                NotificationManagerCompat temp = mAppNotificationManager == null ? UpdateHelper.getNotifier(mDownloadService) : mAppNotificationManager;
                final String channelId = UpdateHelper.CHANNEL_ID;
                temp.notify(32, notification);
            }
        }
    }

    @Override
    public final void onError2()
    {
        DownloadService mDownloadService = service;
        NotificationCompat.Builder builder = mDownloadService.notificationBuilder;
        builder.setAutoCancel(true);
        builder.setContentText(mDownloadService.getString(R.string.download_failed));
        Intent service = new Intent(mDownloadService, DownloadService.class);
        service.setAction("zensatix.intent.action.STOP_SERVICE");
        // Android 12 and later require an explicit mutability flag on a PendingIntent, so
        // FLAG_IMMUTABLE is used there and FLAG_UPDATE_CURRENT on older versions.
        int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        // Tapping the failure notification delivers the STOP_SERVICE action to DownloadService,
        // with request code 32.
        PendingIntent contentIntent =
                PendingIntent.getService(mDownloadService, 32, service, flags);
        // content intent
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        NotificationManagerCompat mAppNotificationManager = mDownloadService.notificationManager;
        NotificationManagerCompat temp = mAppNotificationManager == null ? UpdateHelper.getNotifier(mDownloadService) : mAppNotificationManager;
        temp.notify(32, notification);
        RingtoneManager.getRingtone(mDownloadService, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .play();
        UpgradeChecker.isDownloading = false;
    }

    // Downloaded file successfully.
    @Override
    public final void onSuccess(File file)
    {
        // Completion work is posted through runOnMainThread instead of running inside this
        // callback.
        AppApplication.instance.runOnMainThread(new DownloadCompleteTask(this, file, channelId));
    }
}
