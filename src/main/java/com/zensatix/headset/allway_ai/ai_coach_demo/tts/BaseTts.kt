/*
 * Shared base for WebSocket-backed speech clients. initTts stores the callbacks, optionally
 * prepares the shared AiCoachAudioPlayer and then calls the subclass's initData. Subclasses open
 * the connection in initWebsocket, assign webSocket and handle replies in handleReceText. The
 * sendMessage overloads push text or binary frames and report failures through onError, and
 * destroyTts closes the socket before the subclass's destroy.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.tts

import android.media.AudioTrack
import android.util.Log
import com.zensatix.headset.AppApplication
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.AiCoachAudioPlayer
import java.io.IOException
import java.io.InputStream
import logging.Logger
import okhttp3.WebSocket
import okio.ByteString
import kotlinx.coroutines.CoroutineScope

abstract class BaseTts {
    open val TAG = "BaseTts"
    val context: AppApplication = AppApplication.instance

    open var scope: CoroutineScope? = null

    var sessionStart: (() -> Unit)? = null

    var onFinishPlay: ((Boolean) -> Unit)? = null
    var onStartPlay: (() -> Unit)? = null
    var onError: ((ErrorType) -> Unit)? = null

    var webSocket: WebSocket? = null

    val audioPlayer by lazy { AiCoachAudioPlayer.getInstance() }

    /**
     * Set while playPcmFile runs, so overlapping calls return without playing.
     */
    private var isPlayErrorInfo = false

    private fun reconnectWs() {
        //websocket断开链接，需要重连
        if (webSocket == null) {
            initWebsocket()
        }
    }

    abstract fun initData()
    abstract fun initWebsocket()
    abstract fun destroy()


    fun initTts(
        sessionStart: (() -> Unit)?,
        onFinishPlay: ((Boolean) -> Unit)?,
        onStartPlay: (() -> Unit)?,
        onError: ((ErrorType) -> Unit)?,
        b: Boolean? = true,
    ) {
        this.sessionStart = sessionStart
        this.onFinishPlay = onFinishPlay
        this.onStartPlay = onStartPlay
        this.onError = onError

        // The player is set up only when b is true, which is the default; on failure onError
        // receives UnknownError, but initData still runs.
        if (b == true) {
            if (!audioPlayer.initAudioTrack(16000, 4, 2)) {
                onError?.invoke(ErrorType.UnknownError)
            }
        }

        initData()
    }

    /**
     * 处理返回的文字和type
     */
    abstract fun handleReceText(text: String, type: String? = "text")


    fun playPcmFile(raw: Int, onComplete: (() -> Unit)?) {
        if (isPlayErrorInfo) {
            return
        }
        isPlayErrorInfo = true
        if (!audioPlayer.isInit()) {
            onComplete?.invoke()
            isPlayErrorInfo = false
            return
        }
        if (audioPlayer.playState == AudioTrack.PLAYSTATE_PLAYING) {
            audioPlayer.stop()
            audioPlayer.flush()
        }

        var inputStream: InputStream? = null
        try {
            audioPlayer.play()
            inputStream = context.resources.openRawResource(raw)
            val buffer = ByteArray(10240) // Buffer size for reading

            var bytesRead: Int
            // The resource is written in 10240-byte chunks, and the one-second sleep afterwards
            // blocks the calling thread.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                Logger.debug("playPcmFile: $bytesRead")
                audioPlayer.write(buffer.copyOfRange(0, bytesRead))
            }
            Thread.sleep(1000)
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e(TAG, "Error playing PCM file: ${e.message}")
        } finally {
            inputStream?.close()

            // onComplete runs and the guard is cleared even when reading failed.
            onComplete?.invoke()
            isPlayErrorInfo = false
        }
    }

    fun destroyTts() {
        // 1000 is the WebSocket normal-closure code; clearing the field makes the next text send
        // reconnect.
        webSocket?.close(1000, "destroyTTs")
        webSocket = null
        destroy()
    }


    // 连接结束
    abstract fun finishConnection()

    fun sendMessage(message: String) {

        // If reconnecting still leaves webSocket null, isSucceed stays null and no error is
        // reported; only a false result from send raises InternetError.
        if (webSocket == null) {
            reconnectWs()
        }

        val isSucceed = webSocket?.send(message)

        Logger.log(19, TAG, "sendMessage: $isSucceed, message：$message")

        if (isSucceed == false) {
            onError?.invoke(ErrorType.InternetError)
        }
    }

    fun sendMessage(message: ByteString) {
        // Unlike the text overload, a binary send never triggers a reconnect.
        if (webSocket == null) {
            onError?.invoke(ErrorType.InternetError)
            return
        }

        val isSucceed = webSocket?.send(message)

        if (isSucceed == false) {
            onError?.invoke(ErrorType.InternetError)
        }
    }
}
