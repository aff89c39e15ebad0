/*
 * Base for the AI conversation agents: it holds shared state flags, gets the audio, ASR and SCO
 * singletons, and maps error types to raw audio resources. initAiAgent checks SCO support, the
 * record and phone-state permissions and the network in that order, reporting failures to the
 * subclass's errorHandle. It builds startAsrPara and sets isInit only when the permission and
 * network checks pass. playMp3File plays a raw resource through a fresh Media3Player with this
 * agent as its listener. When playback ends or fails, the player is released and onDestroy is
 * called, so the end of a prompt hands control back to the subclass.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import androidx.media3.common.AudioAttributes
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
import androidx.media3.common.text.CueGroup
import com.zensatix.headset.AppApplication
import com.zensatix.headset.R
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AiAgentType
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.AudioFocusManager
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.BluetoothScoController
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.BluetoothScoManager
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.Media3Player
import kotlinx.coroutines.CoroutineScope
import asr.AsrService
import app.firmware.NetworkUtils
import logging.Logger
import conversation.ConversationController
import asr.AsrRequest
import androidx.core.content.ContextCompat
import androidx.media3.common.text.Cue

abstract class BaseAiAgent : Player.Listener {
    /**
     * At most one player exists at a time: playMp3File replaces it and releaseMedia3Player sets it
     * back to null.
     */
    private var media3Player: Media3Player? = null
    open var scope: CoroutineScope? = null
    val BASE_TAG = "BaseAiAgent"
    val context: Context = AppApplication.instance
    var asrResult: String = ""
    /**
     * Assigned only at the end of initAiAgent, after every check has passed; reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var startAsrPara: AsrRequest

    /**
     * Volatile so a write on one thread is seen on others; initAiAgent sets it last and returns at
     * once while it is true.
     */
    @Volatile
    var isInit: Boolean = false

    @Volatile
    var isStartConversation: Boolean = false
        set(value) {
            field = value
            ConversationController.getInstance().isConversationStarted = value
        }

    @Volatile
    var isFinishConversation: Boolean = false
    var isHandleError = false

    abstract val agentType: AiAgentType
    /**
     * Lazy delegates fetch these singletons on first use, while scoController and mAudioFocus are
     * fetched when the agent is constructed.
     */
    val asrService: AsrService by lazy { AsrService.getInstance() }
    val audioManager: AudioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    val scoManager: BluetoothScoManager by lazy { BluetoothScoManager.getInstance() }
    val scoController: BluetoothScoController = BluetoothScoController.instance
    private val mAudioFocus: AudioFocusManager = AudioFocusManager.getInstance()


    abstract fun startConversation()
    abstract fun stopConversation()
    abstract fun errorHandle(errorType: ErrorType)

    open fun closeAllConversation() {}
    open fun playVideo() {}
    open fun pauseVideo() {}

    abstract fun onDestroy()


    /**
     * Maps an error type to a raw audio resource. Types with an empty branch keep the default:
     * NoRecordPermissionError and NOReadPhoneStatePermissionError both return
     * R.raw.audio_permission, while UnknownError shares net_error with the network types.
     */
    fun getErrorAudioFile(errorType: ErrorType): Int {
        // The exception is thrown and caught at once, only to print a stack trace showing the
        // calling path; it never leaves the method.
        try {
            Logger.log("errorHandle: 播放提示发生错误的音频")
            throw Exception("errorHandle: 播放提示发生错误的音频")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var errorAudioId = R.raw.audio_permission
        when (errorType) {
            ErrorType.CrashError -> {
                errorAudioId = R.raw.error
            }

            ErrorType.NoRecordPermissionError -> {}
            ErrorType.NoInternetError,
            ErrorType.InternetError,
            ErrorType.UnknownError,
                -> {
                errorAudioId = R.raw.net_error
            }

            ErrorType.NOReadPhoneStatePermissionError -> {

            }

            ErrorType.AsrError -> {
                errorAudioId = R.raw.asr_error
            }

            ErrorType.DeviceNotSupportedSco -> {
                errorAudioId = R.raw.not_support
            }

            ErrorType.TokenExpiredError -> {
                errorAudioId = R.raw.token_expired
            }

            ErrorType.RunInBackgroundPlayVideoError -> {
                errorAudioId = R.raw.open_app_zh
            }
        }
        return errorAudioId
    }

    /**
     * MP3 variant: every type falls to net_error_mp3, except NoInternetError, which gives
     * no_net_error, and RunInBackgroundPlayVideoError, which gives open_app_zh.
     */
    fun getErrorMp3AudioFile(errorType: ErrorType): Int {
        try {
            Logger.log("errorHandle: 播放提示发生错误的音频")
            throw Exception("errorHandle: 播放提示发生错误的音频")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var errorAudioId = R.raw.net_error_mp3
        when (errorType) {
            ErrorType.CrashError,
            ErrorType.NoRecordPermissionError,
            ErrorType.InternetError,
            ErrorType.NOReadPhoneStatePermissionError,
            ErrorType.AsrError,
            ErrorType.DeviceNotSupportedSco,
            ErrorType.TokenExpiredError,
            ErrorType.UnknownError,
                -> {
            }

            ErrorType.NoInternetError -> {
                errorAudioId = R.raw.no_net_error
            }

            ErrorType.RunInBackgroundPlayVideoError -> {
                errorAudioId = R.raw.open_app_zh
            }
        }
        return errorAudioId
    }

    /**
     * Same mapping as getErrorMp3AudioFile, using the _en resources.
     */
    fun getErrorMp3AudioFileEn(errorType: ErrorType): Int {
        try {
            Logger.log("errorHandle: 播放提示发生错误的音频")
            throw Exception("errorHandle: 播放提示发生错误的音频")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var errorAudioId = R.raw.net_error_mp3_en
        when (errorType) {
            ErrorType.CrashError,
            ErrorType.NoRecordPermissionError,
            ErrorType.InternetError,
            ErrorType.NOReadPhoneStatePermissionError,
            ErrorType.AsrError,
            ErrorType.DeviceNotSupportedSco,
            ErrorType.TokenExpiredError,
            ErrorType.UnknownError,
                -> {
            }

            ErrorType.NoInternetError -> {
                errorAudioId = R.raw.no_net_error_en
            }

            ErrorType.RunInBackgroundPlayVideoError -> {
                errorAudioId = R.raw.open_app_en
            }
        }
        return errorAudioId
    }


    fun playMp3File(audioResId: Int) {
        Logger.log(
            19,
            BASE_TAG,
            "playMp3File"
        )
        // Any earlier player is released first, so its listener registration and resources don't
        // carry over into the new playback.
        if (media3Player != null) {
            releaseMedia3Player()
        }
        media3Player = Media3Player()
        media3Player!!.initMedia3Play()

        // Builds an android.resource URI from the app package name and the numeric resource id,
        // which Media3 can open directly.
        val uri = Uri.parse("android.resource://" + AppApplication.instance.packageName + "/" + audioResId)
        val isPlaying = media3Player!!.isPlaying
        // Playback starts only when the new player reports it is not already playing.
        if (!isPlaying) {
            Logger.log(
                19,
                BASE_TAG,
                "playNewMediaItem"
            )

            // 在播放器所属线程上申请音频焦点并开始播放
            val currentPlayer = media3Player!!
            media3Player!!.player?.applicationLooper?.let {
                // Work is posted to the player's application looper, so focus, listener
                // registration and playback run on the player's thread. If the player or its
                // looper is null, nothing is posted and nothing plays.
                Handler(it).post {
                    if (media3Player !== currentPlayer) return@post
                    // Focus is requested with AUDIOFOCUS_GAIN on the music stream before the item
                    // starts.
                    mAudioFocus.requestAudioFocus(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN
                    )
                    // Registering this agent means onPlaybackStateChanged and onPlayerError below
                    // drive cleanup when the prompt finishes.
                    currentPlayer.addListener(this)
                    currentPlayer.playNewMediaItem(uri)
                }
            }
        }
    }

    /**
     * 释放播放器
     */
    private fun releaseMedia3Player() {
        if (media3Player != null) {
            // The listener is removed before release, so a player being torn down sends no further
            // callbacks to this agent.
            media3Player!!.removeListener(this)
            media3Player!!.release()
            media3Player = null
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        Logger.log(
            19,
            BASE_TAG,
            "onPlaybackStateChanged type:\$type playbackState = $playbackState"
        )
        // Only STATE_ENDED triggers cleanup; idle, buffering and ready states are ignored. After
        // release, onDestroy lets the subclass end its session.
        if (playbackState == Player.STATE_ENDED) {
            releaseMedia3Player()
            Logger.log(
                19,
                BASE_TAG,
                "onPlaybackStateChanged onDestroy"
            )
            onDestroy()
        }
    }

    /**
     * A playback error is handled like the end of playback: the player is released and onDestroy
     * is called, so a failed prompt doesn't leave the agent waiting.
     */
    override fun onPlayerError(error: PlaybackException) {
        Logger.log(
            19,
            BASE_TAG,
            "onPlayerError type = ${error.message}"
        )
        releaseMedia3Player()
        Logger.log(
            19,
            BASE_TAG,
            "onPlayerError onDestroy"
        )
        onDestroy()
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
    }

    /**
     * The remaining Player.Listener callbacks have empty bodies; only playback state and errors
     * affect the agent.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
    }

    override fun onCues(cueGroup: CueGroup) {

    }

    override fun onEvents(
        player: Player,
        events: Player.Events
    ) {
    }

    override fun onTracksChanged(tracks: Tracks) {
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    override fun onVolumeChanged(volume: Float) {
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
    }

    override fun onMetadata(metadata: Metadata) {
    }

    @Deprecated("Deprecated in Java")
    override fun onCues(cues: List<Cue>) {
    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
    }

    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int
    ) {
    }

    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int
    ) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }


    /**
     * Returns at once once isInit is set. The permission and network failures each end the call
     * before isInit is set, so a later call repeats every check.
     */
    fun initAiAgent() {
        if (isInit) return

        // isBluetoothScoAvailableOffCall reports whether SCO audio can be used outside a phone
        // call.
        if (!audioManager.isBluetoothScoAvailableOffCall) {
            Logger.log("系统不支持蓝牙录音")
            errorHandle(ErrorType.DeviceNotSupportedSco)
        }

        //region 检查录音权限

        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            errorHandle(ErrorType.NoRecordPermissionError)
            return
        }
        //endregion

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                errorHandle(ErrorType.NOReadPhoneStatePermissionError)
                return
            }
        }

        //region 检查网络
        if (!NetworkUtils.isAnyNetworkConnected(context)) {
            errorHandle(ErrorType.InternetError)
            return
        }
        //endregion
        val playRemindAudio = true

        // ASR request with an empty first argument and two options: vad_max_speech_duration of
        // 10000 and isPlayRemindAudio, which is always true here.
        startAsrPara = AsrRequest(
            "", mapOf(
                "vad_max_speech_duration" to 10000,
                "isPlayRemindAudio" to playRemindAudio,
            )
        )

        // Set last, so any failed check leaves the agent uninitialised and a later call can retry.
        isInit = true
    }
}
