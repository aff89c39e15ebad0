/*
 * Plays one HTTP URL through a media-session controller and lets coroutine callers suspend until
 * that playback ends or fails. playUrlAudio builds a MediaItem that carries coach-video extras,
 * connects the service connection, hands the item over, takes the connection's controller as
 * httpResPlayer and registers a listener that resumes the waiting coroutine.
 * pauseAndReleaseListener detaches that listener and pauses; continuePlayingAndWaitForCompletion
 * attaches a fresh listener on the same controller, resumes play and waits again. Every finishing
 * path goes through releasePlayer, which posts runReleasePlayer onto the controller's application
 * looper to tear down the controller, the connection and the shared PlayerStateHolder. init must
 * run first, because context is lateinit and is read while the item is built.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.components

import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.core.net.toUri
import androidx.media3.common.C
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.session.MediaController
import com.zensatix.headset.R
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType
import com.zensatix.headset.allway_ai.ui.CoachVideoActivity
import com.zensatix.headset.allway_ai.ui.bean.CoachVideoData
import com.zensatix.headset.allway_ai.ui.bean.RxCoachVideoData
import com.zensatix.headset.allway_ai.ui.bean.StartCoachVideoType
import com.google.gson.Gson
import event.EventBus
import logging.Logger
import media.MediaServiceConnection
import media.ServiceLocator
import playback.PlaybackStateManager
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Holds at most one controller and one registered listener at a time. These fields are shared
 * between the suspend methods and the listener callbacks, which all run on the main dispatcher or
 * the controller's looper.
 */
class HttpResourcePlayerManager {
    private val TAG = "HttpResourcePlayerManager"

    /**
     * Set only by init. Reading it earlier, in getMediaServiceConnection or in the getString call
     * in playUrlAudio, throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private var scope: CoroutineScope? = null
    /**
     * Receives onError(ErrorType.InternetError) whenever a playback call throws. releasePlayer
     * sets it to null, so after any release later errors are only logged.
     */
    private var callback: ComponentCallback? = null
    // HTTP资源播放器相关
    var httpResPlayer: MediaController? = null
    /**
     * Always the listener currently added to httpResPlayer. Every removeListener call reads this
     * field, so each method that registers a new listener first stores it here.
     */
    var httpPlayListener: Player.Listener? = null

    private var mediaServiceConnection: MediaServiceConnection? = null

    /**
     * Fetches the connection from MediaServiceConnectionProvider only while the field is null and
     * then caches it. runReleasePlayer releases the connection but does not clear the field, so
     * later calls return the same object.
     */
    private fun getMediaServiceConnection(): MediaServiceConnection {
        if (mediaServiceConnection == null) {
            mediaServiceConnection = ServiceLocator.get(context)
        }
        return mediaServiceConnection!!
    }

    /**
     * Must precede any playback call. The three values are only stored here.
     */
    fun init(context: Context, scope: CoroutineScope, callback: ComponentCallback) {
        this.context = context
        this.scope = scope
        this.callback = callback
    }

    /**
     * 检查是否有资源正在播放
     */
    fun isPlaying(): Boolean = httpResPlayer != null

    /**
     * 释放播放器资源
     */
    fun releasePlayer() {
        // Clears callback and scope at once, then schedules the real teardown. If there is no
        // controller, nothing is scheduled, and the connection and PlayerStateHolder stay
        // untouched.
        try {
            callback = null
            scope = null
            // 处理可能的HTTP资源播放器
            httpResPlayer?.apply {
                // 在适当的线程上释放资源
                val looper = this.applicationLooper
                if (looper != null) {
                    // Media3 controllers must be used on their application looper. Posting also
                    // delays the teardown until the current listener callback has returned, so a
                    // caller inside a listener can resume its coroutine first.
                    Handler(looper).post { runReleasePlayer() }
                }
            }

        } catch (e: Exception) {
            Logger.error(19, TAG, "释放播放器出错: ${e.message}")
        }
    }

