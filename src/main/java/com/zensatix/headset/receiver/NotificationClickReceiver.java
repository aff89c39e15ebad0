/*
 * Opens the music player screen when the body of the playback notification is tapped, and passes
 * it the track the music service currently holds.
 */
package com.zensatix.headset.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensatix.headset.ui.activity.PlayMusicActivity;

import app.firmware.MusicPlayTimer;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent playIntent = new Intent(context, PlayMusicActivity.class);
        playIntent.putExtra("jump_type", 1);
        playIntent.putExtra("music_info", MusicPlayTimer.getInstance().musicService.currentMusic);
        // This flag is needed because a receiver's context has no task of its own. The track is
        // read at tap time, not when the notification was built.
        playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(playIntent);
    }
}
