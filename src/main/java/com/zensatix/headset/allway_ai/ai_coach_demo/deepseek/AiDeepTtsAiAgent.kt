/*
 * Runs a spoken conversation with a chat service reached over a websocket. It opens a Bluetooth
 * SCO link, starts speech recognition, hands each recognized utterance to AiDeepTtsImpl and, when
 * the spoken answer ends, opens SCO again for the next round. The isStartConversation flag from
 * BaseAiAgent gates nearly every step, so callbacks that arrive after onDestroy return without
 * acting. The step numbers in the log messages follow the order startConversation, connectWs,
 * onOpen, startBluetoothSco, setAsrEngineListener, initAsrEngine and startAsr, then
 * recognizeResult, notTalking or finishConversation. Four java.util.Timer fields delay the prompt
 * sounds and the interrupt timeout, and onDestroy cancels them together with the focus listener
 * and SCO.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.deepseek

import android.text.TextUtils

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
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.Media3PlayType
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.AudioFocusManager
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.MediaController

import audio.AudioPlayer

import app.firmware.NetworkUtils

import logging.Logger

import asr.AsrRequest

import singleton.SingletonHolder

import java.util.Timer
import java.util.TimerTask

/**
 * Registers itself as an audio focus listener, and the empty player callbacks near the end ignore
 * every player event.
 */
class AiDeepTtsAiAgent : BaseAiAgent(), AudioFocusManager.AudioFocusListener {
    private val TAG = "AiDeepTtsAiAgent"

    /**
     * Stamped each time a fresh recognition engine is built; the two prompt-completion methods log
     * the milliseconds elapsed since then.
     */
    var startTime = 0L

    // ai+tts
    private val aiDeepTts by lazy { AiDeepTtsImpl(this) }

    // 音频焦点管理
    var audioFocus = AudioFocusManager.getInstance()

    /**
     * True until the first recognized utterance of a conversation, which goes to editChat; later
     * utterances go to sendMessage. startConversation resets it.
     */
    var isFirstMessage = true
    /**
     * connectWs updates this only for a non-empty id, so an empty argument keeps the previous
     * value.
     */
    var conversationId: String = ""

    fun addChat() {
        if (!isStartConversation) {
            return
        }
        aiDeepTts.addChat()
    }

    // region 音频焦点管理

    fun removeFocusListener() {
        audioFocus.removeAudioFocusListener(this)
    }

    fun addFocusListener() {
        audioFocus.addAudioFocusListener(this)
    }

    /**
     * Only transient or permanent loss acts; gain and other states are ignored. Buffered audio is
     * flushed and the player stopped before the full teardown, so speech cuts off at once.
     */
    override fun onAudioFocusChanged(focusState: AudioFocusManager.AudioFocusState) {
        if (focusState == AudioFocusManager.AudioFocusState.LOSS_TRANSIENT || focusState == AudioFocusManager.AudioFocusState.LOSS) {
            aiDeepTts.audioPlayer.flush()
            aiDeepTts.audioPlayer.stop()
            Logger.log(19, TAG, "onAudioFocusChanged(处理焦点丢失) 走onDestroy")
            onDestroy()
        }
    }


    // endregion
    var finishTimer: Timer? = null
    /**
     * Each timer field holds the Timer of its most recent delayed task; scheduling again cancels
     * the old one first, so at most one task of each kind is pending.
     */
    var notTalkingTimer: Timer? = null
    var asrStopTimer: Timer? = null
    var stopTimer: Timer? = null

    /**
     * A null field means nothing was scheduled yet, and the safe call then does nothing.
     */
    fun cancelFinishTimer() {
        finishTimer?.cancel()
    }

    fun cancelNotTalkingTimer() {
        notTalkingTimer?.cancel()
    }
    fun cancelAsrStopTimer() {
        asrStopTimer?.cancel()
    }
    fun cancelStopTimer() {
        stopTimer?.cancel()
    }

