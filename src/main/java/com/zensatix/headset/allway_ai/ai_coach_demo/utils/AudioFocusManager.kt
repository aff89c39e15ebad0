/*
 * Keeps one process-wide record of the app's audio focus. It requests focus from AudioManager
 * through the API that matches the Android version and maps the platform's focus-change codes to
 * AudioFocusState. Request results, system callbacks and abandoning focus all pass through
 * updateFocusState, which notifies listeners only when the state actually changes. Each change
 * goes first to the single primary listener and then to every added listener. requestAudioFocus
 * returns early when the cached state is already GAIN, so the cache must be kept in step by those
 * callbacks.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.zensatix.headset.AppApplication
import logging.Logger
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The constructor is private, so instances come only from getInstance.
 */
class AudioFocusManager private constructor() {
    private val TAG = AudioFocusManager::class.java.getSimpleName()

    // 当前音频焦点状态
    enum class AudioFocusState {
        NONE,
        GAIN,
        LOSS,
        LOSS_TRANSIENT,
        LOSS_TRANSIENT_CAN_DUCK
    }

    /**
     * AudioFocus变化回调接口
     * 用于通知外界AudioFocus的状态变化
     */
    interface AudioFocusListener {
        fun onAudioFocusChanged(state: AudioFocusState)
    }

    private val context: Context
    private val audioManager: AudioManager
    /**
     * Cached focus state. requestAudioFocus trusts it, so a GAIN here skips asking the system
     * again.
     */
    var lastFocusState: AudioFocusState = AudioFocusState.NONE


    // 用于保存当前请求的AudioFocusRequest
    private var audioFocusRequest: AudioFocusRequest? = null

    // Below Android O, the same listener is used for requesting and abandoning focus
    private val legacyFocusListener = AudioManager.OnAudioFocusChangeListener { handleAudioFocusChange(it) }
    private var currentFocusListener: AudioFocusListener? = null

    // 用来记录所有的音频变化回调
    private val audioFocusListeners = CopyOnWriteArrayList<AudioFocusListener>()


