/*
 * Plays a running-companion loop that alternates a network clip with one of five bundled voice
 * clips, and supports pause and resume. A coroutine launched in startCompanionTask calls playAudio
 * in turn for the URL and the current voice resource. Each playAudio call builds a fresh
 * MediaPlayer on the main thread and suspends until that clip completes or fails. The isPlaying
 * and isPaused flags and currentPlayerState are shared between that loop, the MediaPlayer
 * listeners and the pause and resume handlers. Those handlers are posted to the main thread
 * through context.runOnMainThread, so init must run first.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.components

import android.media.MediaPlayer
import androidx.annotation.RawRes
import com.zensatix.headset.AppApplication
import com.zensatix.headset.R
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import playback.PlaybackStateManager
import logging.Logger
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 跑步陪伴音效管理器
 *
 * 负责管理和播放跑步过程中的陪伴音效，包括：
 * - 网络音效
 * - 本地语气提示语
 *
 * 播放逻辑：
 * 1. 首先播放网络音效
 * 2. 然后播放一条本地语气提示语，两者交替循环
 * 3. 支持暂停/恢复功能
 */
class CompanionSoundManager {
    private val TAG = "CompanionSoundManager"

    // ==================== 系统组件 ====================
    
    /** 应用程序上下文 */
    private lateinit var context: AppApplication
    
    /** 协程作用域，用于管理播放任务 */
    private var scope: CoroutineScope? = null
    
    /** 播放任务 */
    private var playJob: Job? = null
    
    /** 组件回调接口，用于传递播放状态和错误信息 */
    private var callback: ComponentCallback? = null

    // ==================== 播放状态管理 ====================
    
    /** 是否正在播放 */
    @Volatile
    var isPlaying = false
        /**
         * Set true by startCompanionTask and resumePlaying and false by pause and release. The
         * prepared and completion listeners read it to decide whether to start playback and
         * whether to let the loop continue.
         */
        private set
    
    /** 是否暂停 */
    @Volatile
    var isPaused = false

    /** 是否播放结束 */
    @Volatile
    var isOver: Boolean = false
    
    // ==================== 音频源配置 ====================
    
    /** 陪伴音效URL（网络音频） */
    private var companionUrl: String? = null
    
    /** 
     * 本地语气提示语资源ID列表
     * 用于在网络音效之间循环播放
     */
    private val voiceResources = listOf(
        R.raw.companion_voice2,
        R.raw.companion_voice3,
        R.raw.companion_voice4,
        R.raw.companion_voice5,
        R.raw.companion_voice1
    )
    
    /** 当前播放的语气提示语索引 */
    private var currentIndex = 0
    
    // ==================== 播放器状态管理 ====================
    
    /**
     * 播放器状态枚举
     *
     * 定义了音频播放器的各种可能状态，用于精确控制播放流程
     *
     * 状态说明：
     * - IDLE: 初始状态，播放器未初始化或已重置，此时整个音频管理器的播放状态总开关置为 true
     * - PREPARING: 正在准备音频资源，调用 prepareAsync() 后的状态
     * - READY: 音频资源准备完成，可以开始播放，策略：点击开始就立即设置为 PLAYING，然后开始播放
     * - PLAYING: 正在播放音频
     * - PAUSED: 播放已暂停，可以恢复播放
     * - ENDED: 播放完成，需要重新开始播放任务
     */
    enum class PlayerState {
        /**
         * IDLE is set by initPlayer and releasePlayer, and PREPARING by playAudio. READY and
         * PLAYING come from the prepared listener or a resume, PAUSED from runPausePlaying, and
         * ENDED from the completion listener.
         */
        IDLE, PREPARING, READY, PLAYING, PAUSED, ENDED
    }
    
    /** 当前播放器状态 */
    @Volatile
    private var currentPlayerState = PlayerState.IDLE
    
    /** 音频播放器 */
    private var audioPlayer: MediaPlayer? = null

    // ==================== 初始化和资源管理 ====================
    
    /**
     * 初始化音效管理器
     *
     * @param context 应用程序上下文
     * @param scope 协程作用域
     * @param callback 组件回调接口
     */
    fun init(
        context: AppApplication,
        scope: CoroutineScope,
        callback: ComponentCallback,
    ) {
        // The context is lateinit, so release, pausePlaying and resumePlaying depend on init
        // having stored it first.
        this.context = context
        this.scope = scope
        this.callback = callback

        // 创建播放器
        initPlayer()
    }