    /**
     * Called from onDestroy so no delayed prompt or interrupt timeout fires after teardown.
     */
    private fun cancelTimer() {
        cancelAsrStopTimer()
        cancelNotTalkingTimer()
        cancelFinishTimer()
        cancelStopTimer()
    }


    /**
     * 处理错误
     *
     */
    override fun errorHandle(errorType: ErrorType) {
        // SCO is stopped even when no conversation is active, but an error clip plays only while
        // isStartConversation is true.
        Logger.log(19, TAG, "errorHandle(执行过程中出错)")
        scoController.stopBluetoothSco()
        if (isStartConversation) {
            // The clip language comes from the language_tag resource: exactly "zh" picks the clips
            // without the _en suffix, any other value the _en clips. In each language
            // NoInternetError has its own clip and every other ErrorType shares the general
            // network clip.
            if (TextUtils.equals(
                    AppApplication.instance.getString(R.string.language_tag),
                    "zh",
                )
            ) {
                if (errorType == ErrorType.NoInternetError) {
                    aiDeepTts.playErr(R.raw.no_net_error)
                    Logger.log(19, TAG, "errorHandle(no_net_error)")
                } else {
                    aiDeepTts.playErr(R.raw.net_error_mp3)
                    Logger.log(19, TAG, "errorHandle(net_error_mp3)")
                }
            } else {
                if (errorType == ErrorType.NoInternetError) {
                    aiDeepTts.playErr(R.raw.no_net_error_en)
                    Logger.log(19, TAG, "errorHandle(no_net_error_en)")
                } else {
                    aiDeepTts.playErr(R.raw.net_error_mp3_en)
                    Logger.log(19, TAG, "errorHandle(net_error_mp3_en)")
                }
            }
        }
    }

    /**
     * websocket onOpen回调
     *
     */
    fun onOpen() {
        Logger.log(19, TAG, "onOpen(4 websocket 建立连接)")
        if (!isStartConversation) {
            return
        }
        // A retry count of zero is treated as a first connection, which opens SCO and then
        // recognition; any other count means a reconnect, so the stored content is sent again
        // instead.
        if (aiDeepTts.retries == 0) {
            startBluetoothSco()
        } else {
            // 重发消息
            resendContent()
        }
    }

    /**
     * 打开蓝牙通道
     *
     */
    fun startBluetoothSco() {
        // Three outcomes: not connected during a conversation starts SCO asynchronously; already
        // connected reconfigures audio and listens at once; not connected outside a conversation
        // does nothing.
        if (!scoController.isConnected) {
            if (isStartConversation) {
                scoController.startBluetoothSco(
                    {
                        Logger.log(19, TAG, "startBluetoothSco (开启Sco成功)")
                        // The conversation may have ended while SCO was opening, so the link is
                        // closed again instead of starting recognition.
                        if (!isStartConversation) {
                            scoController.stopBluetoothSco()
                            return@startBluetoothSco
                        }
                        setAsrEngineListener()
                    },
                    { scoError ->
                        Logger.log(19, TAG, "startBluetoothSco (开启Sco失败)")
                        Logger.log(19, TAG, "scoError $scoError")
                        // A failed SCO start is reported as InternetError, so the user hears the
                        // general network error clip.
                        errorHandle(ErrorType.InternetError)
                    },
                )
            }
        } else {
            Logger.log(19, TAG, "startBluetoothSco (已开启Sco)")
            scoController.configureAudioSettings()
            setAsrEngineListener()
        }
    }

    /**
     * 发送欢迎语
     *
     */
    fun sendWelcomeMessage(): Boolean {
        // The implementation's result is logged and returned unchanged.
        val result = aiDeepTts.sendWelcomeMessage()
        Logger.log(19, TAG, "sendSenderMessage(5 发送欢迎语) isOK = $result")
        return result
    }

