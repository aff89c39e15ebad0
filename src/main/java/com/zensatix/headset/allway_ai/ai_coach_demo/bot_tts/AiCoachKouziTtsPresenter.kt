/*
 * Runs a voice-coach conversation over a WebSocket. User text goes out through WebSocketManager.
 * Each reply message is either a start or done signal, or an AudioData item that is queued in a
 * bounded channel. A single consumer coroutine drains the channel and routes each item by its
 * action to TTS playback, URL playback or companion tip sounds, and finally reports whether speech
 * recognition should follow. Almost every entry point is gated by isDestroyed, and isHandleAction
 * keeps at most one consumer running. A reply timer is restarted on every send and cancelled on
 * every incoming message, and interrupts discard queued items by swapping in a fresh channel.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts

import com.zensatix.headset.AppApplication
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType
import com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.components.AudioHandler
import com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.components.CompanionSoundManager
import com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.components.ComponentCallback
import com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.components.HttpResourcePlayerManager
import com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.components.WebSocketManager
import com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.model.AudioData
import com.zensatix.headset.allway_ai.ai_coach_demo.motion_detection.MotionDetection
import com.zensatix.headset.allway_ai.ai_coach_demo.motion_detection.MotionState
import com.zensatix.headset.allway_ai.ai_coach_demo.tts.BaseTts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import audio.AudioPlayer

import playback.PlaybackStateManager

import logging.Logger

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The three managers and the AudioHandler receive this instance as their ComponentCallback in
 * initData, so their callbacks route back into this presenter.
 */
class AiCoachKouziTtsPresenter : BaseTts(), ComponentCallback {
    override val TAG: String = "AiCoachKouziTtsPresenter"
    
    private val webSocketManager = WebSocketManager()
    private val httpResourceManager = HttpResourcePlayerManager()
    private val companionSoundManager = CompanionSoundManager()
    private val audioHandler = AudioHandler()
    
    /**
     * The consumer coroutine launched by handleNextAudio. It is cancelled by interrupts and by
     * releaseAllAudioPlay.
     */
    private var actionHandleJob: Job? = null
    /**
     * Holds at most 200 items. It is created once in initConversation and replaced on interrupt,
     * so items still queued from an interrupted reply are dropped with the old channel.
     */
    private var actionChannel: Channel<AudioData>? = null
    
    private val isPlayAudio = AtomicBoolean(false)
    
    /**
     * Stays true until the first text is sent, so only that first message is flagged as the
     * opening one to WebSocketManager.sendMessage.
     */
    @Volatile
    private var isJustBeginning = true
    
    /**
     * The id taken from the latest "[start]" message. It is echoed back with outgoing text and
     * interrupt messages.
     */
    @Volatile
    private var runningStateId = ""
    
    // 会话完成回调
    private var onSessionFinish: (() -> Unit)? = null
    
    @Volatile
    var isReceDoneSignal = false
    
    /**
     * Counts repeated "1.1" start ids. Once it reaches MAX_SAME_COUNT, audio items are ignored and
     * the next "[done]" ends the conversation. initWebsocket resets it to 0, so two repeats are
     * needed. Start ids 1.1, 1.1, 1.1 take the count 0, 1, 2; the first one does not count because
     * runningStateId is still different.
     */
    private val sameIdSumCount = AtomicInteger(1)
    private val MAX_SAME_COUNT = 2

    private var messageTimeoutJob: Job? = null
    /**
     * True while a consumer job is running. A new message only launches a consumer when this is
     * false.
     */
    private val isHandleAction = AtomicBoolean(false)

    /**
     * Records whether the last routed action was "audio". When the queue ends, this decides
     * between opening ASR and plain finish.
     */
    private val isNeedOpenAsr = AtomicBoolean(false)
    private val motionDetection = MotionDetection.getInstance()
    private var currentMotion = MotionState.STATIONARY
    private val isDestroyed = AtomicBoolean(false)

    /**
     * The current playback phase. It is cleared before each queued item and set again by the
     * handlers and callbacks.
     */
    var runningState: RunningState? = null

    fun initCoziConversation(
        onStartPlayCallback: (() -> Unit),
        onFinishPlayCallback: ((Boolean) -> Unit),
        sessionStartCallback: () -> Unit,
        onErrorCallback: ((ErrorType) -> Unit),
        onSessionFinish: (() -> Unit),
    ) {
        // Stored here because BaseTts.initTts receives only the other four callbacks.
        this.onSessionFinish = onSessionFinish
        super.initTts(
            onStartPlayCallback,
            onFinishPlayCallback,
            sessionStartCallback,
            onErrorCallback,
            true
        )
        initConversation()
    }

