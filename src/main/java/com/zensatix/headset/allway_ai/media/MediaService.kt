/*
 * Runs a Media3 library session in the background around a single ExoPlayer. The player and
 * session are built once in onCreate, and every controller gets that session through onGetSession.
 * The session activity reopens CoachVideoActivity without starting new playback. onDestroy
 * releases the player and then the session. onTaskRemoved stops the service when nothing is left
 * to play.
 */
package com.zensatix.headset.allway_ai.media

import analytics.SessionAnalyticsListener
import android.app.PendingIntent
import android.content.Intent
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import callback.SessionCallback
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.MediaCache
import com.zensatix.headset.allway_ai.ui.CoachVideoActivity
import com.zensatix.headset.allway_ai.ui.bean.StartCoachVideoType
import logging.Logger

/**
 * 媒体播放服务。
 *
 * 在后台播放视频和音频。
 *
 * */
class MediaService: MediaLibraryService() {
    private val logTag = "MediaService"
    private var session: MediaLibrarySession? = null

    /**
     * Every controller gets the same session instance. The result is null before onCreate runs and
     * after onDestroy clears it.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? {
        return session
    }

    override fun onCreate() {
        super.onCreate()

        val cacheFactory = MediaCache.getInstance(this).cacheFactory
        val mediaSourceFactory = DefaultMediaSourceFactory(this).apply {
            setDataSourceFactory(cacheFactory)
        }
        val renderersFactory = DefaultRenderersFactory(this).apply {
            // Extension decoders are preferred over platform ones when they are present, and
            // setEnableDecoderFallback lets a failing decoder be replaced by another.
            setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
            setEnableDecoderFallback(true)
            forceEnableMediaCodecAsynchronousQueueing()
        }

        val player =
            ExoPlayer.Builder(this, renderersFactory)
                .setMediaSourceFactory(mediaSourceFactory)
                .setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ false)
                .setHandleAudioBecomingNoisy(true)
                .setWakeMode(C.WAKE_MODE_LOCAL)
                .build()
        player.analyticsCollector.addListener(SessionAnalyticsListener())


        val callback = SessionCallback(this)
        val sessionBuilder =
            MediaLibrarySession.Builder(
                this,
                player,
                callback,
            )
            .setId(packageName)
        // 切换至应用页Activity
        val pendingIntent = PendingIntent.getActivity(
            this, 0,
            Intent(this, CoachVideoActivity::class.java)
                .putExtra(
                    "start_coach_video_type",
                    StartCoachVideoType.fromMediaService
                )
                .putExtra("play_new", false),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        sessionBuilder.setSessionActivity(pendingIntent)

        session = sessionBuilder.build();
    }

    override fun onDestroy() {
        Logger.log(19, logTag, "onDestroy")
        // The player is released before the session that wraps it, and the field is then nulled so
        // onGetSession returns null.
        session?.let {
            // 释放Player资源
            it.player.release()
            it.release()
            // 清空Session
            session = null
        }
        super.onDestroy()
    }


    override fun onTaskRemoved(rootIntent: Intent?) {
        Logger.log(19, logTag, "onTaskRemoved")
        // The !! throws if the task is removed when no session exists.
        val player = session?.player!!
        // The service stops when playback is paused, the playlist is empty or the media has ended.
        // Otherwise it keeps playing after the task is swiped away.
        if (!player.playWhenReady || player.mediaItemCount == 0 || player.getPlaybackState() == Player.STATE_ENDED) {
            Logger.log(19, logTag, "stopSelf")
            stopSelf()
        }
    }
}
