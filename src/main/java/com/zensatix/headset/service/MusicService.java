/*
 * Runs music playback as a bound Android service. It owns the MediaPlayer and the playback
 * notification, while play and pause go through the MusicPlayTimer singleton, which holds a
 * reference back to this service. onCreate must run first: it creates the player and registers the
 * phone-state listener and the receiver for the play and close broadcasts, and onDestroy undoes
 * each of these. Ringing or active calls and permanent loss of audio focus pause playback.
 * handleControlAction toggles playback and rebuilds the custom notification, whose buttons
 * broadcast back into ControlReceiver.
 */
package com.zensatix.headset.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zensatix.headset.R;
import com.zensatix.headset.bean.MusicBean;
import com.zensatix.headset.receiver.NotificationClickReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.firmware.MusicPlayTimer;

@SuppressLint("all")
public class MusicService extends Service {

    public NotificationManager notificationManager;
    /**
     * This track is shown in the notification and handed to the player screen on tap. While it is
     * null, handleControlAction ignores play and pause, so no notification is posted.
     */
    public MusicBean currentMusic;
    /**
     * Created in onCreate and released in onDestroy; isMusicPlaying reads it to decide between
     * pausing and playing.
     */
    public android.media.MediaPlayer mediaPlayer;
    public TelephonyManager telephonyManager;
    public PhoneCallListener phoneCallListener;
    /**
     * onDestroy abandons focus held through audioFocusListener only when this is non-null, then
     * clears it.
     */
    public AudioManager audioManager;
    public ControlReceiver controlReceiver;
    /**
     * The builder and both RemoteViews are replaced on every play or pause refresh. The Glide
     * callback reads these fields later, so it reposts whichever builder is current when the
     * picture arrives.
     */
    public NotificationCompat.Builder notificationBuilder;
    public RemoteViews smallNotificationView;
    public RemoteViews bigNotificationView;

    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind returns a fresh LocalBinder, but each one hands back this same service
        // instance, so clients in the same process can call it directly.
        return new LocalBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mediaPlayer = new MediaPlayer();

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneCallListener = new PhoneCallListener();
        // From Android 12 the call state may only be listened to with READ_PHONE_STATE granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // With only service-state changes requested, onCallStateChanged is not driven, so
            // calls do not pause playback until the permission is granted.
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_SERVICE_STATE);
        } else {
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // The actions are plain strings, so the notification's PendingIntents built from new
        // Intent("play") and new Intent("close") match this filter. "pause" is handled in
        // handleControlAction but is not registered here.
        controlReceiver = new ControlReceiver();
        IntentFilter controlIntent = new IntentFilter();
        controlIntent.addAction("play");
        controlIntent.addAction("close");
        // Android 13 added the registerReceiver overload that takes an export flag; older releases
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(controlReceiver, controlIntent, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(controlReceiver, controlIntent);
        }
    }

    @Override
    public final void onDestroy() {
        // Stopping is guarded because stop is valid only in the started, paused or prepared
        // states, and a player that never started is still idle.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        // LISTEN_NONE removes the phone listener, whichever mask onCreate registered it with.
        telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
            audioManager = null;
        }
        // 888 is the id handleControlAction posts the notification under, so this removes it
        // before the service goes away.
        notificationManager.cancel(888);
        unregisterReceiver(controlReceiver);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public final void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        unregisterReceiver(controlReceiver);
    }



    /**
     * Pauses on ringing or off-hook and ignores idle, so playback stays paused after the call ends
     * until something else resumes it.
     */
    public final class PhoneCallListener extends PhoneStateListener {
        @Override
        public final void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // Any exception from the pause is printed and dropped so that it cannot escape the
                // telephony callback.
                try {
                    if (isMusicPlaying()) {
                        MusicPlayTimer.getInstance().pausePlayback(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    public final boolean isMusicPlaying() {
        // Returns false instead of failing when no player exists.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Only permanent loss (AUDIOFOCUS_LOSS) pauses playback, and only while a track is playing;
     * transient losses and focus gains leave playback as it is.
     */
    public final android.media.AudioManager.OnAudioFocusChangeListener audioFocusListener = new android.media.AudioManager.OnAudioFocusChangeListener() {
        @Override
        public final void onAudioFocusChange(int focusChange) {
            if (focusChange == android.media.AudioManager.AUDIOFOCUS_LOSS && isMusicPlaying()) {
                MusicPlayTimer.getInstance().pausePlayback(true);
            }
        }
    };

    public final class ControlReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Notification buttons always toggle: with togglePlayback true, a tap on play pauses a
            // running track or restarts currentMusic.
            handleControlAction(action, true);
        }
    }

    /**
     * With togglePlayback false, the play and pause cases only rebuild and repost the notification
     * for the current state. A null action makes the string switch throw NullPointerException. Any
     * action other than play, pause or close does nothing.
     */
    public final void handleControlAction(String action, boolean togglePlayback) {
        Log.e("TAG", "UIControl: " + action);
        switch (action) {
            case "play":
            case "pause":
                if (currentMusic != null) {
                    if (togglePlayback) {
                        // Example: play is tapped while a track runs, so isMusicPlaying is true
                        // and pausePlayback(false) runs; the icon chosen below then shows the play
                        // image.
                        if (isMusicPlaying()) {
                            MusicPlayTimer.getInstance().pausePlayback(false);
                        } else {
                            MusicPlayTimer.getInstance().playMusic(currentMusic, false);
                        }
                    }
                    // Fresh RemoteViews are built on each call, so no image or text from an
                    // earlier track survives.
                    bigNotificationView = new RemoteViews(getPackageName(), R.layout.layout_notification_big);
                    smallNotificationView = new RemoteViews(getPackageName(), R.layout.layout_notification_small);

                    // All four PendingIntents use request code 0, and PendingIntents match on the
                    // intent's action, not its extras. So both play buttons share one
                    // PendingIntent and both close buttons another. Android 12 requires a
                    // mutability flag, hence FLAG_IMMUTABLE there.
                    PendingIntent bigPlay = PendingIntent.getBroadcast(this, 0, new Intent("play"), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
                    bigNotificationView.setOnClickPendingIntent(R.id.icon_play, bigPlay);

                    PendingIntent smallPlay = PendingIntent.getBroadcast(this, 0, new Intent("play"), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
                    smallNotificationView.setOnClickPendingIntent(R.id.icon_play_small, smallPlay);

                    PendingIntent bigClose = PendingIntent.getBroadcast(this, 0, new Intent("close"), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
                    bigNotificationView.setOnClickPendingIntent(R.id.icon_delete, bigClose);

                    PendingIntent smallClose = PendingIntent.getBroadcast(this, 0, new Intent("close"), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
                    smallNotificationView.setOnClickPendingIntent(R.id.icon_delete_small, smallClose);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The channel id must match the one given to the builder below. Channels
                        // exist from Android 8, and recreating an existing id on each refresh does
                        // not reset the user's changes to it.
                        NotificationChannel notificationChannel = new NotificationChannel("666", "notification_music",
                                NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.enableLights(false);
                        notificationChannel.enableVibration(false);
                        notificationChannel.setLockscreenVisibility(2);
                        notificationChannel.setVibrationPattern(new long[]{0});
                        notificationManager.createNotificationChannel(notificationChannel);
                    }

                    // Tapping the notification body sends an explicit broadcast to
                    // NotificationClickReceiver. Below Android 12, FLAG_UPDATE_CURRENT is used
                    // instead of the immutability flag.
                    PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationClickReceiver.class),
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

                    // Ongoing and not auto-cancelled, so the notification stays until close
                    // cancels it; setOnlyAlertOnce keeps each repost under id 888 from alerting
                    // again.
                    notificationBuilder = new NotificationCompat.Builder(this, "666")
                            .setContentIntent(pi)
                            .setWhen(System.currentTimeMillis()) // 设置通知显示的时间
                            .setSmallIcon(R.mipmap.ic_launcher) // 设置通知的小图标
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)) // 设置通知的大图标
                            .setCustomContentView(smallNotificationView)
                            .setCustomBigContentView(bigNotificationView)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setAutoCancel(false)
                            .setOnlyAlertOnce(true)
                            .setOngoing(true);
                    // The icon is chosen after the toggle above, so it shows the next action: the
                    // suspend image while playing and the play image while stopped.
                    if (isMusicPlaying()) {
                        bigNotificationView.setImageViewResource(R.id.icon_play, R.mipmap.icon_suspend_module);
                        smallNotificationView.setImageViewResource(R.id.icon_play_small, R.mipmap.icon_suspend_module);
                    } else {
                        bigNotificationView.setImageViewResource(R.id.icon_play, R.mipmap.icon_play_module);
                        smallNotificationView.setImageViewResource(R.id.icon_play_small, R.mipmap.icon_play_module);
                    }
                    String pictureLocation = currentMusic.getPictureLocation();
                    // The title language follows the language_tag string resource: "zh" shows
                    // getMusicName, "en" shows getEnMusicName, and any other tag gives an empty
                    // title.
                    String languageTag = getString(R.string.language_tag);
                    final String musicName;
                    if ("zh".equals(languageTag)) {                                    //更新title的显示
                        musicName = currentMusic.getMusicName();
                    } else if ("en".equals(languageTag)) {
                        musicName = currentMusic.getEnMusicName();
                    } else {
                        musicName = "";
                    }
                    // The track picture replaces the logo in the big view once it has loaded, and
                    // the notification is posted again to show it.
                    Glide.with(this).asBitmap().load(pictureLocation).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Rebuilding from the builder field picks up the changed RemoteViews,
                            // so the reposted notification carries the picture.
                            bigNotificationView.setImageViewBitmap(R.id.icon_allway, resource);
                            notificationManager.notify(888, notificationBuilder.build());
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // The RemoteViews keep their own copy of the bitmap; nothing to release.
                        }
                    });
                    // These defaults are set right after the load starts; when the picture
                    // arrives, it overwrites icon_allway and the notification is reposted.
                    bigNotificationView.setImageViewResource(R.id.icon_allway, R.mipmap.icon_allway);
                    bigNotificationView.setImageViewResource(R.id.icon_allway, R.mipmap.icon_allway);
                    bigNotificationView.setImageViewResource(R.id.icon_logo, R.mipmap.img_logo);
                    smallNotificationView.setImageViewResource(R.id.icon_logo, R.mipmap.img_logo);
                    bigNotificationView.setImageViewResource(R.id.icon_delete, R.mipmap.icon_delete_black);
                    smallNotificationView.setImageViewResource(R.id.icon_delete_small, R.mipmap.icon_delete_black);
                    bigNotificationView.setTextViewText(R.id.tv_music_name, musicName);
                    smallNotificationView.setTextViewText(R.id.tv_music_name_small, musicName);


                    // Posting under id 888 replaces any earlier notification with that id; the
                    // loaded picture follows in a later repost.
                    notificationManager.notify(888, notificationBuilder.build());
                }
                return;
            case "close":
                // Removes the notification first, then pauses without toggling. currentMusic is
                // kept, so a later play can rebuild the notification.
                notificationManager.cancel(888);
                MusicPlayTimer.getInstance().pausePlayback(false);
                return;
        }
    }


}
