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

import app.activity.compat.p_2;
import app.activity.compat.t_2;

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
        if ( progressLastTime - mDownloadService.startTime > 500L )
        {
            mDownloadService.startTime = progressLastTime;
            p_2 mNotificationBuilder = mDownloadService.notificationBuilder;
            // progress: maximum, current value, not indeterminate
            mNotificationBuilder.m = 100;
            mNotificationBuilder.n = (int) downloadedRatio;
            mNotificationBuilder.o = false;
            mNotificationBuilder.d(mDownloadService.getString(R.string.update_download_progress,
                                                                           String.format("%.2f", downloadedRatio),
                                                                           String.format("%.2f",
                                                                                         ((downloadedSize * 1.0F) / 1024))));
            if ( downloadedRatio < 100.0F )
            {
                Notification notification = mDownloadService.notificationBuilder.a();
                t_2 mAppNotificationManager = mDownloadService.notificationManager;
                t_2 temp = mAppNotificationManager == null ? UpdateHelper.getNotifier(mDownloadService) : mAppNotificationManager;
                final String channelId = UpdateHelper.CHANNEL_ID;
                temp.a(notification);
            }
        }
    }

    @Override
    public final void onError()
    {
        DownloadService mDownloadService = service;
        p_2 builder = mDownloadService.notificationBuilder;
        builder.c(true);
        builder.d(mDownloadService.getString(R.string.download_failed));
        Intent service = new Intent(mDownloadService, DownloadService.class);
        service.setAction("zensatix.intent.action.STOP_SERVICE");
        int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent contentIntent =
                PendingIntent.getService(mDownloadService, 32, service, flags);
        // content intent
        builder.g = contentIntent;
        Notification notification = builder.a();
        t_2 mAppNotificationManager = mDownloadService.notificationManager;
        t_2 temp = mAppNotificationManager == null ? UpdateHelper.getNotifier(mDownloadService) : mAppNotificationManager;
        temp.a(notification);
        RingtoneManager.getRingtone(mDownloadService, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .play();
        UpgradeChecker.isDownloading = false;
    }

    // Downloaded file successfully.
    @Override
    public final void onSuccess(File file)
    {
        AppApplication.externalInstance.runOnMainThread(new DownloadCompleteTask(this, file, channelId));
    }
}