    override fun initData() {
        // SupervisorJob keeps one failing child coroutine from cancelling the others in this
        // scope.
        scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

        isJustBeginning = true

        motionDetection.init {
            currentMotion = it
        }
        
        // 初始化各个管理器
        audioHandler.init(context, scope!!, this)
        // scope!! is safe only because scope was assigned just above. Every manager shares this
        // scope.
        companionSoundManager.init(context, scope!!, this)
        // Resetting the flag at the end means a call after destroy reopens all gates.
        httpResourceManager.init(context, scope!!, this)
        
        // 重置销毁标志位
        isDestroyed.set(false)
    }

    private fun initConversation() {
        // If scope is still null, nothing is launched and no socket is opened. initData must
        // therefore have run first.
        scope?.launch {
            if (actionChannel == null) {
                // An existing channel is kept, so a repeated call does not drop queued items.
                actionChannel = Channel(200)
            }
            initWebsocket()
        }
    }

    override fun initWebsocket() {
        // The three lambdas handle socket open (sessionStart), each incoming message, and
        // connection failure (reported as InternetError).
        webSocketManager.init(
            context,
            this,
            {
                if (!isDestroyed.get()) {
                    sessionStart?.invoke()
                }
            },
            { message ->
                if (!isDestroyed.get()) {
                    handleWebSocketMessage(message)
                } else {
                    Logger.i(19, TAG, "已销毁，不再处理WebSocket消息")
                }
            },
            {
                onError(ErrorType.InternetError)
            }
        )
        webSocket = webSocketManager.connect()
        // Every outgoing message starts the reply timer, which the next incoming message cancels.
        webSocketManager.setWebSocketCallback {
            // 检查是否已销毁
            if (!isDestroyed.get()) {
                sendMessage(it)
                startTimeoutTask()
            } else {
                Logger.i(19, TAG, "已销毁，不再发送WebSocket消息")
            }
        }
        sameIdSumCount.set(0)
    }

    private fun handleWebSocketMessage(message: String) {
        // 检查是否已销毁
        if (isDestroyed.get()) {
            Logger.i(19, TAG, "已销毁，不再处理WebSocket消息")
            return
        }
        
        try {
            // Any incoming message counts as a reply, so the pending timeout is cancelled before
            // anything else.
            cancelTimeoutTask()
            
            // Start and done signals are checked before the repeat threshold, so they are still
            // handled after audio items stop being accepted.
            if (message.contains("[start]")) {
                handleStartSignal(message)
                return
            }

            if (message.contains("[done]")) {
                handleDoneSignal()
                return
            }

            if (sameIdSumCount.get() >= MAX_SAME_COUNT) {
                Logger.i(19, TAG, " 忽略消息，因为相同Id次数已达到阈值")
                return
            }
            
            // Messages that do not parse into AudioData are dropped silently.
            val audioData = webSocketManager.parseAudioData(message) ?: return
            Logger.i(19, TAG, "onMessage: $audioData")
            
            sendToActionChannel(audioData)
            
            // If a consumer is already running, it picks the new item from the channel instead.
            if (!isHandleAction.get() && !isDestroyed.get()) {
                handleNextAudio()
            }
        } catch (e: Exception) {
            Logger.e(19, TAG, " onMessage处理出错: ${e.message}")
            e.printStackTrace()
            // Any exception here goes through onError, which also stops all audio.
            onError(ErrorType.InternetError)
        }
    }

    private fun handleStartSignal(message: String) {
        Logger.i(19, TAG, "onMessage: $message")
        val messageParts = message.split(":")
        // The id is the text after the first colon: "[start]:1.1" gives "1.1". A message without a
        // colon throws here, and the caller turns that into InternetError.
        val messageId = messageParts[1]

        if (messageId == runningStateId && messageId == "1.1") {
            val count = sameIdSumCount.incrementAndGet()
            Logger.i(19, TAG, " 相同Id次数：$count")
        }

        runningStateId = messageId
    }

    private fun handleDoneSignal() {
        Logger.i(19, TAG, " onMessage: [done]")
        isReceDoneSignal = true
        // A "done" sentinel is queued behind earlier items. Because the channel is FIFO, the
        // consumer plays everything before it and then stops.
        actionChannel?.trySend(AudioData(action = "done"))
        if (sameIdSumCount.get() >= MAX_SAME_COUNT) {
            //强制结束
            Logger.i(19, TAG, " 相同Id大于${MAX_SAME_COUNT}次，结束对话")
            // Set back to 1, not 0, after forcing the end message.
            sameIdSumCount.set(1)
            sendEndMessage()
        }
    }