    /**
     * Runs in a fixed order: notify CoachVideoActivity, detach the listener, pause, stop and
     * release the controller, release the connection, clear httpResPlayer, reset
     * PlayerStateHolder. Any exception is logged and ends the sequence early.
     */
    private fun runReleasePlayer() {
        Logger.info(19, TAG, "释放HTTP资源播放器")
        try {
            // Sends a Gson-serialized RxCoachVideoData, addressed by the CoachVideoActivity class,
            // through EventBus before the player goes away.
            EventBus.getInstance().post(CoachVideoActivity::class.java, Gson().toJson(RxCoachVideoData("1", "")))
            httpResPlayer?.run {
                // 移除监听器
                httpPlayListener?.let {
                    removeListener(it)
                }
                // 停止播放
                this.pause()
                this.stop()
                this.release()
            }
            Logger.info(19, TAG, "release")
            mediaServiceConnection?.release()
            // From here on isPlaying returns false, because it only checks this field for null.
            httpResPlayer = null
            PlaybackStateManager.getInstance(context).reset()
        } catch (e: java.lang.Exception) {
            Logger.error(19, TAG, "释放HTTP资源播放器出错: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 播放URL音频
     */
    suspend fun playUrlAudio(url: String?) {
        // Releases the previous session state, builds the item, connects, then suspends on the
        // main thread until the listener sees completion or an error. Both outcomes return
        // normally to the caller; only exceptions thrown along the way reach the catch below.
        try {
            // 释放之前的播放器资源
            withContext(Dispatchers.Main) {
                // Runs on the main dispatcher so that the reset and the release happen on the same
                // thread as the controller work that follows.
                PlaybackStateManager.getInstance(context).reset()
                mediaServiceConnection?.release()
            }

            // Returns the cached connection when one exists, so the object released just above is
            // the one connected again.
            mediaServiceConnection = getMediaServiceConnection()

            // url may be null. In that case toUri is skipped through the safe call, and the item
            // is built with a null URI.
            val mediaItem: MediaItem = url.let {
                val bundle = Bundle()
                // The URL is the third CoachVideoData field and the other fields are empty. Its
                // JSON goes into the metadata extras under "video_json", together with the
                // "start_coach_video_type" key, so both values travel with the item.
                val rxCoachVideoData = CoachVideoData("", "", it, "", "")
                val coachVideoDataJson = Gson().toJson(rxCoachVideoData)
                bundle.putString(
                    "start_coach_video_type",
                    StartCoachVideoType.fromPL20
                )
                bundle.putString("video_json", coachVideoDataJson)
                val setUri = it?.toUri()
                // The media ID and the title are empty, and the artist is the app's name string,
                // so the session shows the app name as the artist.
                val mediaItem: MediaItem = MediaItem.Builder()
                    .setMediaId("")
                    .setUri(setUri)
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setExtras(bundle)
                            .setTitle("")
                            .setArtist(
                                context
                                    .getString(R.string.app_name)
                            )
                            .setArtworkUri("".toUri())
                            .build()
                    )
                    .build()
                mediaItem

            }
            Logger.info(19, TAG, "playUrlAudio release")
            mediaServiceConnection?.connect()
            withContext(Dispatchers.Main) {
                // The continuation is named suspendCoroutine. The
                // coroutine stays suspended until one of the listener callbacks below calls resume
                // on it.
                suspendCancellableCoroutine<Unit?> { suspendCoroutine ->
                    Logger.info(19, TAG, "设置URL资源播放 url：${url}")
                    mediaServiceConnection!!.setMediaItem(mediaItem)
                    // If the session has declared an activity PendingIntent, sending it launches
                    // that activity. With no controller or no intent, this step is skipped.
                    val pendingIntent = mediaServiceConnection!!.player?.sessionActivity
                    pendingIntent?.send()
                    // This one listener object resumes the continuation on completion or on a
                    // playback error, so only one of those paths has to fire to end the wait.
                    httpPlayListener = object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            Logger.info(19, TAG, "播放http视频 状态变化: $playbackState, url:$url")
                            when (playbackState) {
                                Player.STATE_ENDED, Player.STATE_READY -> {
                                    // Completion is either STATE_ENDED, or STATE_READY with the
                                    // position at or past the duration. Example: duration 30000
                                    // ms, position 30000 ms at READY counts as finished; position
                                    // 12000 ms at READY does not.
                                    if (playbackState == Player.STATE_ENDED || (httpResPlayer?.let {
                                            it.duration != C.TIME_UNSET && it.currentPosition >= it.duration
                                        } == true)) {
                                        Logger.info(19, TAG, "视频播放完成: $url")
                                        // The listener detaches itself before the release is
                                        // posted, so no further state change reaches a
                                        // continuation that has already been resumed.
                                        httpPlayListener?.let { listener -> httpResPlayer?.removeListener(listener) }
                                        releasePlayer()
                                        suspendCoroutine.resume(null)
                                    }
                                }
                                else -> {}
                            }
                        }
                        // The error path mirrors completion: detach, release, resume. The caller
                        // cannot tell an error from a normal finish.
                        override fun onPlayerError(error: PlaybackException) {
                            Logger.error(
                                19,
                                TAG, "播放http视频错误url：$url, error: $error"
                            )
                            httpPlayListener?.let { httpResPlayer?.removeListener(it) }
                            releasePlayer()
                            suspendCoroutine.resume(null)
                        }

                        // These overrides and those below have empty bodies. Player.Listener
                        // already supplies default methods, so they only show which events are
                        // ignored.
                        override fun onCues(cueGroup: CueGroup) {}

                        @Deprecated("Deprecated in Java")
                        override fun onCues(list: MutableList<Cue>) {}

                        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}

                        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

                        override fun onEvents(player: Player, events: Player.Events) {}

                        override fun onIsLoadingChanged(isLoading: Boolean) {}

                        override fun onIsPlayingChanged(isPlaying: Boolean) {}

                        override fun onLoadingChanged(isLoading: Boolean) {}

                        override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}

                        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

                        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

                        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

                        override fun onMetadata(metadata: Metadata) {}

                        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

                        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

                        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

                        override fun onPlayerErrorChanged(error: PlaybackException?) {}

                        @Deprecated("Deprecated in Java")
                        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

                        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}

                        override fun onPositionDiscontinuity(reason: Int) {}

                        override fun onPositionDiscontinuity(
                            oldPosition: Player.PositionInfo,
                            newPosition: Player.PositionInfo,
                            reason: Int
                        ) {}

                        override fun onRenderedFirstFrame() {}

                        override fun onRepeatModeChanged(repeatMode: Int) {}

                        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}

                        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}

                        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

                        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