    /**
     * 重发消息内容
     *
     */
    fun resendContent() {
        Logger.log(19, TAG, "resendContent(5  重发消息内容)")
        // Passes the implementation's own resendContent field back into its resendContent method,
        // so the stored content is what gets sent.
        aiDeepTts.resendContent(aiDeepTts.resendContent)
    }

    /**
     * 发送消息
     *
     */
    fun sendMessage(message: String): Boolean {
        Logger.log(
            19,
            TAG,
            "sendMessage(11.1.1 将识别内容发送给websocket(ai+tts)) message $message",
        )
        return aiDeepTts.sendMessage(message)
    }

    /**
     * tts 转音频结束回调
     *
     */
    fun onTtsEnd() {
        // Reopening SCO here starts the next listening round; the interrupt timeout also calls
        // this to resume listening.
        Logger.log(19, TAG, "sendMessage(6或12 tts 转音频结束)")
        startBluetoothSco()
    }


    // region 辅助方法
    /**
     * 设置语音识别监听
     *
     */
    fun setAsrEngineListener() {
        // Outside a conversation no engine is built, so a late callback cannot restart
        // recognition.
        if (!isStartConversation) {
            return
        }
        Logger.log(19, TAG, "setAsrEngineListener(7 设置识别监听)")
        initAsrEngine()
    }

    /**
     * 初始化asr
     */
    fun initAsrEngine() {
        Logger.log(19, TAG, "initAsrEngine(9 初始化asr)")
        // Any previous engine is ended and destroyed before a new one is built, so each listening
        // round starts from a fresh engine; startTime is stamped just before recognition starts.
        aiDeepTts.endAsr()
        aiDeepTts.destroyAsr()
        aiDeepTts.initAsrEngine()
        startTime = System.currentTimeMillis()
        startAsr()
    }

    /**
     * 开启语音识别
     */
    fun startAsr() {
        Logger.log(19, TAG, "startAsr(10 开始Asr 语音识别)")
        aiDeepTts.startAsr()
    }

    // endregion

    // region 播放提示音

    /**
     * 播放识别结束提示音
     *
     */
    fun playAsrStop() {
        cancelAsrStopTimer()
        // The sound plays about 800 ms later; the task cancels itself after its first run, so the
        // 1000 ms period never repeats it.
        asrStopTimer = Timer("playNotTalking").apply {
            schedule(object : TimerTask() {
                override fun run() {
                    AudioPlayer.play(AppApplication.instance, R.raw.asr_stop, false, null)
                    cancel()
                }
            }, 800, 1000)
        }
    }

    /**
     * 播放未说话提示
     *
     */
    fun playNotTalking() {
        cancelNotTalkingTimer()
        // Speaks the not_talking text after 1000 ms, tagged talkTimeOutTts; like the other prompt
        // tasks it runs once.
        notTalkingTimer = Timer("playNotTalking").apply {
            schedule(object : TimerTask() {
                override fun run() {
                    aiDeepTts.tts(
                        AppApplication.instance.getString(R.string.not_talking),
                        Media3PlayType.talkTimeOutTts,
                    )
                    cancel()
                }
            }, 1000, 1000)
        }
    }

    /**
     * 播放结束对话提示
     *
     */
    fun playFinishConversation() {
        cancelFinishTimer()
        // Speaks the finish_conversation text after 1000 ms, tagged finishConversation, and runs
        // once.
        finishTimer = Timer("playFinishConversation").apply {
            schedule(object : TimerTask() {
                override fun run() {
                    aiDeepTts.tts(
                        AppApplication.instance.getString(R.string.finish_conversation),
                        Media3PlayType.finishConversation,
                    )
                    cancel()
                }
            }, 1000, 1000)
        }
    }


    /**
     * 未说话提示播放完成后，重新开启Sco
     *
     */
    fun playNotTalkingSuccess() {
        Logger.log(19, TAG, "你似乎没有说话哦1 = ${System.currentTimeMillis() - startTime}")
        // Reopens SCO so the user can speak again after the prompt.
        startBluetoothSco()
    }