    private fun sendToActionChannel(audioData: AudioData) {
        if (isDestroyed.get()) return
        
        // trySend never suspends. It fails when the 200-item buffer is full or the channel is
        // closed.
        val result = actionChannel?.trySend(audioData)
        if (result?.isFailure == true) {
            Logger.e(19, TAG, " 发送音频数据到Channel失败: ${result.exceptionOrNull()?.message}")
            // 重试一次
            actionChannel?.trySend(audioData)
        }
    }

    private fun handleNextAudio() {
        if (isDestroyed.get()) {
            Logger.i(19, TAG, "已销毁，不再处理音频")
            return
        }
        
        // The flag is set before launching so that messages arriving meanwhile do not start a
        // second consumer.
        isHandleAction.set(true)
        actionHandleJob = scope?.launch {
            // Companion sound is paused first so assistant audio does not overlap it.
            onStartPlay?.invoke()
            isPlayAudio.set(false)
            //正在播放则先暂停着
            if (companionSoundManager.isPlaying) {
                Logger.e(19, TAG, " 跑步陪伴提示音正在播放，先暂停它")
                companionSoundManager.pausePlaying()
            }
            isNeedOpenAsr.set(false)

            try {
                // 处理音频数据队列
                while (!isDestroyed.get()) {
                    // A null from receiveNextAudioData ends the loop, just as "done" does.
                    val audioData = audioHandler.receiveNextAudioData(actionChannel ?: break)
                    if (audioData == null) {
                        break
                    }

                    if (isDestroyed.get()) {
                        Logger.i(19, TAG, "已销毁，停止处理音频数据")
                        break
                    }

                    runningState = null
                    Logger.i(19, TAG, "处理action: ${audioData.action}, ${audioData.type}")

                    // Actions not listed here are ignored without changing isNeedOpenAsr. Example:
                    // for audio, ttsEnd, done, the flag stays true after audio and the loop exits
                    // at done. ASR then opens with a 30-second timeout and onFinishPlay gets true.
                    when (audioData.action) {
                        "audio" -> {
                            isNeedOpenAsr.set(true)
                            handleAudioAction(audioData)
                        }

                        "tipSound" -> {
                            isNeedOpenAsr.set(false)
                            handleTipSoundAction(audioData)
                        }

                        "ttsEnd" -> {
                            audioHandler.handleTtsEndAction(audioData)
                        }

                        "continue" -> {
                            isNeedOpenAsr.set(false)
                            handleContinueAction()
                        }

                        "continueTipSound" -> {
                            isNeedOpenAsr.set(false)
                            handleContinueTipSoundAction()
                        }

                        "endTipSound" -> {
                            handleEndTipSoundAction()
                        }

                        "end" -> {
                            isNeedOpenAsr.set(false)
                            handleEndAction()
                        }

                        "done" -> {
                            // 结束播放
                            Logger.i(19, TAG, "应该要结束播放了。接收到done了。")
                            break
                        }
                    }

                    if (isDestroyed.get()) {
                        Logger.i(19, TAG, "已销毁，停止处理更多音频数据")
                        break
                    }
                }

                Logger.i(19, TAG, "playNextAudio: 播放结束  isNeedOpenAsr:${isNeedOpenAsr.get()}")
                // Flags are reset before the callbacks, so a message arriving after this point
                // launches a new consumer.
                resetFlag()

                if (isNeedOpenAsr.get()) {
                    // Waiting for the user's speech allows 30 seconds instead of the 10-second
                    // default.
                    startTimeoutTask(30.seconds)
                    runningState = RunningState.Asr
                } else {
                    PlaybackStateManager.getInstance(context).isInterrupted = false
                }
                
                if (!isDestroyed.get()) {
                    onFinishPlay?.invoke(isNeedOpenAsr.get())
                }
            } catch (e: Exception) {
                // Cancelling the job throws CancellationException at a suspension point, which is
                // caught here. An interrupt therefore also ends with onFinishPlay(false) unless
                // the presenter is destroyed or a newer consumer has already started.
                Logger.e(19, TAG, "处理音频数据时出错: ${e.message}")
                e.printStackTrace()
                val isCurrentConsumer = actionHandleJob == null || actionHandleJob === coroutineContext[Job]
                if (isCurrentConsumer) {
                    resetFlag()
                }
                
                if (isCurrentConsumer && !isDestroyed.get()) {
                    onFinishPlay?.invoke(false)
                }
            }
        }
    }