                        override fun onSurfaceSizeChanged(width: Int, height: Int) {}

                        override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

                        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

                        override fun onTracksChanged(tracks: Tracks) {}

                        override fun onVideoSizeChanged(videoSize: VideoSize) {}

                        override fun onVolumeChanged(volume: Float) {

                        }
                    }

                    // The controller is taken from the connection after setMediaItem. The volume
                    // 0.28f lies in Media3's 0 to 1 range, so it means 28 % of full volume.
                    httpResPlayer = mediaServiceConnection?.player
                    // 初始化并配置HTTP播放器
                    httpResPlayer!!.volume = 0.28f // 设置音量
                    httpResPlayer!!.addListener(httpPlayListener!!)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Catches every exception, including a NullPointerException from the !! accesses when
            // the connection has no controller. All of them are logged and reported as
            // InternetError.
            Logger.error(19, TAG, "播放URL音频出错: ${e.message}")
            callback?.onError(ErrorType.InternetError)
        }
    }

    /**
     * 暂停当前播放并释放监听器
     */
    fun pauseAndReleaseListener() {
        // The listener is detached before pause so that the pause triggers no completion or
        // release handling. The controller itself is kept, so continuePlayingAndWaitForCompletion
        // can resume it later.
        try {
            httpPlayListener?.let { httpResPlayer?.removeListener(it) }
            httpPlayListener = null
            httpResPlayer?.pause()
        } catch (e: Exception) {
            Logger.error(19, TAG, "暂停播放出错: ${e.message}")
            callback?.onError(ErrorType.InternetError)
        }
    }

    /**
     * 继续播放并等待完成
     */
    suspend fun continuePlayingAndWaitForCompletion() {
        // Reuses the controller that playUrlAudio set up, registers a new completion listener,
        // calls play, and suspends until that listener resumes it.
        try {
            withContext(Dispatchers.Main) {
                suspendCancellableCoroutine<Unit?> {
                    httpPlayListener = object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            Logger.info(19, TAG, "onPlaybackStateChanged: $playbackState")
                            // Unlike playUrlAudio, STATE_ENDED also counts only when the position
                            // is at or past the duration. Example: ENDED with position 30000 and
                            // duration 30000 finishes; position 29000 keeps waiting.
                            if (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED) {
                                // Inside this block, `player` is the controller while `it` still
                                // refers to the suspended continuation from the enclosing
                                // lambda.
                                httpResPlayer?.let { player ->
                                    if (player.duration != C.TIME_UNSET && player.currentPosition >= player.duration) {
                                        httpPlayListener?.let { listener -> httpResPlayer?.removeListener(listener) }
                                        releasePlayer()
                                        it.resume(null)
                                    }
                                }
                            }
                        }

                        // Detaches the listener, releases and resumes normally, just as the
                        // completion path does.
                        override fun onPlayerError(error: PlaybackException) {
                            Logger.error(19,
                                TAG, "播放http视频错误url:continue， error: ${error}"
                            )
                            httpPlayListener?.let { listener -> httpResPlayer?.removeListener(listener) }
                            releasePlayer()
                            it.resume(null)
                        }

                        override fun onCues(cueGroup: CueGroup) {}

                        @Deprecated("Deprecated in Java")
                        override fun onCues(list: MutableList<Cue>) {}

                        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}

                        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

                        override fun onEvents(player: Player, events: Player.Events) {}

                        override fun onIsLoadingChanged(isLoading: Boolean) {}

                        override fun onIsPlayingChanged(isPlaying: Boolean) {}

                        override fun onLoadingChanged(isLoading: Boolean) {}

                        override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {}

                        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

                        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

                        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

                        override fun onMetadata(metadata: Metadata) {}

                        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

                        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

                        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

                        override fun onPlayerErrorChanged(error: PlaybackException?) {}

                        @Deprecated("Deprecated in Java")
                        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {}

                        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {}

                        override fun onPositionDiscontinuity(reason: Int) {}

                        override fun onPositionDiscontinuity(
                            oldPosition: Player.PositionInfo,
                            newPosition: Player.PositionInfo,
                            reason: Int
                        ) {}

                        override fun onRenderedFirstFrame() {}

                        override fun onRepeatModeChanged(repeatMode: Int) {}

                        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {}

                        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {}

                        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

                        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

                        override fun onSurfaceSizeChanged(width: Int, height: Int) {}

                        override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

                        override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

                        override fun onTracksChanged(tracks: Tracks) {}

                        override fun onVideoSizeChanged(videoSize: VideoSize) {}

                        override fun onVolumeChanged(volume: Float) {}

                    }
                    // The listener is added before play so that the state changes caused by play
                    // are observed. When httpResPlayer is null, both calls are skipped and the wait
                    // ends at once.
                    httpResPlayer?.addListener(httpPlayListener!!)
                    httpResPlayer?.play()
                    if (httpResPlayer == null) it.resume(null)
                }}
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any exception thrown while registering or resuming playback is logged and reported
            // through the callback as InternetError, if a callback is still set.
            Logger.error(19, TAG, "继续播放出错: ${e.message}")
            callback?.onError(ErrorType.InternetError)
        }
    }
}
