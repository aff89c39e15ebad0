/*
 * Handles the end of an update download and opens installation of the resulting APK. For the
 * DownloadManager completion broadcast, it resolves a file only when the finished id matches the
 * one saved under appDownID. It reads that row's status and, on success, turns the local URI into
 * a path. For the app's own DOWNLOAD_COMPLETE broadcast, the path comes in the intent. A non-empty
 * file that passes the checksum check is handed to an install intent; a file that fails the check
 * shows a toast asking for a new download. Notification clicks are only logged.
 */
package com.zensatix.headset.utils.update;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.firmware.SpUtils;
import app.firmware.ToastUtils;
import app.firmware.UpgradeChecker;

import app.update.UpdateHelper;

import com.zensatix.headset.AppApplication;
import com.zensatix.headset.R;

import java.io.File;
import java.util.Arrays;

public class FileDownloadReceiver extends BroadcastReceiver {
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) return;
        System.out.println("intent======action====" + intent.getAction());
        //下载完成通知
        if (TextUtils.equals(intent.getAction(), DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 is the default when the extra is missing, so such broadcasts return here before
            // anything else runs.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (completeDownloadId == -1) {
                return;
            }
            String filePath = null;
            String channelId = UpdateHelper.CHANNEL_ID;
            // Only the download this app saved under appDownID is looked up; for any other id
            // filePath stays null, so no install follows, though the upgrade dialog is still
            // dismissed below.
            long appDownID = (Long) SpUtils.get(AppApplication.instance, "appDownID", -1L);
            System.out.println("query=========" + completeDownloadId + "===");
            if (appDownID == completeDownloadId) {
                UpgradeChecker.isDownloading = false;
                //查询downId的下载信息
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(completeDownloadId);
                //执行查询
                Cursor c = dm.query(query);
                //判断cursor是否为null或者移至游标第一行
                if (c == null) {
                    System.out.println("cursor null============");
                } else if (c.moveToFirst()) {
                    // Paused, pending and running rows set filePath to "", which never exists as a
                    // file, so no install follows. A failed row is removed and leaves filePath
                    // null.
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                            Log.v("down", ">>>下载暂停");
                            filePath = "";
                            break;
                        case DownloadManager.STATUS_PENDING:
                            Log.v("down", ">>>下载延迟");
                            filePath = "";
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            Log.v("down", ">>>正在下载");
                            filePath = "";
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            Log.v("down", ">>>下载完成");
                            String filename = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            String httpUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                            if (filename != null) {
                                filePath = Uri.parse(filename).getPath();
                            } else {
                                filePath = "";
                            }
                            System.out.println("filename== " + filePath + " fileUri== " + filename + " httpUri==" + httpUri);
                            break;
                        case DownloadManager.STATUS_FAILED:
                            Log.v("down", ">>>下载失败");
                            dm.remove(completeDownloadId);
                            break;
                        default:
                            Log.v("down", "STATUS_=====" + status);
                            break;
                    }
                } else {
                    filePath = null;
                    System.out.println("===================cursor size 0");
                }
                // The cursor is closed on every branch, including when it has no rows.
                if (c != null) {
                    c.close();
                }
                
            }
            
            // The expected checksum comes from preferences here, not from the broadcast; the
            // default is "" when none was stored.
            String md5 = (String) SpUtils.get(context, "downloadFileMd5", "");
            //文件不为空 且作相应的处理
            if (filePath != null) {
                File file = new File(filePath);
                // A missing or zero-length file is skipped silently, with no toast.
                if (file.exists() && file.length() > 0) {
                    if(UpdateHelper.verifyApkChecksum(context, md5, file)){
                        NotificationManagerCompat notificationManager = UpdateHelper.getNotifier(AppApplication.instance);
                        // On Android S and later the PendingIntent must declare mutability, so
                        // FLAG_IMMUTABLE is used there and FLAG_UPDATE_CURRENT below it.
                        PendingIntent pendingIntent = PendingIntent.getActivity(AppApplication.instance, 0, UpdateHelper.createInstallIntent(file, AppApplication.instance), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                        NotificationCompat.Builder builder = UpdateHelper.buildNotification(AppApplication.instance, notificationManager);
                        builder.setSmallIcon(R.mipmap.ic_launcher);
                        builder.setContentTitle(AppApplication.instance.getString(R.string.app_update));
                        builder.setContentText(AppApplication.instance.getString(R.string.download_completed));
                        builder.setSubText(AppApplication.instance.getString(R.string.click_install));
                        builder.setContentIntent(pendingIntent);
                        Notification notification = builder.build();
        
                        // Same id as the download's foreground notification, which this replaces.
                        notificationManager.notify(32, notification);
                        //默认管理器中指定的铃声
                        Ringtone rt = RingtoneManager.getRingtone(AppApplication.instance, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        rt.play();
                        // Besides the tappable notification, the installer is opened right away.
                        context.startActivity(UpdateHelper.createInstallIntent(file, context));
                    }else{
                        ToastUtils.showToastRes(R.string.please_download_and_install_again);
                    }
                }
            } else {
                System.out.println("========file is empty , filePath======" + filePath);
            }
            // Runs for every system completion broadcast that has an id, whatever the outcome
            // above.
            UpgradeChecker.dismissAppUpgradeDialog();
        } else if (TextUtils.equals(intent.getAction(), DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            System.out.println("ids==============" + Arrays.toString(ids));
        } else if (TextUtils.equals(intent.getAction(), "zensatix.intent.action.DOWNLOAD_COMPLETE")) {
            String downloadUrl = intent.getStringExtra("downloadUrl");
            String md5 = intent.getStringExtra("downloadFileMd5");
            if (downloadUrl != null) {
                File file = new File(downloadUrl);
                if (file.exists() && file.length() > 0) {
                    if(UpdateHelper.verifyApkChecksum(context, md5, file)){
                        context.startActivity(UpdateHelper.createInstallIntent(file, context));
                    }else{
                        ToastUtils.showToastRes(R.string.please_download_and_install_again);
                    }
                }
            }
            //停止后台下载服务
            context.startService(new Intent(context, DownloadService.class).setAction("zensatix.intent.action.STOP_SERVICE"));
        }
    }
}