    /**
     * 结束对话提示播放完成后销毁
     *
     */
    fun playFinishConversationSuccess() {
        Logger.log(19, TAG, "你似乎没有说话哦2 = ${System.currentTimeMillis() - startTime}")
        // The finish prompt ends the conversation with a full teardown.
        onDestroy()
    }
    // endregion

    // region 播放media3Player
    fun stopPlay() {
        aiDeepTts.stopPlay()
    }

    // endregion

    // region 公共方法
    /**
     * 开启websocket连接
     *
     */
    fun connectWs(conversationId: String) {
        if (!TextUtils.isEmpty(conversationId)) {
            Logger.log(19, TAG, "addChat(1 创建对话) conversationId = $conversationId")
            this.conversationId = conversationId
        }
        // The id is stored before this check, so it is kept even outside a conversation; the
        // argument itself is what gets passed on.
        if (!isStartConversation) {
            return
        }
        Logger.log(19, TAG, "connectWs(3 连接websocket)")
        aiDeepTts.connectWs(conversationId)
    }

    /**
     * 识别结果
     *
     */
    fun recognizeResult(message: String) {
        Logger.log(19, TAG, "recognizeResult(11.1 识别结果)")
        // SCO stops as soon as a result arrives, and the end sound is queued 800 ms later.
        scoController.stopBluetoothSco()
        playAsrStop()
        if (isFirstMessage) {
            aiDeepTts.editChat(message)
            isFirstMessage = false
        } else {
            sendMessage(message)
        }
        // Set after the utterance is handed off, letting stopConversation send an interrupt for
        // this turn.
        aiDeepTts.supportInterruptChat = true
    }

    /**
     * 我没听到
     *
     */
    fun notTalking() {
        Logger.log(19, TAG, "playNotTalking(11.2 你似乎没有说话哦)")
        // SCO is closed before the prompt; playNotTalkingSuccess reopens it afterwards.
        scoController.stopBluetoothSco()
        playNotTalking()
    }

    /**
     * 对话结束
     *
     */
    fun finishConversation() {
        Logger.log(19, TAG, "finishConversation(11.3 对话结束)")
        // SCO is closed before the prompt; playFinishConversationSuccess then tears the
        // conversation down.
        scoController.stopBluetoothSco()
        playFinishConversation()
    }

    /**
     * 打断对话
     *
     */
    fun interruptChat(): Boolean {
        Logger.log(19, TAG, "interruptChat(1 发送打断对话指令)")
        return aiDeepTts.interruptChat()
    }

    /**
     * 停止对话
     *
     */
    override fun stopConversation() {
        // The audio mode is reset on every call, even when no interrupt is allowed.
        scoController.resetAudioMode()
        Logger.log(19, TAG, "stopConversation(打断对话)")
        // Acts only when an answer may be interrupted; otherwise nothing else changes.
        if (aiDeepTts.supportInterruptChat) {
            val interruptChat = interruptChat()
            Logger.log(19, TAG, "发送stopConversation(打断对话)")
            // On success further interrupts are blocked and an 11000 ms timeout starts, which
            // reopens listening if nothing cancels it first.
            if (interruptChat) {
                aiDeepTts.isSendInterruptChat = true
                aiDeepTts.supportInterruptChat = false
                stopConversationTimeOut()
            }
            // Playback stops whether or not the interrupt was sent.
            stopPlay()
        }
    }

    /**
     * 停止对话
     *
     */
    override fun closeAllConversation() {
        Logger.log(19, TAG, "closeAllConversation")
        // Teardown runs only for an active conversation, so repeated calls do nothing.
        if (isStartConversation) {
            Logger.log(19, TAG, "开启会话 closeAllConversation")
            onDestroy()
        }
    }

    /**
     * 智能体类型
     *
     */
    override val agentType: AiAgentType
        get() = AiAgentType.DeepSeek