    // 处理音频焦点变化
    private fun handleAudioFocusChange(focusChange: Int) {
        Logger.log(19, TAG, "focusState = " + focusChange)
        val newState: AudioFocusState
        // Only these four focus codes are mapped. Any other code returns early and leaves the
        // state unchanged.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> newState = AudioFocusState.GAIN
            AudioManager.AUDIOFOCUS_LOSS -> newState = AudioFocusState.LOSS
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> newState = AudioFocusState.LOSS_TRANSIENT
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> newState =
                AudioFocusState.LOSS_TRANSIENT_CAN_DUCK

            else -> return
        }
        updateFocusState(newState)
    }

    /**
     * 初始化AudioManager和Context
     */
    init {
        this.context = AppApplication.instance
        this.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    fun release() {
    }

    /**
     * 请求音频焦点 (Android O 以下)
     * @param streamType 音频流类型
     * @param durationHint 焦点持续时间提示
     * @return AudioManager 返回的请求结果
     */
    private fun requestLegacyAudioFocus(streamType: Int, durationHint: Int): Int {
        // On the legacy path, later focus changes reach handleAudioFocusChange through this
        // listener.
        return audioManager.requestAudioFocus(
            legacyFocusListener, streamType, durationHint
        )
    }

    /**
     * 请求音频焦点 (Android O 及以上)
     * @param durationHint 焦点持续时间提示
     * @param usage 音频用途
     * @param contentType 音频内容类型
     * @return AudioManager 返回的请求结果
     */
    private fun requestOreoAudioFocus(
        durationHint: Int,
        usage: Int = AudioAttributes.USAGE_MEDIA,
        contentType: Int = AudioAttributes.CONTENT_TYPE_MUSIC
    ): Int {
        // 创建音频属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Delayed gain is disabled, so the result is either granted or failed. The request is
            // stored so the matching abandon call can use it.
            audioFocusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
            audioFocusRequest = AudioFocusRequest.Builder(durationHint)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(usage)
                        .setContentType(contentType)
                        .build()
                )
                .setAcceptsDelayedFocusGain(false)
                .setOnAudioFocusChangeListener { handleAudioFocusChange(it) }
                .build()
            return audioManager.requestAudioFocus(audioFocusRequest!!)
        }
        // Reached only below Android O, where requestAudioFocus never calls this method. 0 equals
        // AUDIOFOCUS_REQUEST_FAILED.
        return 0
    }

    /**
     * 请求音频焦点
     * @param streamType 音频流类型
     * @param durationHint 焦点持续时间提示
     * @return 是否成功获取音频焦点
     */
    fun requestAudioFocus(
        streamType: Int = AudioManager.STREAM_MUSIC,
        durationHint: Int = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
    ): Boolean {
        // If the cache says focus is already held, this returns true without calling the system.
        if (lastFocusState == AudioFocusState.GAIN) {
            Logger.log(19, TAG, "有焦点")
            return true
        }
        Logger.log(19, TAG, "请求焦点")
        val focusRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestOreoAudioFocus(durationHint)
        } else {
            requestLegacyAudioFocus(streamType, durationHint)
        }

        // Only a granted result changes the state. A failure leaves the cached state as it was and
        // returns false.
        return if (focusRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Logger.d(TAG, "Audio focus request granted")
            updateFocusState(AudioFocusState.GAIN)
            true
        } else {
            Logger.e(TAG, "Audio focus request failed")
            false
        }
    }

    /**
     * 释放当前的音频焦点
     */
    fun abandonAudioFocus() {
        try {
            // On Android O and above nothing is abandoned unless a request was stored, but the
            // state still becomes NONE either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (audioFocusRequest != null) {
                    audioManager.abandonAudioFocusRequest(audioFocusRequest!!)
                    audioFocusRequest = null
                }
            } else {
                audioManager.abandonAudioFocus(legacyFocusListener)
            }
            // The state is updated before the primary listener is cleared, so that listener still
            // receives NONE.
            updateFocusState(AudioFocusState.NONE)
            currentFocusListener = null
        } catch (e: Exception) {
            run {
                // cause 链中有 UnknownHostException 时不输出堆栈
                var stackTrace = ""
                // Walks the cause chain. The stack trace is logged only when no
                // UnknownHostException appears anywhere in the chain.
                var cause: Throwable? = e
                while (cause != null) {
                    if (cause is UnknownHostException) break
                    cause = cause.cause
                }
                if (cause == null) {
                    val writer = StringWriter()
                    val printWriter = PrintWriter(writer)
                    e.printStackTrace(printWriter)
                    printWriter.flush()
                    stackTrace = writer.toString()
                }
                Logger.e(TAG, "Release audio focus failed" + System.lineSeparator() + stackTrace)
            }
        }
    }

    fun setAudioFocusListener(listener: AudioFocusListener?) {
        this.currentFocusListener = listener
    }

    /**
     * 更新焦点状态
     */
    private fun updateFocusState(newFocusState: AudioFocusState) {
        // Repeated states are swallowed. For example, a granted request followed by a system GAIN
        // callback notifies listeners only once.
        if (this.lastFocusState != newFocusState) {
            this.lastFocusState = newFocusState
            // 通知监听器
            if (currentFocusListener != null) {
                // The primary listener is notified first, then the added listeners in the order
                // they were added.
                currentFocusListener!!.onAudioFocusChanged(newFocusState)
            }
            for (listener in audioFocusListeners) {
                Logger.log(19, TAG, "newState = $newFocusState")
                listener.onAudioFocusChanged(newFocusState)
            }
        }
    }

    // 当前的焦点状态
    fun getCurrentFocusState(): AudioFocusState {
        return lastFocusState
    }

    /**
     * 添加一个对于焦点的状态的监听
     *
     * @param listener
     */
    fun addAudioFocusListener(listener: AudioFocusListener) {
        Logger.log(
            19,
            TAG,
            "addAudioFocusListener audioFocusListeners.size = " + audioFocusListeners.size
        )
        // Duplicates are not checked, so a listener added twice is notified twice for each change.
        audioFocusListeners.add(listener)
    }

    /**
     * 移除一个对于焦点的状态的监听
     *
     * @param listener
     */
    fun removeAudioFocusListener(listener: AudioFocusListener) {
        audioFocusListeners.remove(listener)
    }

    companion object {
        @Volatile
        private var instance: AudioFocusManager? = null

        /**
         * Double-checked locking. The Volatile field makes the unsynchronized first read see a
         * fully built instance, and the inner check stops two threads from each creating one.
         */
        fun getInstance(): AudioFocusManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = AudioFocusManager()
                    }
                }
            }
            return instance!!
        }
    }
}
