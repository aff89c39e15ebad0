/*
 * Static helpers for the app-update download: checksum verification of the downloaded APK,
 * notification channel and builder setup, the install intent, and a NotificationManagerCompat
 * fallback. Both file helpers expose the file through the FileProvider authority formed from the
 * package name plus ".fileprovider".
 */
package app.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.zensatix.headset.AppApplication;

import app.firmware.HexUtils;

import java.io.File;
import java.util.UUID;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.util.FileUtils;
public final class UpdateHelper
{
    public static final String CHANNEL_ID = "app_update_download";

    /**
     * 校验APK下载是否完整
     * 校验和一致,说明完整, 否则认为不完整
     *
     * @param apkSum      APK原始校验和
     * @param apkPathname APK下载路径
     */
    public static boolean verifyApkChecksum(Context context, String apkSum, File apkPathname)
    {
        // The SHA-256 is read through a content URI, and the hex string must match apkSum exactly,
        // since String.equals is case-sensitive.
        byte[] computeChecksum =
                FileUtils.sha256(context, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkPathname));
        String hexChecksum = HexUtils.toHexString(computeChecksum, false );
        return hexChecksum.equals(apkSum);
    }

    public static NotificationCompat.Builder buildNotification(Context context, NotificationManagerCompat notifier)
    {
        final String channelId = UpdateHelper.CHANNEL_ID;
        if (notifier == null) {
            notifier = UpdateHelper.getNotifier(context);
        }
        // Notification channels exist only from Android 8.0 on; creating an existing channel id
        // again does not change that channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(channelId, AppApplication.instance.getApplicationInfo().loadLabel(AppApplication.instance.getPackageManager()),
                                            NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            notifier.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setAutoCancel(true);
        // setOnlyAlertOnce stops repeated updates under the same notification id, such as download
        // progress, from alerting each time.
        builder.setOnlyAlertOnce(true);
        builder.setContentTitle("");
        return builder;
    }

    public static Intent createInstallIntent(File file, Context context)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this intent from a non-activity context; the
        // read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // getUriForFile throws IllegalArgumentException when no FileProvider is declared for this
        // authority or the file lies outside its configured paths.
        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        return intent;
    }

    public static NotificationManagerCompat getNotifier(Context context)
    {
        // A null context falls back to the application instance.
        return context != null ? NotificationManagerCompat.from(context) : NotificationManagerCompat.from(AppApplication.instance);
    }

}