    /**
     *开启会话
     *
     */
    override fun startConversation() {
        startAsrPara = (AsrRequest("", mapOf("vad_max_speech_duration" to 10000, "isPlayRemindAudio" to true)))
        Logger.log(19, TAG, "startConversation(开启会话)")
        // Other media is paused and audio focus requested before the conversation flag is raised.
        addFocusListener()
        MediaController.pauseMedia()
        audioFocus.requestAudioFocus()
        // Must be true before errorHandle or addChat below, since both do nothing otherwise; the
        // interrupt flags are cleared so an earlier conversation's state does not carry over.
        isStartConversation = true
        aiDeepTts.talkTimeout = false
        aiDeepTts.isSendInterruptChat = false
        aiDeepTts.media3Player.initMedia3Play()
        // A failed audio track setup takes the same NoInternetError path as a missing network, so
        // either case plays the no-network clip and stops here.
        if (!aiDeepTts.initAudioTrack()) {
            errorHandle(ErrorType.NoInternetError)
            return
        }
        if (!NetworkUtils.isAnyNetworkConnected(AppApplication.instance)) {
            errorHandle(ErrorType.NoInternetError)
            return
        }
        // Reached only when audio and network are ready; the next recognized utterance is treated
        // as the first one.
        isFirstMessage = true
        addChat()
    }

    /**
     *销毁
     *
     */
    override fun onDestroy() {
        Logger.log(19, TAG, "onDestroy")
        // Timers are cancelled before the flag drops, so no pending prompt speaks after teardown.
        cancelTimer()
        Logger.log(19, TAG, "onDestroy 资源销毁")
        // Clearing the flag makes late callbacks such as onOpen, connectWs and the SCO success
        // handler return early; interruption is disabled before the implementation is destroyed.
        isStartConversation = false
        aiDeepTts.supportInterruptChat = false
        aiDeepTts.destroy()
        removeFocusListener()
        scoController.stopBluetoothSco()
    }
    // endregion
    private fun stopConversationTimeOut() {
        cancelStopTimer()
        // Arms an 11000 ms one-shot timeout after an interrupt is sent; onDestroy cancels it
        // through cancelStopTimer.
        stopTimer = Timer("OneShotTimer").apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // When it fires, interrupting is allowed again, the sent flag is cleared and
                    // onTtsEnd reopens SCO for the next round.
                    aiDeepTts.supportInterruptChat = true
                    aiDeepTts.isSendInterruptChat = false
                    onTtsEnd()
                    Logger.log(
                        19,
                        TAG,
                        "发送stopConversation(打断对话消息超时)，超时触发打断成功",
                    )
                    cancel()
                }
            }, 11000, 11000)
        }
    }

    /**
     * The Media3 player callbacks from here to the companion are left empty, so this agent ignores
     * player events.
     */
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {

    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {

    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun onRenderedFirstFrame() {

    }

    override fun onCues(cueGroup: CueGroup) {

    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {

    }

    override fun onVolumeChanged(volume: Float) {

    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {

    }

    @Deprecated("Deprecated in Java")
    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onEvents(player: Player, events: Player.Events) {

    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {

    }

    override fun onTrackSelectionParametersChanged(trackSelectionParameters: TrackSelectionParameters) {

    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {

    }

    @Deprecated("Deprecated in Java")
    override fun onCues(cues: List<Cue>) {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

    }

    override fun onMetadata(metadata: Metadata) {

    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {

    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    override fun onTracksChanged(tracks: Tracks) {

    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {

    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {

    }

    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

    @Deprecated("Deprecated in Java")
    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {

    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {

    }


    // 单例
    companion object : SingletonHolder<AiDeepTtsAiAgent>() {
        /**
         * Builds the instance that SingletonHolder hands out, so fields such as isFirstMessage and
         * the timers are shared by every caller.
         */
        override fun creator(): AiDeepTtsAiAgent {
            return AiDeepTtsAiAgent()
        }
    }
}
