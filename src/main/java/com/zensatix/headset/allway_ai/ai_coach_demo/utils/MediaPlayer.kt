/*
 * Holds a single app-wide ExoPlayer that plays one URL at a time and reads media through
 * MediaCache's data source factory. The player is built once in the object's init block, on first
 * access. play replaces the current item, starts playback and attaches a listener that logs
 * buffering, ready and ended states. onDestroy releases that same player, and nothing in the
 * object builds a new one afterwards.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.utils

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.Metadata
import androidx.media3.common.text.CueGroup
import androidx.media3.common.text.Cue
import androidx.media3.common.DeviceInfo
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.zensatix.headset.AppApplication

object MediaPlayer {

    val TAG: String = MediaPlayer::class.java.simpleName
    /**
     * Resolved lazily from AppApplication, and first read by the init block below.
     */
    private val context: Context by lazy {
        AppApplication.instance
    }
    /**
     * Assigned exactly once in init, so it is always set by the time any method of the object
     * runs.
     */
    private lateinit var player: ExoPlayer

    private var listener: Player.Listener? = null

    init {
        // cacheFactory
        val cacheFactory = MediaCache.getInstance(context).cacheFactory

        // MF
        val mediaSourceFactory = DefaultMediaSourceFactory(context)
        // Routes every load through the cache factory, so repeated plays of a URL can be served
        // from MediaCache instead of the network.
        mediaSourceFactory.setDataSourceFactory(cacheFactory)

        //初始化 ExoPlayer
        player =
            ExoPlayer.Builder(context)
                .setMediaSourceFactory(mediaSourceFactory)
                .build()
    }

    /**
     * Call this only when this object will not play again, because init never reruns and the
     * player is not recreated after release.
     */
    fun onDestroy() {
        player.release()
    }

    /**
     * setMediaItem replaces any previous item, so this is always a one-item playlist holding only
     * the latest URL.
     */
    fun play(url: String) {
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        player.prepare()
        // With playWhenReady set, playback starts as soon as prepare reaches STATE_READY, and
        // play() asks for the same thing.
        player.playWhenReady = true
        player.play()

        // A new listener object is registered on every call to play, and the one from the previous
        // call is removed first.
        listener?.let { player.removeListener(it) }
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // STATE_IDLE has no branch, so it is neither logged nor acted on.
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        // 正在缓冲...
                        // 可以显示加载进度等
                        Log.d(TAG, "正在缓冲")
                    }

                    Player.STATE_READY -> {
                        // 缓冲完成...
                        // 可以隐藏加载进度等，并显示播放控件
                        Log.d(TAG, "缓冲结束")
                    }

                    Player.STATE_ENDED -> {
                        // 播放完成...
                        Log.d(TAG, "播放结束")

                    }
                }

            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {

            }

            // 其他回调可以根据需要实现，例如onIsLoadingChanged,onPlayerError等

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // 切换到新的媒体项
            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            }

            override fun onPositionDiscontinuity(reason: Int) {
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
            }

            override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
            }

            override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
            }

            override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
            }

            override fun onTracksChanged(tracks: Tracks) {
                // 当可用的音轨（Track）发生改变时触发
                // 这个事件回调通常用于更新音轨选择的UI等
            }

            override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
            }

            override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
            }

            override fun onIsLoadingChanged(isLoading: Boolean) {
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            }

            override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
            }

            override fun onSurfaceSizeChanged(width: Int, height: Int) {
            }

            override fun onVolumeChanged(volume: Float) {
            }

            // Declared without override, so it is an ordinary member of this anonymous object and
            // not a Player.Listener callback.
            override fun onAudioSessionIdChanged(audioSessionId: Int) {
            }

            override fun onCues(cueGroup: CueGroup) {
            }

            override fun onRenderedFirstFrame() {
            }

            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            }

            override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
            }

            override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
            }

            override fun onLoadingChanged(isLoading: Boolean) {
            }

            override fun onEvents(player: Player, events: Player.Events) {
            }

            // This overload carries the old and new positions, and is notified alongside the
            // single-argument onPositionDiscontinuity above.
            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {

            }

            // This is the list form of cue delivery, next to the CueGroup overload above. Both are
            // empty here.
            override fun onCues(cues: MutableList<Cue>) {
            }

            override fun onMetadata(metadata: Metadata) {
            }

            override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
            }

            override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
            }

            override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            }

            // Receives null when a previous error is cleared, while onPlayerError below fires only
            // with a non-null error.
            override fun onPlayerErrorChanged(error: PlaybackException?) {
            }

            override fun onPlayerError(error: PlaybackException) {
            }
        }.also { listener = it })
    }
}