    private fun resetFlag() {
        isHandleAction.set(false)
        isReceDoneSignal = false
    }

    private suspend fun handleAudioAction(audioData: AudioData) {
        // 销毁检查
        if (isDestroyed.get()) return

        // "tts" is delegated to AudioHandler. "url" is refused while the app runs in the
        // background. Other types do nothing.
        when (audioData.type) {
            "tts" -> {
                runningState = RunningState.Tts
                audioHandler.handleAudioData(audioData) {
                    runningState = RunningState.Tts
                }
            }

            "url" -> {
                if (AppApplication.instance.isBackground) {
                    onError(ErrorType.RunInBackgroundPlayVideoError)
                } else {
                    PlaybackStateManager.getInstance(context).isInterrupted = false
                    audioData.data?.let { httpResourceManager.playUrlAudio(it) }
                }
            }
        }
    }

    private fun handleEndTipSoundAction() {
        if (isDestroyed.get()) return
        // Stops the companion tip sound through pausePlaying, not a release.
        companionSoundManager.pausePlaying()
    }

    private fun handleTipSoundAction(audioData: AudioData) {
        // 销毁检查
        if (isDestroyed.get()) return
        
        // 释放已存在的播放器
        httpResourceManager.releasePlayer()

        audioData.data?.let { url ->
            if (url.isNotEmpty()) {
                Logger.i(19, TAG, "tipSound 开始播放url: $url")
                startCompanionTask(url)
            } else {
                Logger.i(19, TAG, "tipSound 播放url为空")
            }
        }
    }

    private fun handleContinueTipSoundAction() {
        // 销毁检查
        if (isDestroyed.get()) return
        
        // 释放已存在的播放器
        httpResourceManager.releasePlayer()

        // While a companion sound is still playing, the session ends. Otherwise the paused
        // companion track resumes.
        if (companionSoundManager.isPlayingSound()) {
            handleEndAction()
        } else {
            companionSoundManager.resumePlaying()
        }
    }

    private suspend fun handleContinueAction() {
        // 销毁检查
        if (isDestroyed.get()) return
        
        PlaybackStateManager.getInstance(context).isInterrupted = false
        // Suspends until the HTTP resource finishes, which holds the consumer loop on this item.
        httpResourceManager.continuePlayingAndWaitForCompletion()
    }

    private fun handleEndAction() {
        if (isDestroyed.get()) return
        
        // The session-finish callback runs before the players and socket are torn down. Close code
        // 1000 is the standard WebSocket normal closure.
        onSessionFinish?.invoke()
        // 释放已存在的播放器
        httpResourceManager.releasePlayer()
        // 标记为结束状态
        companionSoundManager.isOver = true
        companionSoundManager.releasePlayer()

        webSocket?.close(1000, "destroy")
        webSocket = null
    }

    private fun startCompanionTask(url: String) {
        if (isDestroyed.get()) return
        // The lambda marks the phase as TipSound.
        companionSoundManager.startCompanionTask(url) { runningState = RunningState.TipSound }
    }

    fun interrupt() {
        if (isDestroyed.get()) {
            Logger.i(19, TAG, "已销毁，不再处理打断")
            return
        }
        // HTTP playback takes priority over companion sound. If neither is playing, the call only
        // logs.
        if (httpResourceManager.isPlaying()) {
            handleInterruptVideo()
        } else if (companionSoundManager.isPlaying) {
            handleInterruptCompanionSound()
        } else {
            Logger.i(19, TAG, "意料之外的打断case")
        }
    }

    private fun handleInterruptVideo() {
        // Steps in order: mark the phase and the shared interrupted flag, stop the consumer, swap
        // the channel to discard queued items, and clear flags so the next reply starts a fresh
        // consumer. The server is told last, with the current id.
        runningState = RunningState.Interrupt
        PlaybackStateManager.getInstance(context).isInterrupted = true
        actionHandleJob?.cancel()
        actionHandleJob = null
        actionChannel = Channel(200)
        resetFlag()
        httpResourceManager.pauseAndReleaseListener()
        webSocketManager.sendInterruptMessage(runningStateId)
    }

    private fun handleInterruptCompanionSound() {
        runningState = RunningState.Interrupt
        PlaybackStateManager.getInstance(context).isInterrupted = true
        actionHandleJob?.cancel()
        actionHandleJob = null
        actionChannel = Channel(200)
        resetFlag()
        companionSoundManager.pausePlaying()
        // Same steps as handleInterruptVideo, except the companion sound is paused and a
        // prompt-sound interrupt is sent.
        webSocketManager.sendPromptSoundInterruptMessage(runningStateId)
    }

