/*
 * Runs as a foreground service that downloads an app update in the background. A start intent with
 * a downloadUrl, and an optional downloadFileMd5, posts a progress notification and moves the
 * service to the foreground. It then passes a DownloadTask to a one-thread executor, together with
 * the FirmwareUpdater singleton, a DownloadListener and the credit info read in onCreate. A start
 * intent with the STOP_SERVICE action, which FileDownloadReceiver sends, dismisses the upgrade
 * dialog and stops the service. A start intent without a URL just stops it.
 */
package com.zensatix.headset.utils.update;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.firmware.DownloadTask;
import app.firmware.FirmwareUpdater;
import app.firmware.UpgradeChecker;

import app.update.DownloadListener;
import app.update.UpdateHelper;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;
import com.zensatix.headset.bean.VersionResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {

    public NotificationManagerCompat notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public long startTime = System.currentTimeMillis();
    /**
     * Stays null when UpgradeChecker has no latest version yet; it is passed to DownloadTask as-is
     * either way.
     */
    public VersionResponse.CreditInfo creditInfo;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        notificationManager = UpdateHelper.getNotifier(this);
        VersionResponse versionResponse = UpgradeChecker.latestVersion;
        if (null != versionResponse) {
            creditInfo = versionResponse.getCreditInfo();
        }
    }

    @Override
    public final void onDestroy() {
        // Passing false leaves the last notification posted after the service leaves the
        // foreground, so the user can still see it.
        stopForeground(false);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            // FileDownloadReceiver sends this action once an in-app download has been handled.
            if ("zensatix.intent.action.STOP_SERVICE".equals(action)) {
                UpgradeChecker.dismissAppUpgradeDialog();
                stopSelf();
            } else {
                String downloadFileMd5 = intent.getStringExtra("downloadFileMd5");
                String downloadUrl = intent.getStringExtra("downloadUrl");
                if (!TextUtils.isEmpty(downloadUrl)) {
                    NotificationCompat.Builder builder = UpdateHelper.buildNotification(this, notificationManager);
                    String tickerText = getString(R.string.update_downloading);
                    builder.setTicker(tickerText);
                    // Both progress placeholders start at "0" until the listener reports real
                    // figures.
                    builder.setContentText(getString(R.string.update_download_progress, "0", "0"));
                    // A determinate bar with a maximum of 100 and a current value of 0.
                    builder.setProgress(100, 0, false);
                    builder.setOngoing(false);
                    notificationBuilder = builder;
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    builder.setSubText(AppApplication.instance.getString(R.string.downloading));
                    builder.setContentTitle(AppApplication.instance.getString(R.string.app_update));
                    Notification notification = notificationBuilder.build();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Id 32 is also used by FileDownloadReceiver, so its "download completed"
                        // notification replaces this progress one. From Android Q on, the
                        // data-sync foreground type is declared.
                        startForeground(32, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                    } else {
                        startForeground(32, notification);
                    }
                    FirmwareUpdater updater = FirmwareUpdater.getInstance();
                    VersionResponse.CreditInfo info = creditInfo;
                    DownloadListener listener = new DownloadListener(this, downloadFileMd5);
                    // A fresh single-thread executor runs each download off the main thread.
                    // Calling shutdown right away still lets the queued task finish, while the
                    // executor takes no further work.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new DownloadTask(updater, listener, downloadUrl, info));
                    executor.shutdown();
                } else {
                    // A start request without a URL has nothing to download, so the service ends
                    // itself.
                    stopSelf();
                }
            }
        }
        // The base Service returns a sticky result, so the system may restart the service with a
        // null intent, which the null check above ignores.
        return super.onStartCommand(intent, flags, startId);
    }

}
