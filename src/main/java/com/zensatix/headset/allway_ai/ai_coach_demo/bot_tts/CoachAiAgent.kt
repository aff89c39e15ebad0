/*
 * Runs one voice-coaching session from start to teardown. startConversation pauses other media,
 * takes audio focus and rebuilds ASR. It then hands control to the presenter through callbacks.
 * When the presenter asks for ASR, prepareAsr opens Bluetooth SCO and starts recognition, and
 * onComplete passes the recognized text back to the presenter. The flags isStartConversation,
 * isHandleError and isLossAudioFocus are shared by all callbacks and decide whether a late event
 * still acts. Focus loss, errors and session end each tear down a different set of resources, and
 * the player listener methods do nothing.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts

import android.text.TextUtils
import android.util.Log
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
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import com.zensatix.headset.AppApplication
import com.zensatix.headset.R
import com.zensatix.headset.allway_ai.ai_coach_demo.BaseAiAgent
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AiAgentType
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.AudioFocusManager
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.MediaController
import asr.AsrCallback
import asr.RecorderType
import singleton.SingletonHolder
import audio.AudioPlayer
import logging.Logger
import asr.AsrRequest

class CoachAiAgent  : BaseAiAgent() {
    private val TAG = "CoachAiAgent"

    companion object : SingletonHolder<CoachAiAgent>() {
        override fun creator(): CoachAiAgent {
            return CoachAiAgent()
        }
    }

    override val agentType: AiAgentType
        get() = AiAgentType.Coach
    private val audioFocus = AudioFocusManager.getInstance()
    /**
     * Created lazily in startConversation and set to null by onDestroy and errorHandle, so every
     * call goes through ?. and does nothing after teardown.
     */
    private var coachPresenter: AiCoachKouziTtsPresenter? = null
    private var isPlayedGreetTts = false
    /**
     * Set on focus loss and cleared at each start; onComplete checks it so text recognized after
     * losing focus is not sent.
     */
    private var isLossAudioFocus = false
    override fun startConversation() {
        try {
            if (coachPresenter == null) {
                coachPresenter = AiCoachKouziTtsPresenter()
            }
            // Cleared before the new session so an earlier focus loss cannot suppress this
            // session's ASR results.
            isLossAudioFocus = false
            MediaController.pauseMedia()
            audioFocus.requestAudioFocus()
            setAudioListener()
            // Ends and destroys any previous recognizer before initAsr, so only this session's
            // callbacks stay registered.
            asrService.endAsr()
            asrService.destroyAsr()
            initAsr()

            // In order, the callbacks send an empty text to the presenter, start ASR when given
            // true, mark the conversation started, route errors and finish the session.
            coachPresenter?.initCoziConversation({
                coachPresenter?.handleReceText("")
            }, {
                if (it) { // 启动asr
                    prepareAsr()
                }
            }, {
                // This is the only place that sets the flag to true, so prepareAsr and onComplete
                // ignore events until this callback has fired.
                isStartConversation = true
                Logger.log(19, TAG, "onStartPlay isStartConversation:${isStartConversation}")
            }, {
                errorHandle(it)
            }, {
                onSessionFinish()
            })
        } catch (e: Exception) {
            e.printStackTrace()
            errorHandle(ErrorType.InternetError)
        }
    }

    override fun stopConversation() {
        Logger.log(19, TAG, "stopConversation: ")
        // Only interrupts the presenter; ASR, SCO and audio focus stay as they are.
        coachPresenter?.interrupt()
    }
    override fun onDestroy() {
        Logger.log(19, TAG, "agent  onDestroy: ")
        try {
            asrService.endAsr()
            asrService.destroyAsr()
            scoController.stopBluetoothSco()
            scoController.release()
            audioFocus.release()
            coachPresenter?.destroy()
            coachPresenter = null
            asrResult = ""
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            isFinishConversation = true
            isStartConversation = false
            isPlayedGreetTts = false
            isInit = false
            isHandleError = false
            Logger.log(19, TAG, "agent  onDestroy: isStartConversation:${isStartConversation}")
        }
    }


    private fun prepareAsr() {
        // ASR is never started before the conversation callback has marked the session as started.
        if (!isStartConversation) {
            return
        }
        // SCO starts asynchronously, so the success callback checks the flag again and stops SCO
        // if the session ended in the meantime.
        scoController.startBluetoothSco({ // 蓝牙连接成功
            if (!isStartConversation) {
                scoController.stopBluetoothSco()
                return@startBluetoothSco
            }
            initAsr()
            // Uses the startAsrPara property from outside this class, not the local value built
            // inside initAsr.
            asrService.startAsr(startAsrPara)
        }, {
            Logger.log(19, TAG, "startBluetoothSco error:${it}")
            errorHandle(ErrorType.InternetError)
        })
    }

    private fun initAsr() {
        // The cluster follows the language tag: "zh" gives volcengine_input_common, and any other
        // tag such as "en" gives volcengine_input_en.
        val cluster = if (TextUtils.equals(
                AppApplication.instance.getString(R.string.language_tag),
                "zh"
            )
        ) "volcengine_input_common" else "volcengine_input_en"
        val para: Map<String, Any> = mapOf(
            "recorderType" to RecorderType.RECORDER_TYPE_RECORDER.value,
            "cluster" to cluster
        )
        val startAsrPara = AsrRequest("", para)
        asrService.initAsr(context, startAsrPara, object : AsrCallback {
            override fun onSpeech(message: String, isEndSpeech: Boolean) {
                // Each partial result replaces asrResult, so only the latest text is kept; the
                // presenter's timeout is cancelled while speech is arriving.
                coachPresenter?.cancelTimeoutTask()
                asrResult = message
                Log.i(TAG, "onSpeech  asrResult:${message}")
            }

            override fun onComplete() {
                // Completion is dropped if the session has ended or an error is already being
                // handled.
                if (!isStartConversation) {
                    return
                }
                if (isHandleError) {
                    return
                }
                Logger.log(19, TAG, "onComplete   asrResult:${asrResult} ")
                scoController.stopBluetoothSco()
                Log.d("MY_TAG", "播放结束asr提示音")
                // The stop tone plays even after focus loss; only the hand-off of the text below
                // is skipped.
                AudioPlayer.play(context, R.raw.asr_stop, false, null)
                if(isLossAudioFocus){
                    return
                }
                coachPresenter?.handleReceText(asrResult, null)
                // Cleared after the hand-off so the next turn starts with empty text.
                asrResult = ""
            }

            override fun onError(errorCode: String, errorMessage: String) {
                Logger.log(19, TAG, "onError  errorCode:${errorCode}, errorMessage:${errorMessage}")
                coachPresenter?.cancelTimeoutTask()
                // Errors with code "1013" are never escalated; other codes become AsrError only
                // while the conversation is running.
                if (errorCode != "1013") {
                    if (isStartConversation) {
                        errorHandle(ErrorType.AsrError)
                    }
                }
            }
        })
    }


    private fun setAudioListener() {
        audioFocus.setAudioFocusListener(object : AudioFocusManager.AudioFocusListener {
            override fun onAudioFocusChanged(focusState: AudioFocusManager.AudioFocusState) {
                Logger.log(19, TAG, "onAudioFocusChanged  focusState:${focusState}")
                when (focusState) {
                    // Both transient and permanent loss end the whole session;
                    // closeAllConversation calls onDestroy only if the session has started.
                    AudioFocusManager.AudioFocusState.LOSS_TRANSIENT,
                    AudioFocusManager.AudioFocusState.LOSS -> {
                        //失去音频焦点
                        isLossAudioFocus  = true
                        Logger.log(19, TAG, "setAudioListener onDestroy")
                        closeAllConversation()
                    }

                    else -> {}
                }

            }

        })
    }


    /**
     * 结束回话
     */
    override fun closeAllConversation() {
        // Before the start callback fires there is nothing to destroy, so focus loss during setup
        // does nothing here.
        if(isStartConversation){
            Logger.log(19, BASE_TAG, "closeAllConversation onDestroy")
            onDestroy()
        }
    }


    /**
     * 异常处理
     */
    override fun errorHandle(errorType: ErrorType) {
        // Error handling runs at most once per session; only onDestroy resets isHandleError.
        if (isHandleError) {
            return
        }
        isHandleError = true
        scoController.stopBluetoothSco()
        coachPresenter?.destroy()
        coachPresenter = null
        // Picks Chinese or English error audio with the same language-tag check used for the ASR
        // cluster.
        playMp3File(if (TextUtils.equals(AppApplication.instance.getString(R.string.language_tag), "zh")) getErrorMp3AudioFile(
            errorType
        )
        else getErrorMp3AudioFileEn(errorType))
    }



    /**
     * Unlike onDestroy, keeps the presenter and the error flag and only releases SCO, the
     * recognizer and audio focus.
     */
    private fun onSessionFinish() {
        isStartConversation = false
        Logger.log(19, TAG, "isStartConversation:${isStartConversation}")
        scoController.stopBluetoothSco()
        asrService.destroyAsr()
        audioFocus.release()
    }


    //================ player 回调
    override fun onCues(cues: List<Cue>) {
    }

    /**
     * None of the player listener callbacks from here on react to events; their bodies are empty.
     */
    override fun onCues(cueGroup: CueGroup) {

    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {

    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {

    }

    override fun onEvents(player: Player, events: Player.Events) {

    }

    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {

    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    override fun onMetadata(metadata: Metadata) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {

    }


    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {


    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    /**
     * Does nothing for this agent.
     */
    override fun pauseVideo() {
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int
    ) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onRenderedFirstFrame() {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {

    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {

    }

    override fun onTracksChanged(tracks: Tracks) {

    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {

    }

    override fun onVolumeChanged(volume: Float) {

    }

}