    private fun startTimeoutTask(duration: Duration = 10.seconds) {
        if (isDestroyed.get()) {
            Logger.i(19, TAG, "已销毁，不再启动超时任务")
            return
        }
        
        // Only one timer exists at a time, because starting a new one cancels the previous one.
        messageTimeoutJob?.cancel()
        messageTimeoutJob = scope?.launch {
            // Cancellation throws at delay, lands in the catch below and is only logged. Expiry
            // without a reply reports InternetError.
            try {
                Logger.i(19, TAG, "启动超时任务")
                delay(duration)
                
                // 检查是否已销毁
                if (!isDestroyed.get()) {
                    Logger.e(19, TAG, "发送消息后10秒未收到响应，触发错误处理")
                    onError(ErrorType.InternetError)
                }
            } catch (e: Exception) {
                Logger.e(19, TAG, "超时检测异常: ${e.message}")
            }
        } 
    }

    fun cancelTimeoutTask() {
        messageTimeoutJob?.cancel()
        messageTimeoutJob = null
    }

    private fun sendEndMessage() {
        if (isDestroyed.get()) {
            Logger.i(19, TAG, "已销毁，不再发送结束消息")
            return
        }
        // Called only from handleDoneSignal once the repeat threshold is reached.
        webSocketManager.sendEndMessage()
    }

    private fun releaseAllAudioPlay() {
        try {
            // The consumer is cancelled at once. Player release is posted through
            // context.runOnMainThread.
            actionHandleJob?.cancel()
            actionHandleJob = null
            context.runOnMainThread {
                // 释放各个播放器
                httpResourceManager.releasePlayer()
                audioHandler.release()
                companionSoundManager.release()
                
                // 释放media播放器 - 安全处理
                try {
                    AudioPlayer.mediaPlayer?.pause()
                    AudioPlayer.mediaPlayer?.release()
                } catch (e: Exception) {
                    // 忽略异常
                }
            }
            // This is cleared right away, without waiting for the main-thread release block.
            isHandleAction.set(false)
        } catch (e: Exception) {
            Logger.e(19, TAG, "释放所有音频播放资源出错: ${e.message}")
            e.printStackTrace()
        }
    }

    override fun handleReceText(
        text: String,
        imageBase64: String?
    ) {
        if (isDestroyed.get()) {
            Logger.i(19, TAG, "已销毁，不再处理文本消息")
            return
        }
        
        // imageBase64 is not used. The current start id travels with the text.
        webSocketManager.sendMessage(text, isJustBeginning, runningStateId)
        if (isJustBeginning) {
            isJustBeginning = false
        }
    }

    override fun finishConnection() {
    }

    /**
     * 彻底销毁Presenter，释放所有资源
     */
    override fun destroy() {
        Logger.i(19, TAG, " 销毁AiCoachKouziTtsPresenter")
        
        // isDestroyed is set first, so socket and coroutine callbacks that arrive during teardown
        // are ignored. The timer, socket and scope are stopped before audio release and channel
        // cancellation.
        try {
            // 设置销毁标志位
            isDestroyed.set(true)
            motionDetection.onDestroy()
            
            // 停止超时任务
            messageTimeoutJob?.cancel()
            messageTimeoutJob = null
            
            // 关闭WebSocket
            webSocketManager.closeConnection(webSocket)
            webSocket = null
            
            // 强制取消协程
            scope?.let { scope ->
                scope.cancel()
            }
            scope = null
            
            // 释放所有资源
            releaseAllAudioPlay()
            
            // 尝试关闭channel
            try {
                actionChannel?.cancel()
                actionChannel = null
            } catch (e: Exception) {
                Logger.e(19, TAG, "关闭actionChannel出错: ${e.message}")
            }
            
            // 清空所有回调接口
            onSessionFinish = null
            // Nulling the callbacks stops any late invocation from reaching the caller.
            sessionStart = null
            onFinishPlay = null
            onStartPlay = null
            onError = null
        } catch (e: Exception) {
            Logger.e(19, TAG, " 销毁过程中出错: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Errors after destroy are ignored. Otherwise all audio stops before the error callback runs.
     */
    override fun onError(error: ErrorType) {
        if (isDestroyed.get()) return
        releaseAllAudioPlay()
        onError?.invoke(error)
    }
}
