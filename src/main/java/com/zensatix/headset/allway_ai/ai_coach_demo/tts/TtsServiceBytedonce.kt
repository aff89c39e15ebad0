/*
 * Streams text into a bidirectional text-to-speech session over a websocket and plays the audio
 * frames the server sends back. initWebsocket opens the socket and sends a start-connection
 * command once it is open. parseFrameData then reacts to each binary frame by its event code: it
 * starts a session when the connection is announced, writes audio payloads to audioPlayer, and
 * closes the socket when the connection finishes. handleReceText holds text in a buffer until both
 * the connection and the session are up, and a chunk ending in DONE sends the finish-session
 * command. The flags are shared by these paths, and destroy resets them together.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.tts

import android.util.Log
import com.alibaba.fastjson.JSON
import com.zensatix.headset.R
import com.zensatix.headset.allway_ai.ai_coach_demo.Constants
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.CmdUtils
import com.zensatix.headset.allway_ai.utils.AiAgentUtils
import java.io.PrintWriter
import java.io.StringWriter
import java.net.ProtocolException
import java.util.UUID
import logging.Logger
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import singleton.SingletonHolder

class TtsServiceBytedonce : BaseTts() {

    private val tagName: String = "TtsServiceBytedonce"
    /**
     * The same fixed session id is used in every start, text and finish-session command, so only
     * one session is addressed at a time.
     */
    private val sessionId: String = "nxckjoejnkegf"
    /**
     * When true, DONE plays a bundled raw audio file instead, and all other text is dropped before
     * it reaches the socket.
     */
    private var isDebug: Boolean = false

    //是否接收到了DONE结束标记
    private var isReceDoneText: Boolean = false

    /**
     * Set by finishConnection and cleared on socket open, after the reconnect in
     * ConnectionFinished, and in destroy. While it is true, incoming text and audio payloads are
     * ignored, and SessionFinished does not send its own finish-connection command.
     */
    var userWantFinishConnection = false

    override val TAG: String
        get() = tagName

    /**
     * Keeps onFinishPlay to one call per connection; ConnectionStarted clears it again.
     */
    var isCallFinish: Boolean = false

    //是否与服务器完成了链接建立
    private var connectionIsEstablished: Boolean = false

    //会话是否已开始
    private var sessionIsStarted: Boolean = false

    //是否完成了某一段表述的tts播放
    private var sessionIsFinished = true

    //缓存未发送的字符
    private var receTextBuffer = ""

    companion object : SingletonHolder<TtsServiceBytedonce>() {
        /**
         * Inside instance methods, an unqualified TAG resolves to the member override, so logs use
         * tagName, not this value.
         */
        val TAG = "TtsService"

        override fun creator(): TtsServiceBytedonce {
            return TtsServiceBytedonce()
        }
    }


    //发音人
    private var speaker: String = "zh-CN-YunxiNeural"

    /**
     * The order of checks matters. A pending finish drops everything, DONE ends the session even
     * before the connection is up, and only then are connection and session state checked.
     * Example: chunks "Hi" and " there" that arrive before SessionStarted build up receTextBuffer
     * as "Hi there".
     */
    override fun handleReceText(text: String, extra: String?) {
        Log.e(TAG, "handleReceText: $text")

        if (userWantFinishConnection) {
            return
        }

        if (text.isEmpty()) {
            return
        }

        // The check uses endsWith, so a chunk such as "okDONE" also counts, and the rest of that
        // chunk is not sent as text.
        if (text.endsWith("DONE")) {
            if (isDebug) {
                playPcmFile(R.raw.test_audio, null)
            }
            isReceDoneText = true
            //如果是DONE，那么结束会话
            sendMessage(
                CmdUtils.getFinishSessionCmd(sessionId)
            )
            return;
        }

        if (isDebug) {
            return;
        }

        // Text is kept until ConnectionStarted and SessionStarted have both been parsed, because
        // the server only takes text inside a started session.
        if (!connectionIsEstablished) {
            //连接没链接，缓存文本,等链接之后再发送
            receTextBuffer += text
            return;
        }

        if (!sessionIsStarted) {
            //会话未开始
            receTextBuffer += text
            return;
        }

        // The first call after the session starts sends the buffered text together with the new
        // chunk in one request and clears the buffer, so that text is sent only once.
        if (receTextBuffer.isNotEmpty()) {
            //有缓存
            sendMessage(
                CmdUtils.getSendTextRequestCmd(
                    sessionId, receTextBuffer + text, speaker
                )
            )
            receTextBuffer = ""
        } else {
            sendMessage(
                CmdUtils.getSendTextRequestCmd(
                    sessionId, text, speaker
                )
            )
        }

    }

    /**
     * Frame layout as read here: bytes 4 to 7 hold a big-endian event code, bytes 8 to 11 hold the
     * length of an id string, and the id string starts at byte 12. Any index past the frame's end
     * throws, and the listener catches it.
     */
    private fun parseFrameData(frame: ByteString) {
        val allData: ByteArray = frame.toByteArray()
        val messageType: Byte = allData[1]
        // Masking each byte with 0xff stops negative bytes from sign-extending. Example: bytes 00
        // 00 01 80 give 256 + 128 = 384, not a negative sum.
        val eventType =
            (allData[4].toInt() and 0xff shl 24) or (allData[5].toInt() and 0xff shl 16) or (allData[6].toInt() and 0xff shl 8) or (allData[7].toInt() and 0xff)

        Log.i(TAG, "parseFrameData  eventType: " + eventType)
        if (eventType == ReceEventStatus.ConnectionStarted.eventCode) {
            //宣告通道创建成功
            //在这里告诉服务器开始会话session

            val dataSize = (allData[8].toInt() shl 24) or (allData[9].toInt() shl 16) or (allData[10].toInt() shl 8) or allData[11].toInt()

            val startPos = 12
            val endPos = 12 + dataSize
            val connectionIdBytes = allData.copyOfRange(startPos, endPos)
            val connectionId = String(connectionIdBytes, Charsets.UTF_8)
            // The flag is set before the session exists, so text that arrives now still goes to
            // the buffer until SessionStarted.
            connectionIsEstablished = true
            isCallFinish = false
            // Asking for the session here means every new connection opens a session with the
            // current speaker without being asked.
            sendMessage(CmdUtils.getStartSessionCmd(sessionId, speaker))
            Log.i(TAG, "ConnectionStarted  connectionId: $connectionId")


        } else if (eventType == ReceEventStatus.ConnectionFailed.eventCode) {
            val dataSize = (allData[8].toInt() shl 24) or (allData[9].toInt() shl 16) or (allData[10].toInt() shl 8) or allData[11].toInt()

            val startPos = 12
            val endPos = 12 + dataSize
            val connectionIdBytes = allData.copyOfRange(startPos, endPos)
            val connectionId = String(connectionIdBytes, Charsets.UTF_8)
            val sessionBytes =
                allData.copyOfRange(16, 16 + dataSize)
            val errorInfo = JSON.parseObject(String(sessionBytes, Charsets.UTF_8))
            val statusCode = errorInfo.get("status_code")
            val message = errorInfo.get("message")
            // Only onError reaches callers; the parsed status fields are just logged.
            onError?.invoke(ErrorType.InternetError)

            Log.i(TAG, "ConnectionFailed statusCode: $statusCode, message:$message")

        } else if (eventType == ReceEventStatus.ConnectionFinished.eventCode) {
            //服务器通道关闭
            connectionIsEstablished = false
            sessionIsStarted = false
            // Closes with the normal-closure code 1000 once the server reports the connection
            // finished.
            webSocket?.close(1000, "ConnectionFinished")

            Log.i(TAG, "ConnectionFinished")
            // Reports the end of playback once per connection, whether the finish was requested by
            // the user or followed SessionFinished.
            if (!isCallFinish) {
                onFinishPlay?.invoke(true)
                isCallFinish = true;
            }

            Logger.d("userWantFinishConnection : $userWantFinishConnection")
            // After a finish the user asked for, a new socket is opened at once, so later text has
            // a connection to wait on. The flag is cleared after initWebsocket has replaced
            // webSocket.
            if (userWantFinishConnection) {
                //用户主动结束连接后重新初始化连接
                initWebsocket()
                userWantFinishConnection = false;
            }


        } else if (eventType == ReceEventStatus.SessionStarted.eventCode) {
            val sessionSize = (allData[8].toInt() shl 24) or (allData[9].toInt() shl 16) or (allData[10].toInt() shl 8) or allData[11].toInt()

            // With both flags set, handleReceText sends text directly. The player is started here,
            // before any TTSResponse audio is written to it.
            sessionIsStarted = true
            sessionIsFinished = false
            sessionStart?.invoke()
            audioPlayer.play()
            Log.i(
                TAG,
                "SessionStarted"
            )
        } else if (eventType == ReceEventStatus.SessionCanceled.eventCode) {
            Log.i(TAG, "SessionCanceled")
        } else if (eventType == ReceEventStatus.SessionFinished.eventCode) {
            Log.i(
                TAG,
                "SessionFinished"
            )
            //用户未主动结束连接时，发送结束连接指令
            sessionIsFinished = true
            if (!userWantFinishConnection)
                sendMessage(CmdUtils.getFinishConnectionCmd())
        } else if (eventType == ReceEventStatus.SessionFailed.eventCode) {
            Log.i(
                TAG,
                "SessionFailed"
            )
        } else if (eventType == ReceEventStatus.TTSSentenceStart.eventCode) {    //句子开始
            Log.i(
                TAG,
                "TTSSentenceStart 开始返回音频数据"
            )
        } else if (eventType == ReceEventStatus.TTSSentenceEnd.eventCode) {    //句子结束
            Log.i(
                TAG,
                "TTSSentenceEnd 结束返回音频数据"
            )
        } else if (eventType == ReceEventStatus.TTSResponse.eventCode) {    //返回的音频数据
            // After finishConnection, audio still in flight is dropped instead of played.
            if (userWantFinishConnection) {
                return
            }
            val dataSize = (allData[8].toInt() shl 24) or (allData[9].toInt() shl 16) or (allData[10].toInt() shl 8) or allData[11].toInt()

            var startPos = 12
            var endPos = 12 + dataSize

            val connectionIdBytes = allData.copyOfRange(startPos, endPos)
            val connectionId = String(connectionIdBytes, Charsets.UTF_8)
            // The audio length is a second big-endian int right after the id string, and the audio
            // follows it. Example: with dataSize 10, the length sits in bytes 22 to 25 and the
            // audio starts at byte 26 and runs for shr bytes.
            startPos = 12 + dataSize
            endPos = 16 + dataSize

            val shr =
                (((allData[startPos].toInt() and 0xff) shl 24) or ((allData[startPos + 1].toInt() and 0xff) shl 16) or ((allData[startPos + 2].toInt() and 0xff) shl 8) or (allData[startPos + 3].toInt() and 0xff))
            val audioData = allData.copyOfRange(
                endPos,
                endPos + shr
            )
            audioPlayer.write(audioData)
        }


    }

    /**
     * Returns every flag to its start value, releases the player and closes the socket with code
     * 1000.
     */
    override fun destroy() {
        userWantFinishConnection = false;
        isReceDoneText = false
        connectionIsEstablished = false
        sessionIsStarted = false
        sessionIsFinished = true
        isCallFinish = false;
        audioPlayer.release()
        webSocket?.close(1000, "destroy")
    }

    /**
     * The flag is set before the command is sent, so frames and text that arrive in between are
     * already ignored.
     */
    override fun finishConnection() {
        //主动调用
        userWantFinishConnection = true;
        Log.e(TAG, "finishConnection: 1")
        sendMessage(CmdUtils.getFinishConnectionCmd())
    }

    override fun initData() {
        initWebsocket()
    }

    /**
     * Each call builds a new client and a new socket. The connect id and the request id are two
     * separate random UUIDs.
     */
    override fun initWebsocket() {
        Log.d(TAG, "initWebsocket")
        val builder = OkHttpClient.Builder()
        val okHttpClient = builder.build()

        val uuid = UUID.randomUUID().toString()
        val uuid_ = UUID.randomUUID().toString()

        val headers = Headers.Builder()
            .add("X-Api-App-Key", "YOUR_APP_KEY")
            .add("X-Api-Access-Key", "YOUR_ACCESS_KEY")
            .add("X-Api-Resource-Id", "volc.service_type.10029")
            .add("X-Api-Connect-Id", uuid)
            .add("X-Api-Request-Id", uuid_)
            .build()

        val request = Request.Builder()
            .url(Constants.BYTEDANCE_TTS_WEBSOCKET_URL)
            .headers(headers)
            .build()

        // The speaker is read before the socket opens, so the start-session command sent on
        // ConnectionStarted uses this value.
        speaker = AiAgentUtils.getCurrentSpeaker().apiValue;

        webSocket = okHttpClient.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                Log.i(TAG, "onOpen: $response")

                // Opening the socket clears any earlier finish request, so text is accepted again.
                userWantFinishConnection = false
                // The start-connection command is the first frame sent. The server's
                // ConnectionStarted reply drives everything that follows.
                webSocket.send(CmdUtils.getStartConnectionCmd())
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                Log.i(TAG, "onMessage: $text")
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
                // An exception while parsing, such as a frame shorter than its length fields
                // claim, is logged with its stack and reported as CrashError instead of leaving
                // the listener.
                try {
                    parseFrameData(bytes)
                } catch (e: Exception) {
                    val writer = StringWriter()
                    val printWriter = PrintWriter(writer)
                    e.printStackTrace(printWriter)
                    printWriter.flush()
                    val stack = writer.toString()
                    Log.e(TAG, "onMessage: $e, stack:$stack")
                    onError?.invoke(ErrorType.CrashError)
                }

            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)

                Log.e(TAG, "onFailure: $t, $response")

                // ProtocolException failures are only logged; every other failure also reports
                // InternetError.
                if (t is ProtocolException) {
                    return;
                }
                t.printStackTrace()
                onError?.invoke(ErrorType.InternetError)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                Log.i(TAG, "onClosing code:$code, reason: $reason ")
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                Log.i(TAG, "onClosed code:$code, reason: $reason ")
            }
        })
    }


}