    /**
     * 初始化播放器
     */
    private fun initPlayer() {
        // Drops any existing player before creating a new one, so repeated init calls keep at most
        // one MediaPlayer.
        try {
            // 释放原有播放器
            releasePlayer()

            // 创建新的播放器
            audioPlayer = MediaPlayer()

            // 设置初始状态
            currentPlayerState = PlayerState.IDLE

            Logger.i(TAG, "初始化播放器")
        } catch (e: Exception) {
            Logger.e(TAG, "初始化播放器失败: ${e.message}")
            // Every failure in this class is reported as ErrorType.InternetError, whatever its
            // cause.
            callback?.onError(ErrorType.InternetError)
        }
    }

    // ==================== 播放器状态检查 ====================
    
    /**
     * 获取播放状态, 也就是状态为 IDLE 时会置为true，意味着播放器空闲
     *
     * @return 播放器是否空闲
     */
    fun isPlayingSound(): Boolean {
        // Returns true only in IDLE, that is after init or releasePlayer. It returns false while a
        // clip is preparing, ready, playing, paused or ended.
        return currentPlayerState == PlayerState.IDLE
    }

    /**
     * 释放资源
     */
    fun release() {
        try {
            // The job is cancelled before the player is released so the loop does not request
            // another clip. The release itself is posted to the main thread, where playAudio
            // creates players.
            playJob?.cancel()
            playJob = null
            isPlaying = false
            isPaused = false
            currentIndex = 0
            companionUrl = null
            // With the callback cleared, errors raised by listeners that fire after release are
            // only logged.
            callback = null
            scope = null
            context.runOnMainThread { runRelease() }

            Logger.i(TAG, "释放资源")
        } catch (e: Exception) {
            Logger.e(TAG, "释放资源出错: ${e.message}")
        }
    }

    /**
     * 释放播放器
     */
    private fun runRelease() {
        releasePlayer()
    }

    // ==================== 播放器控制方法 ====================
    
    /**
     * 释放播放器资源
     */
    fun releasePlayer() {
        // stop is called only when the player reports it is playing. State returns to IDLE only if
        // a player existed, so calling this twice is a no-op the second time.
        try {
            Logger.i(TAG, "释放播放器，isOver: $isOver")
            audioPlayer?.let { player ->
                if (player.isPlaying) {
                    player.stop()
                }
                player.release()
                audioPlayer = null
                currentPlayerState = PlayerState.IDLE
            }
        } catch (e: Exception) {
            Logger.e(TAG, "释放播放器出错: ${e.message}")
        }
    }

    // ==================== 音频播放方法 ====================
    
