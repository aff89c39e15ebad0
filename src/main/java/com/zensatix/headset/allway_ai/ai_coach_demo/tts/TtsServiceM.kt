/*
 * Turns streamed reply text into speech. Text fragments arriving through handleReceText are
 * buffered, with image markdown skipped, and the buffer is sent as one JSON request over a
 * websocket once a DONE marker arrives. The socket answers with Base64 audio chunks, which
 * onMessage decodes and writeAndPlayAudio adds to a first-in, first-out queue. playAudio plays the
 * chunks one at a time, creating a fresh MediaPlayer for each and starting the next chunk from the
 * completion callback. onFinishPlay fires when the queue is empty and both done flags are set, or
 * at once from finishConnection, which discards all pending text and audio.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.tts

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.Base64
import android.util.Log
import okio.ByteString
import com.alibaba.fastjson.JSON
import com.zensatix.headset.AppApplication
import session.SessionManager as AppConfig
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import com.zensatix.headset.allway_ai.ai_coach_demo.Constants
import app.firmware.SpUtils as PrefsUtils
import singleton.SingletonHolder
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
class TtsServiceM : BaseTts() {
    private val tagValue = TtsServiceM::class.java.simpleName

    override val TAG: String get() = tagValue

    var mediaPlayer: MediaPlayer? = null

    private var speaker = "zh-CN-YunxiNeural"

    /**
     * Decoded audio chunks waiting to play: new chunks are appended at the end and playAudio
     * removes them from index 0.
     */
    private var _audioCacheQueue: ArrayList<ByteArray> = arrayListOf()

    /**
     * True while a chunk is playing, so writeAndPlayAudio does not start a second player and only
     * the completion chain pulls further chunks.
     */
    private var _isPlayAudio = false

    @Synchronized
    private fun playAudio() {
        // An empty queue means either more audio is still coming, in which case playback waits for
        // writeAndPlayAudio to restart it, or, when both done flags are set, that the whole reply
        // has been spoken.
        if (_audioCacheQueue.isEmpty()) {
            if (isReceDoneText && isRecveDoneSignal) { // 当没有要播放的数据了. 说明播放完了的. 此时才走结束.
                _isPlayAudio = false
                _bufferText = ""
                isReceDoneText = false

                onFinishPlay?.invoke(true)


                Log.e(TAG, "playAudio: 播放完成" )

            }
            return
        }

        _isPlayAudio = true

        // Example: with three chunks queued, this takes the first and the log below reports 2
        // remaining.
        val cache = _audioCacheQueue.removeAt(0)
        Log.e(TAG, "开始播放了 playAudio: " + _audioCacheQueue.size)

        mediaPlayer = MediaPlayer()

        mediaPlayer?.reset()
        // 将二进制数据写入临时文件
        var fos: FileOutputStream? = null
        try {
            // Every chunk overwrites the same cache file, which works because a new chunk is
            // written only after the previous player has completed or failed.
            val file = File(context.cacheDir, "tts.mp3")
            file.deleteOnExit()
            fos = FileOutputStream(file)
            fos.write(cache)
            fos.close()
            // 处理数据


            mediaPlayer?.setDataSource(file.absolutePath)


            mediaPlayer?.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )

            // prepare() loads the chunk synchronously before start. A chunk the player cannot read
            // throws here and ends up in the catch block.
            mediaPlayer?.prepare()
            mediaPlayer?.start()

            // The completion callback drains the queue. The finished player is released before
            // playAudio creates a new one for the next chunk.
            mediaPlayer?.setOnCompletionListener { // 播放下一段
                mediaPlayer?.release()
                mediaPlayer = null
                playAudio()
            }
        } catch (e: Exception) {
            // Clearing the flag lets the next incoming chunk restart playback. The chunk that
            // failed was already dequeued, so it is dropped and the next queued chunk is tried.
            mediaPlayer?.release()
            mediaPlayer = null
            _isPlayAudio = false
            e.printStackTrace()
            playAudio()
        } finally {
            fos?.close()
        }



    }


    companion object : SingletonHolder<TtsServiceM>() {
        val TAG = "TtsService"

        override fun creator(): TtsServiceM = TtsServiceM()
    }

    override fun initData() {
        initWebsocket()
    }


    private fun sendText(content: String) {
        isRecveDoneSignal = false
        val param = mutableMapOf<String, String>()
        param["text"] = content
        param["voice"] = "zh-CN-XiaoxiaoNeural"

        val jsonString = JSON.toJSONString(
            param,
        )

        sendMessage(jsonString)
    }


    @Synchronized
    override fun destroy() {
        webSocket?.close(1000, null)
        webSocket = null
        mediaPlayer?.release()
        mediaPlayer = null
        _audioCacheQueue.clear()
        _isPlayAudio = false
    }

    /**
     * Hard stop: drops queued audio and buffered text, releases a player even if it is mid-chunk,
     * and reports completion right away without waiting for any done signal.
     */
    @Synchronized
    override fun finishConnection() {
        _bufferText = ""
        _audioCacheQueue.clear()
        mediaPlayer?.apply {
            release()

            mediaPlayer = null
        }

        _isPlayAudio = false

        _bufferText = ""
        isReceDoneText = false

        onFinishPlay?.invoke(true)
    }


    @SuppressLint("LongLogTag")
    override fun initWebsocket() {

        // The stored token, or the app default when none is stored, is sent as a Bearer value in
        // the Sec-WebSocket-Protocol header.
        val storedToken = PrefsUtils.get(
            AppApplication.instance,
            "access_token",
            AppConfig.getDefaultToken()
        )

        val token = (storedToken as String).toString()


        val url = Constants.MICROSOFT_TTS_WS_URL
        Log.e(TAG, "initTts: url:$url")

        val baseClient = OkHttpClient.Builder()

        baseClient.pingInterval(30, TimeUnit.SECONDS)


        val client = baseClient.build()

        val request = Request.Builder().url(url).addHeader("Sec-WebSocket-Protocol", "Bearer $token").build()

        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                // This plain-text greeting is not JSON, so it is handled before parsing and starts
                // the session.
                if (text == "microsoft socket connect success") {
                    sessionStart?.invoke()
                    return
                }
                try {
                    val root = JSON.parseObject(text)
                    val res = root.getString("status")
                    if (res == "success") {
                        val content = root.getString("data")
                        // A data payload containing "done" ends the audio for this request. Any
                        // other data is decoded from Base64 and queued as audio.
                        if (content.contains("done")){
                            synchronized(this@TtsServiceM) {
                                isRecveDoneSignal = true
                                if (!_isPlayAudio) playAudio()
                            }
                            return
                        }
                        val resData = Base64.decode(content, Base64.DEFAULT)
                        writeAndPlayAudio(resData)

                        Logger.logMessage("onMessage")

                    } else if (res == "fail") {
                        onError?.invoke(ErrorType.InternetError)
                    }
                } catch (e: Exception) {
                    // Any parse or decode failure drops the message and is reported as a network
                    // error.
                    onError?.invoke(ErrorType.InternetError)
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e(TAG, "onFailure: $t")
                this@TtsServiceM.webSocket = null
                onError?.invoke(ErrorType.InternetError)
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.e(TAG, "onOpen: $response")

                // Once the connection opens, the socket-side done condition counts as already met.
                isRecveDoneSignal = true
            }
        })

    }



    private var _bufferText: String = ""

    private var isContainImage = false

    var isRecveDoneSignal = false

    /**
     * Collects streamed text until a fragment containing "DONE" arrives. It then sends the buffer,
     * if it is not empty, as one request and sets isReceDoneText so that playAudio can finish once
     * the audio runs out.
     */
    override fun handleReceText(text: String, mid: String?) {
        Log.e(TAG, "handleReceText: $text")
        if (text.contains("DONE")) {
            if (_bufferText.isNotEmpty()) {
                _bufferText = _bufferText.removeMarkdown()

                sendText(_bufferText)

                _bufferText = ""
            } else {
                isRecveDoneSignal = true
            }

            isReceDoneText = true
            synchronized(this) { if (!_isPlayAudio) playAudio() }
            return
        }

        // Image markdown is skipped. A fragment containing "![" starts skipping and the next
        // fragment containing ")" ends it, and both marker fragments are dropped as well. Example:
        // "See", "![", "pic", "](u)", " here" buffers "See here".
        if (text.contains("![")) {
            isContainImage = true
            return
        }
        // A ")" outside an image span falls through and is buffered as ordinary text.
        if (text.contains(")")) {
            if (isContainImage) {
                // 图片内容结束
                isContainImage = false
                return
            }
        }

        if (isContainImage) {
            print("TAG ===> 包含图片，舍弃了文本:$text")
            return
        }


        _bufferText += text


    }



    private var isReceDoneText = false

    /**
     * Empty chunks are ignored. Otherwise the chunk is queued, and playback starts only if nothing
     * is playing, because a running chain picks up the chunk from its completion callback.
     */
    @Synchronized
    fun writeAndPlayAudio(bytes: ByteArray) {
        if (bytes.isEmpty()) {
            Log.e(TAG, "writeAndPlayAudio: bytes.isEmpty", )
            return
        }
        _audioCacheQueue.add(bytes)


        Log.e(TAG, "writeAndPlayAudio: " +_audioCacheQueue.size )
        if (_isPlayAudio) return

        playAudio()

    }


}