    /**
     * 播放音频文件（网络或本地）
     *
     * @param url 网络或本地音频文件URL
     * @param rawResId 本地资源ID
     * @param onStateReady 播放器准备完成回调
     */
    private suspend fun playAudio(
        url: String? = null,
        @RawRes rawResId: Int? = null,
        onStateReady: (() -> Unit)? = null
    ) {
        // Runs on Main and suspends until the clip finishes or fails. For example, a clip that
        // completes while playing and unpaused returns here, and the loop moves to the next clip.
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                try {
                    // 释放原有播放器
                    releasePlayer()

                    // 创建新的播放器
                    audioPlayer = MediaPlayer()
                    // PREPARING tells runPausePlaying and runResumePlaying to leave the player
                    // alone and let the prepared listener decide.
                    currentPlayerState = PlayerState.PREPARING

                    // 设置播放完成监听器
                    audioPlayer?.setOnCompletionListener {
                        Logger.i(TAG, "播放完成")
                        currentPlayerState = PlayerState.ENDED
                        // When paused, the continuation is left pending until the job is cancelled.
                        // The loop therefore stays suspended here, and resume restarts the task
                        // from runResumePlaying's ENDED branch.
                        if (isPlaying && !isPaused && playJob != null && !playJob!!.isCancelled) {
                            try {
                                // Completion, error and the outer catch can all try to resume the
                                // same continuation, so a second resume is swallowed.
                                continuation.resume(Unit)
                            } catch (ignored: IllegalStateException) {
                                // 忽略: Already resumed
                            }
                        } else {
                            Logger.i(TAG, "播放结束，等待恢复播放")
                        }
                    }

                    // 设置准备完成监听器
                    audioPlayer?.setOnPreparedListener { player ->
                        Logger.i(TAG, "播放器准备完成")
                        currentPlayerState = PlayerState.READY

                        // For the URL clip this is the onStart passed to startCompanionTask. It
                        // fires on every loop pass, not only the first.
                        onStateReady?.invoke()
                        // 重置播放结束标识
                        PlaybackStateManager.getInstance(context).isPlaybackEnded = false

                        // 根据当前状态决定是否自动开始播放
                        if (isPlaying && !isPaused) {
                            // If paused while preparing, the player stays READY and
                            // runResumePlaying starts it later.
                            player.start()
                            currentPlayerState = PlayerState.PLAYING
                            Logger.i(TAG, "播放器自动开始播放")
                        } else {
                            Logger.i(TAG, "播放器准备完成，但不自动播放")
                        }
                    }

                    // 设置播放错误监听器
                    audioPlayer?.setOnErrorListener { _, what, extra ->
                        Logger.e(TAG, "播放错误: what=$what, extra=$extra")
                        // The error resumes the loop, so a failing clip is skipped and the next
                        // one is tried.
                        callback?.onError(ErrorType.InternetError)
                        try {
                            continuation.resume(Unit)
                        } catch (ignored: IllegalStateException) {
                            // 忽略: Already resumed
                        }
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener.
                        true
                    }

                    // 设置播放源
                    if (url != null) {
                        // 网络音频
                        audioPlayer?.setDataSource(url)
                        Logger.i(TAG, "设置网络音频源: $url")
                    } else if (rawResId != null) {
                        // 本地音频
                        val fd = context.resources.openRawResourceFd(rawResId)
                        // Raw resources sit inside the APK, so the offset and length select the
                        // clip's bytes within that file.
                        audioPlayer?.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                        // The descriptor is closed right after setDataSource, before prepareAsync
                        // runs.
                        fd.close()
                        Logger.i(TAG, "设置本地音频源: $rawResId")
                    } else {
                        // 参数错误
                        throw IllegalArgumentException("必须提供url或rawResId其中之一")
                    }

                    // 异步准备，不阻塞主线程
                    audioPlayer?.prepareAsync()

                } catch (e: Exception) {
                    // This also catches the IllegalArgumentException thrown when neither source is
                    // given. Resuming here keeps the loop from hanging on a clip that never
                    // started.
                    Logger.e(TAG, "播放音频出错: ${e.message}")
                    callback?.onError(ErrorType.InternetError)
                    try {
                        continuation.resume(Unit)
                    } catch (ignored: IllegalStateException) {
                        // 忽略: Already resumed
                    }
                }
            }
        }
    }

    // ==================== 播放控制方法 ====================
    
    /**
     * 开始播放跑步陪伴提示音
     *
     * @param url 网络音频URL
     * @param onStart 播放开始回调
     */
    fun startCompanionTask(url: String, onStart: () -> Unit) {
        // Cancelling and nulling the old job first means the completion check of any earlier clip
        // sees no live job and does not resume.
        try {
            // 取消之前的任务
            playJob?.cancel()
            playJob = null

            // 初始化播放信息
            companionUrl = url
            // Every start, including restarts from resume, begins again at the first voice
            // resource.
            currentIndex = 0
            isPlaying = true
            isPaused = false
            isOver = false

            Logger.i(TAG, "开始播放跑步陪伴提示音: $url, isOver:$isOver")

            // 创建新的播放任务
            playJob = scope!!.launch {
                try {
                    // The loop runs until cancelled or paused, with no fixed number of rounds.
                    while (isActive && !isPaused) {
                        // 播放传入的网络音效
                        Logger.d(TAG, "开始播放跑步陪伴提示音: $url")
                        // The network clip always plays before each voice clip in a round.
                        playAudio(url, null, onStart)

                        // 播放语气提示语
                        if (isPaused || !isActive) {
                            break
                        }

                        // 播放本地语气提示语
                        val currentResourceId = voiceResources[currentIndex]
                        Logger.d(TAG, "开始播放语气提示语: $currentResourceId")
                        playAudio(rawResId = currentResourceId)

                        // The index advances only after a voice clip returns unpaused. With five
                        // resources, index 4 becomes (4 + 1) % 5 = 0, so the order wraps back to
                        // the first entry.
                        if (isPaused || !isActive) {
                            break
                        }

                        // 索引下标递增
                        currentIndex = (currentIndex + 1) % voiceResources.size
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Any exception stops the loop and is reported through the callback, and there
                    // is no retry.
                    Logger.e(TAG, "播放任务出错: ${e.message}")
                    callback?.onError(ErrorType.InternetError)
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "启动播放任务出错: ${e.message}")
            callback?.onError(ErrorType.InternetError)
        }
    }

    /**
     * 暂停播放
     */
    fun pausePlaying() {
        // isPaused is set before the pause is posted, so listeners that fire before the posted
        // pause runs already see it.
        try {
            Logger.i(TAG, "暂停播放")
            // 暂停播放
            isPaused = true
            // 暂停当前 MediaPlayer 播放
            context.runOnMainThread { runPausePlaying() }
            // 暂停时，播放会立即结束
            isPlaying = false
        } catch (e: Exception) {
            Logger.e(TAG, "暂停播放出错: ${e.message}")
            callback?.onError(ErrorType.InternetError)
        }
    }

    /**
     * 执行暂停操作
     */
    private fun runPausePlaying() {
        // Only READY, PLAYING and PREPARING need action, and a missing player is ignored.
        audioPlayer?.let { player ->
            when (currentPlayerState) {
                PlayerState.READY, PlayerState.PLAYING -> {
                    if (player.isPlaying) {
                        player.pause()
                        currentPlayerState = PlayerState.PAUSED
                        Logger.i(TAG, "暂停播放")
                    } else if (currentPlayerState == PlayerState.READY) {
                        // 准备完成但未开始播放，设置为暂停状态
                        isPlaying = false
                        // A READY player has not been started, so clearing isPlaying is enough and
                        // state stays READY.
                        Logger.i(TAG, "设置READY状态为暂停")
                    }
                }

                // The prepared listener checks isPlaying and isPaused, so it will not start this
                // clip.
                PlayerState.PREPARING -> {
                    // 播放器正在准备中，设置为暂停状态
                    // 播放器准备完成后会根据 isPaused 标志决定是否自动播放
                    isPlaying = false
                }

                else -> {
                    Logger.i(TAG, "当前状态 $currentPlayerState 不需要暂停")
                }
            }
        }
    }

    /**
     * 恢复播放
     */
    fun resumePlaying() {
        // isOver is cleared by startCompanionTask and can be set from outside. Once true, resume
        // is refused until a new start.
        try {
            Logger.i(TAG, "恢复播放，当前状态: $currentPlayerState， isOver：$isOver")

            // 仅在已暂停且未结束时恢复播放
            if (isPaused && !isOver) {

                // 更新播放状态，isPaused 和 isPlaying 不同时存在
                isPaused = false
                isPlaying = true

                // 恢复播放
                context.runOnMainThread { runResumePlaying() }
            } else {
                Logger.i(TAG, "已经在播放状态，或者已经结束了，不需要恢复")
            }
        } catch (e: Exception) {
            Logger.e(TAG, "恢复播放出错: ${e.message}")
            callback?.onError(ErrorType.InternetError)
        }
    }

    /**
     * 执行恢复播放
     */
    private fun runResumePlaying() {
        // Decides between continuing the current player and restarting the whole task.
        audioPlayer?.let { player ->
            when (currentPlayerState) {
                // Continues the same clip from where it was paused. Its completion listener then
                // resumes the loop because the flags are now set.
                PlayerState.PAUSED -> {
                    player.start()
                    currentPlayerState = PlayerState.PLAYING
                    Logger.d(TAG, "恢复播放")
                }

                // A clip that finished preparing while paused is started here.
                PlayerState.READY -> {
                    player.start()
                    currentPlayerState = PlayerState.PLAYING
                    Logger.d(TAG, "从READY状态开始播放")
                }

                // The finished clip's continuation was never resumed, so a fresh task replaces the
                // suspended loop.
                PlayerState.ENDED -> {
                    // 播放结束，需要重新开始播放任务
                    Logger.d(TAG, "播放已结束，重新开始播放任务")
                    companionUrl?.let { url ->
                        startCompanionTask(url) {}
                    }
                }

                // Nothing is done here because the prepared listener will start playback now that
                // isPlaying is true and isPaused is false.
                PlayerState.PREPARING -> {
                    Logger.d(TAG, "播放器正在准备中，设置为自动开始播放")
                    // 播放器正在准备中，设置为自动开始播放
                    // 播放器准备完成后会根据 isPlaying 标志决定是否自动播放
                }

                else -> {
                    // IDLE or any other state restarts from the first round using the stored URL.
                    Logger.i(TAG, "当前状态 $currentPlayerState 无法直接恢复播放，重新开始播放任务")
                    // 其他状态，重新开始播放任务
                    companionUrl?.let { url ->
                        startCompanionTask(url) {}
                    }
                }
            }
        } ?: run {
            // 播放器已释放，重新开始播放任务
            Logger.d(TAG, "播放器已释放，重新初始化并开始播放任务")
            // Without a player the task is rebuilt. If companionUrl was cleared by release, only a
            // fresh player is created.
            initPlayer()
            companionUrl?.let { url ->
                startCompanionTask(url) {}
            }
        }
    }
}
