/*
 * Runs one spoken AI conversation: it creates a chat over HTTP, opens a WebSocket that streams
 * Base64 speech audio and control messages, runs speech recognition, and plays replies through
 * either a streaming AudioTrack player or a Media3 player. Audio chunks from the socket go through
 * addByte: with the ali voice they are decoded and appended to the AiCoachAudioPlayer stream, and
 * with the microsoft voice they are queued and played one clip at a time through Media3, where
 * each ended clip pulls the next one. The shared flags isRecveDoneSignal and isSendInterruptChat
 * decide when a drained player means the reply is over and the agent gets onTtsEnd. A session
 * starts with addChat or connectWs, becomes usable once the server's "start" message sets
 * voiceType, and destroy resets every flag so the object can be reused.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.deepseek

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.annotation.OptIn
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
import androidx.media3.common.util.UnstableApi
import asr.AsrCallback
import com.zensatix.headset.AppApplication
import session.SessionManager as AppConfig
import com.zensatix.headset.R
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AliSenderData
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.Media3PlayType
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.MsSenderData
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ReqWsData
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ResVoiceData
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ResWsData
import com.zensatix.headset.allway_ai.ai_coach_demo.deepseek.listener.AiDeepTts
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.AiCoachAudioPlayer
import com.zensatix.headset.allway_ai.ai_coach_demo.utils.Media3Player
import com.zensatix.headset.allway_ai.net.AddChatRequest
import com.zensatix.headset.allway_ai.net.ApiService
import com.zensatix.headset.allway_ai.net.EditChatRequest
import com.zensatix.headset.allway_ai.net.TextToSpeechRequest
import com.zensatix.headset.allway_ai.utils.AiAgentUtils
import com.zensatix.headset.base.BaseResponse
import com.zensatix.headset.bean.AddChatResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import environment.AppComponent as ThemeManager
import app.network.RetrofitClient as RetrofitHelper
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import asr.AsrRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import asr.AsrService
import environment.AppComponent as ServiceFactory
import app.firmware.NetworkUtils
import app.firmware.SpUtils as PrefsUtils
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.VoiceType
import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Serves as the agent's speech backend and as the listener for both players, so end, completion
 * and error events from either player come back into this object and drive the next step.
 */
@OptIn(UnstableApi::class)
class AiDeepTtsImpl(var aiAgent: AiDeepTtsAiAgent) : AiDeepTts,
    AiCoachAudioPlayer.OnAiAudioPlayerListener, Player.Listener {
    /**
     * Public so AiDeepTtsImplTtsCallback can log under the same tag.
     */
    @JvmField
    val TAG = "AiDeepTtsImpl"

    /**
     * asr部分
     */
    val asrService: AsrService by lazy { AsrService.getInstance() as AsrService }
    /**
     * True from startAsr until the next ASR error or delivered recognition result.
     */
    var isStartAsr = false
    /**
     * Counts silence: the first ASR error "1013" sets it and asks the agent to prompt the user, a
     * second one while it is still set ends the conversation, and any non-empty speech clears it.
     */
    var talkTimeout = false
    val media3Player: Media3Player by lazy { Media3Player() }
    /**
     * Set when the server has finished sending audio for the current reply (ttsEnd,
     * welcomeVoiceEnd, stopVoiceEnd) or playback was stopped. Once the queue drains or the
     * AudioTrack stream completes with this set, the agent gets onTtsEnd. Each new audio chunk
     * clears it again.
     */
    var isRecveDoneSignal = false

    /**
     * Allows one reconnect per session: handleReConnectWsOrError reconnects while this is 0 and
     * reports an error afterwards; only destroy resets it.
     */
    var retries = 0
    var asrResult = ""
    /**
     * Last message whose send failed, stored before reconnecting; destroy clears it.
     */
    var resendContent = ""

    /**
     * Cleared whenever a reply finishes playing, a stopVoiceEnd arrives or destroy runs.
     */
    var supportInterruptChat = false

    /**
     * Plays one complete clip through Media3 under the given type, which later decides which agent
     * callback runs when it ends. The work is posted to the player's application looper because
     * Media3 players are accessed on that thread. If Media3 is already playing, the clip is
     * dropped rather than queued, and with no player nothing happens.
     */
    fun playTalkTimeOutTts(bytes: ByteArray, type: String) {
        media3Player.player?.applicationLooper?.let {
            Handler(it).post {
                if (!media3Player.isPlaying) {
                    Logger.log(19, TAG, "播放音乐")
                    // The AudioTrack stream is stopped first so the two players never sound at the
                    // same time.
                    if (audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        audioPlayer.stop()
                    }
                    media3PlayTts(bytes, type)
                } else {
                    Logger.log(19, TAG, "正在播放音乐中")
                }
            }
        }
    }

    val audioPlayer: AiCoachAudioPlayer by lazy { AiCoachAudioPlayer.getInstance() }
    /**
     * FIFO of decoded clips for the microsoft voice path: filled by addQueuePlayAudio, drained one
     * clip per playback by useMedia3PlayAudio, and emptied by stopPlay and destroy.
     */
    private val _audioCacheQueue: MutableList<ByteArray> = Collections.synchronizedList(mutableListOf())

    /**
     * Plays a bundled raw resource through an android.resource URI. Type rawErr makes both the
     * normal end and a player error call handlePlayRawErr, which ends the session.
     */
    fun playErr(id: Int) {
        val uri = Uri.parse("android.resource://" + context.packageName + "/" + id)
        media3Player.player?.applicationLooper?.let {
            Handler(it).post {
                if (!media3Player.isPlaying) {
                    Logger.log(19, TAG, "播放音乐")
                    type = Media3PlayType.rawErr
                    if (audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        audioPlayer.stop()
                    }
                    media3Player.addListener(this)
                    media3Player.playNewMediaItem(uri)
                } else {
                    Logger.log(19, TAG, "正在播放音乐中")
                }
            }
        }
    }

    fun addQueuePlayAudio(content: String) {
        //string实际是base64编码的
        val audioBuffer = Base64.decode(content, Base64.DEFAULT)
        //判断语音数据是否有效，无效不进入队列
        if (audioBuffer.isEmpty()) {
            Logger.log(19, TAG, "无效数据丢弃")
            return
        }
        _audioCacheQueue.add(audioBuffer)
        Logger.log(19, TAG, "音频数据加入队列 _audioCacheQueue.size: ${_audioCacheQueue.size}")
        // Starts playback; if a clip is already playing this does nothing, and the new clip is
        // picked up when the current one ends.
        useMedia3PlayAudio()
    }

    /**
     * Plays the head of the queue if Media3 is idle. It runs on every new chunk and again from
     * onPlaybackStateChanged and onPlayerError for aiTts clips, so the queue drains one clip per
     * ended clip. An empty queue with isRecveDoneSignal set means the reply is over and the agent
     * gets onTtsEnd; an empty queue without it just waits for more chunks.
     */
    @OptIn(UnstableApi::class)
    fun useMedia3PlayAudio() {
        if (_audioCacheQueue.isEmpty()) {
            if (isRecveDoneSignal) {
                isRecveDoneSignal = false
                aiAgent.onTtsEnd()
                supportInterruptChat = false
                Logger.log(19, TAG, "playAudio: 播放完成")
            }
            Logger.log(19, TAG, "等待音频数据")
            return
        }
        media3Player.player?.applicationLooper?.let {
            Handler(it).post {
                if (!media3Player.isPlaying && media3Player.player?.playbackState != Player.STATE_BUFFERING) {
                    Logger.log(19, TAG, "播放音乐")

                    // The clip is taken off only inside the posted block after the isPlaying
                    // check, so it leaves the queue only when it is actually about to play.
                    val audioBuffer = synchronized(_audioCacheQueue) { _audioCacheQueue.removeFirstOrNull() } ?: return@post
                    if (audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        audioPlayer.stop()
                    }
                    media3PlayTts(audioBuffer, Media3PlayType.aiTts)

                    Logger.log(
                        19,
                        TAG,
                        "音频数据从队列取出 _audioCacheQueue.size: ${_audioCacheQueue.size}"
                    )
                } else {
                    Logger.log(19, TAG, "正在播放音乐中")
                }
            }
        }
    }

    val context = AppApplication.instance
    /**
     * Media3PlayType of the clip Media3 is playing now; the end and error callbacks read it to
     * pick the follow-up step.
     */
    private var type: String? = null

    /**
     * Writes the clip to one cache file, tts.mp3, and plays it by path. Every clip reuses that
     * file, and callers only get here when Media3 is not playing, so the file is not rewritten
     * mid-playback. If writing or starting fails, the same follow-up as a finished clip runs, so
     * the queue keeps draining or the agent's prompt flow continues.
     */
    @OptIn(UnstableApi::class)
    private fun media3PlayTts(bytes: ByteArray, type: String) {
        var fos: FileOutputStream? = null
        try {
            val start = System.currentTimeMillis()
            val file = File(context.cacheDir, "tts.mp3")
            file.deleteOnExit()
            fos = FileOutputStream(file)
            fos.write(bytes)
            fos.flush()
            fos.close()

            val end = System.currentTimeMillis()
            Logger.log(19, TAG, "写入文件时间 = ${end - start}")
            // Set before playback starts so the end and error callbacks see this clip's type.
            this.type = type
            // The listener is removed again when this clip ends or fails.
            media3Player.addListener(this)
            val uri = Uri.parse(file.absolutePath)
            media3Player.playNewMediaItem(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            //无论是否失败 都往下走
            if (TextUtils.equals(type, Media3PlayType.aiTts)) {
                useMedia3PlayAudio()
            } else if (TextUtils.equals(type, Media3PlayType.talkTimeOutTts)) {
                aiAgent.playNotTalkingSuccess()
            } else if (TextUtils.equals(type, Media3PlayType.finishConversation)) {
                aiAgent.playFinishConversationSuccess()
            }
        } finally {
            fos?.close()
        }
    }


    /**
     * ws 部分
     */
    private var webSocket: WebSocket? = null
    var wsConnectEndTime = 0L
    var wsConnectStartTime = 0L

    /**
     * Creates a new chat on the server and, on success, hands its id to the agent's connectWs. A
     * network failure or a non-2xx reply reports InternetError; an empty id stops without an
     * error.
     */
    @SuppressLint("CheckResult")
    override fun addChat() {
        val apiService: ApiService = ServiceFactory.create(ApiService::class.java)
        val addChatRequest = AddChatRequest()
        addChatRequest.assistantId = "1"
        addChatRequest.model = "3"
        addChatRequest.name = ""
        apiService.addChat(addChatRequest).enqueue(object : Callback<ResponseBody?> {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Logger.log(19, TAG, "onFailure error = ${t.message}")
                aiAgent.errorHandle(ErrorType.InternetError)
            }

            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                if (response.isSuccessful) {
                    // The body can be read only once; the conversation id is at data.chat.id.
                    val string = response.body()?.string()
                    val baseResponse: BaseResponse<AddChatResponse> = Gson()
                        .fromJson(string, object : TypeToken<BaseResponse<AddChatResponse>>() {}.type)
                    // A reply without data is reported as a network error, as a failed call is.
                    val conversationId = baseResponse.data?.chat?.id ?: return aiAgent.errorHandle(ErrorType.InternetError)
                    if (!TextUtils.isEmpty(conversationId)) {
                        aiAgent.connectWs(conversationId)
                    }
                } else {
                    aiAgent.errorHandle(ErrorType.InternetError)
                }
            }
        })
    }

    /**
     * Turns the header map into query pairs on the server's socket URL, e.g. chatId 42 with
     * language tag en gives base?asr=&tts=ali&chatId=42&llm=qwen-plus&language=en. mutableMapOf
     * keeps insertion order, which is why values(i) pairs up with keys.elementAt(i).
     */
    private fun getWebSocketUrl(chatId: String): String {
        val header: MutableMap<String, String> = mutableMapOf()
        header["asr"] = ""
        header["tts"] = "ali"
        header["chatId"] = chatId
        header["llm"] = "qwen-plus"
        var language = ""
        val tag = AppApplication.instance.getString(R.string.language_tag)
        language = tag
        header["language"] = language

        var url: String = ThemeManager.getInstance().getServerConfig().getWsUrl().plus("?")
        var i = 0
        for (v in header.values) {
            if (i != 0) {
                url += "&"
            }
            url += header.keys.elementAt(i) + '=' + v
            i++
        }
        Logger.log(19, TAG, "initDeepSeekWebsocket url: $url")
        Log.d(TAG, "initDeepSeekWebsocket url: $url")
        return url
    }

    /**
     * Opens the chat WebSocket, sending the stored access token (or the default token) as a bearer
     * value in the Sec-WebSocket-Protocol header. All server messages go through the listener
     * below, and failures report InternetError. Messages can be sent once "start" has set
     * voiceType and the agent's onOpen has run.
     */
    override fun connectWs(chatId: String) {
        //连接前先检测网络
        if (!NetworkUtils.isAnyNetworkConnected(AppApplication.instance)) {
            //没有网络则终止流程
            aiAgent.errorHandle(ErrorType.NoInternetError)
            return
        }

        val url = getWebSocketUrl(chatId)
        // Keep-alive pings are sent only once an hour.
        val okHttpClient =
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .pingInterval(60, TimeUnit.MINUTES)
                .build()
        val access_token = PrefsUtils.get(AppApplication.instance, "access_token", AppConfig.getDefaultToken()) as String

        val request: Request = Request
            .Builder()
            .url(url)
            .addHeader(
                "Sec-WebSocket-Protocol",
                "Bearer $access_token"
            )
            .build()

        webSocket = okHttpClient.newWebSocket(
            request,
            object : WebSocketListener() {
                // Routes one Base64 audio chunk by voiceType: ali chunks are appended to the
                // AudioTrack stream, microsoft chunks are queued for clip-by-clip Media3 playback,
                // and empty chunks are ignored.
                fun addByte(content: String) {
                    if (TextUtils.isEmpty(content)) {
                        return
                    }
                    if (voiceType == VoiceType.ali) {
                        writeByteAndPlay(content)
                    } else if (voiceType == VoiceType.microsoft) {
                        addQueuePlayAudio(content)
                    }
                }

                override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
                    Logger.log(19, TAG, "onOpen: $response")
                    wsConnectStartTime = System.currentTimeMillis()
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    Logger.log(19, TAG, "onMessage: $text")
                    if (text.isEmpty())return
                    // Every message refreshes this time, so the failure log below measures the
                    // time since the last message, not since connecting.
                    wsConnectStartTime = System.currentTimeMillis()
                    val resWsData: ResWsData = Gson().fromJson(text, ResWsData::class.java)
                    // Reply audio arrives as tts, welcomeVoice, stopVoice or endVoice chunks, and
                    // each audio stream is closed by a matching *End message that decides whether
                    // the reply counts as finished.
                    when (resWsData.type) {
                        "tts" -> {
                            // New reply audio clears the done flag, so a drained queue waits
                            // instead of ending the reply.
                            isRecveDoneSignal = false
                            // While an interrupt is pending, the remaining chunks of the
                            // interrupted reply are dropped.
                            if (isSendInterruptChat) {

                            } else {
                                addByte(resWsData.content)
                            }
                        }

                        "welcomeVoice" -> {
                            isRecveDoneSignal = false
                            addByte(resWsData.content)
                        }

                        "welcomeVoiceEnd" -> {
                            isSendInterruptChat = false
                            isRecveDoneSignal = true
                        }

                        "stopVoiceEnd" -> {
                            isSendInterruptChat = false
                            // Confirms an interrupt: the reply counts as over at once, the agent's
                            // stop timer is cancelled, and no drain is awaited.
                            isRecveDoneSignal = true
                            aiAgent.onTtsEnd()
                            aiAgent.cancelStopTimer()
                            supportInterruptChat = false
                        }

                        "stopVoice" -> {
                            // Audio answering the stop request, so the interrupt flag is cleared
                            // to let these chunks play.
                            isSendInterruptChat = false
                            isRecveDoneSignal = false
                            addByte(resWsData.content)
                        }

                        "endVoice" -> {
                            isRecveDoneSignal = false
                            addByte(resWsData.content)
                        }

                        "endVoiceEnd" -> {
                            // The closing speech has been sent, and the agent tears the session
                            // down.
                            isRecveDoneSignal = false
                            aiAgent.onDestroy()
                        }

                        "ttsEnd" -> {
                            // A ttsEnd arriving while an interrupt is pending belongs to the
                            // interrupted reply, so it must not mark the reply as done. The flag
                            // is reset either way, so only one ttsEnd is ignored.
                            if (isSendInterruptChat) {
                                Logger.log(19, TAG, "发送打断指令 接收到ttsEnd 不设置成isRecveDoneSignal = true")
                            } else {
                                Logger.log(19, TAG, "ttsEnd 接收到done")
                                isRecveDoneSignal = true
                                if (voiceType == VoiceType.microsoft) {
                                    media3Player.player?.applicationLooper?.let {
                                        Handler(it).post {
                                            if (!media3Player.isPlaying && media3Player.player?.playbackState != Player.STATE_BUFFERING) {
                                                useMedia3PlayAudio()
                                            }
                                        }
                                    }
                                }
                            }
                            //使用后记得重置
                            isSendInterruptChat = false
                        }

                        "error" -> {
                            //链接错误处理
                            aiAgent.errorHandle(ErrorType.InternetError)
                        }

                        "start" -> {
                            // The content is itself JSON, and its tts field picks the audio path;
                            // any other value keeps the previous voiceType. Only after this is the
                            // agent told the socket is open.
                            val resVoiceData: ResVoiceData = Gson().fromJson(resWsData.content, ResVoiceData::class.java)
                            Logger.log(19, TAG, "start: ${Gson().toJson(resVoiceData)}")
                            Logger.log(19, TAG, "resVoiceData.tts: ${resVoiceData.tts}")
                            if (TextUtils.equals(resVoiceData.tts, "ali")) {
                                voiceType = VoiceType.ali
                            } else if (TextUtils.equals(resVoiceData.tts, "microsoft")) {
                                voiceType = VoiceType.microsoft
                            }
                            aiAgent.onOpen()
                        }

                        else -> {}
                    }
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    super.onClosing(webSocket, code, reason)
                    Logger.log(19, TAG, "onClosing code:$code, reason: $reason ")
                }

                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    super.onClosed(webSocket, code, reason)
                    Logger.printLog(2, TAG, "onClosed: $reason")
                }

                override fun onFailure(
                    webSocket: WebSocket,
                    t: Throwable,
                    response: okhttp3.Response?
                ) {
                    Logger.printLog(2, TAG, "webSocket onFailure : $t")
                    // Failure time minus the last message time, logged as the connection's
                    // lifetime.
                    wsConnectEndTime = System.currentTimeMillis()
                    Logger.log(
                        19,
                        TAG,
                        "socketConnectTime = ${wsConnectEndTime - wsConnectStartTime}"
                    )
                    aiAgent.errorHandle(ErrorType.InternetError)
                }
            }
        )
    }

    /**
     * Asks the server for the welcome speech, passing the voice parameters for the current
     * voiceType. A missing socket or a failed send leads to one reconnect, and after that to an
     * error.
     */
    override fun sendWelcomeMessage(): Boolean {
        var messageJsonStr = ""
        var isOK = false
        if (webSocket != null) {
            val ttsTypeStr = if (voiceType == VoiceType.ali) {
                getAliTts()
            } else {
                getVoiceTts()
            }
            messageJsonStr = Gson().toJson(ReqWsData("welcome", "", ttsTypeStr))
            isOK = webSocket!!.send(messageJsonStr)
            Logger.printLog(2, TAG, "sendMessage messageJsonStr:$messageJsonStr isOK:$isOK")
        }

        if (!isOK) {
            handleReConnectWsOrError(messageJsonStr)
        }
        return isOK
    }

    /**
     * Sends recognized or typed text as a "text" request, with the same voice parameters and
     * failure path as sendWelcomeMessage.
     */
    override fun sendMessage(message: String): Boolean {
        var messageJsonStr = ""
        var isOK = false
        if (webSocket != null) {
            val ttsTypeStr = if (voiceType == VoiceType.ali) {
                getAliTts()
            } else {
                getVoiceTts()
            }
            messageJsonStr = Gson().toJson(ReqWsData("text", message, ttsTypeStr))
            isOK = webSocket!!.send(messageJsonStr)
            Logger.printLog(2, TAG, "sendMessage messageJsonStr:$messageJsonStr isOK:$isOK")
        }

        if (!isOK) {
            handleReConnectWsOrError(messageJsonStr)
        }
        return isOK
    }

    /**
     * Sends an already serialized JSON message unchanged, with the same reconnect-or-error path on
     * failure.
     */
    override fun resendContent(message: String): Boolean {
        var isOK = false
        var messageJsonStr = ""
        if (webSocket != null) {
            isOK = webSocket!!.send(message)
            messageJsonStr = message
            Logger.log(19, TAG, "sendMessage messageJsonStr:$messageJsonStr isOK:$isOK")
        }
        if (!isOK) {
            handleReConnectWsOrError(messageJsonStr)
        }
        return isOK
    }

    //打断大模型回答
    var isSendInterruptChat = false
    /**
     * Sends a "stop" request so the server cuts the current reply; the server answers with
     * stopVoice audio and then stopVoiceEnd. Local playback is not stopped here, which stopPlay
     * does.
     */
    override fun interruptChat(): Boolean {
        var messageJsonStr = ""
        var isOK = false
        if (webSocket != null) {
            val ttsTypeStr = if (voiceType == VoiceType.ali) {
                getAliTts()
            } else {
                getVoiceTts()
            }
            messageJsonStr = Gson().toJson(ReqWsData("stop", "", ttsTypeStr))
            isOK = webSocket!!.send(messageJsonStr)
            Logger.log(19, TAG, "sendMessage messageJsonStr:$messageJsonStr isOK:$isOK")
        }
        if (!isOK) {
            handleReConnectWsOrError(messageJsonStr)
        }
        return isOK
    }

    /**
     * On the first failure it remembers the message and reconnects with the agent's conversation
     * id; the message is not sent again here. Every later failure in the session reports
     * InternetError until destroy resets retries.
     */
    private fun handleReConnectWsOrError(messageJsonStr: String) {
        if (retries == 0) {
            retries++
            resendContent = messageJsonStr
            connectWs(aiAgent.conversationId)
        } else {
            aiAgent.errorHandle(ErrorType.InternetError)
        }
    }

    /**
     * Renames the current chat on the server and, on success, sends the new name as a message
     * through the agent; failures report InternetError.
     */
    @SuppressLint("CheckResult")
    override fun editChat(name: String) {
        val apiService = RetrofitHelper.retrofit(ThemeManager.getInstance().getServerConfig().getBaseUrl()).create(ApiService::class.java)
        val addChatRequest = EditChatRequest()
        addChatRequest.name = name
        addChatRequest.id = aiAgent.conversationId
        apiService.editChat(addChatRequest).enqueue(object : Callback<ResponseBody?> {
            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                Logger.log(19, TAG, "onFailure error = ${t.message}")
                aiAgent.errorHandle(ErrorType.InternetError)
            }

            override fun onResponse(
                call: Call<ResponseBody?>,
                response: Response<ResponseBody?>
            ) {
                if (response.isSuccessful) {
                    val string = response.body()?.string()
                    aiAgent.sendMessage(name)
                } else {
                    aiAgent.errorHandle(ErrorType.InternetError)
                }
            }
        })
    }

    /**
     * Requests one complete speech clip over HTTP, outside the socket stream. mType travels to the
     * callback and decides what runs when the clip ends.
     */
    override fun tts(text: String, mType: String) {
        val apiService = RetrofitHelper.retrofit(ThemeManager.getInstance().getServerConfig().getBaseUrl()).create(ApiService::class.java)
        val textToSpeechRequest = TextToSpeechRequest()
        textToSpeechRequest.text = text
        textToSpeechRequest.voice = AiAgentUtils.getCurrentSpeaker().apiValue
        apiService.aliTextToSpeech(textToSpeechRequest).enqueue(AiDeepTtsImplTtsCallback(this, mType))
    }

    /**
     * Resets every flag and counter so a new session starts clean, closes the socket, drops queued
     * audio, and shuts down recognition and both players.
     */
    override fun destroy() {
        isSendInterruptChat = false
        isStartAsr = false
        talkTimeout = false
        retries = 0
        resendContent = ""
        isPlayErrorInfo = false
        asrResult = ""
        isRecveDoneSignal = false

        supportInterruptChat = false

        if (webSocket != null) {
            // close asks for a normal 1000 closure, and cancel then drops the connection right
            // away.
            webSocket?.close(1000, "destroy")
            webSocket?.cancel()
        }
        _audioCacheQueue.clear()
        endAsr()
        destroyAsr()
        media3Player.release()
        audioPlayer.release()
    }

    /**
     * 写入byte数据并播放
     * @param content 数据为Base64编码字符串
     */
    fun writeByteAndPlay(content: String) {
        // Media3 is stopped so a clip from the other path does not overlap the stream. Chunks are
        // appended in arrival order, and the frame count is updated before each write; the
        // completion listener set here brings onPlaybackComplete back to this class.
        if (media3Player.isPlaying) {
            media3Player.stopPlay()
        }
        val audioBuffer = Base64.decode(content, Base64.DEFAULT)
        // 计算当前分片的帧数
        audioPlayer.calculateTotalFrames(audioBuffer)
        audioPlayer.play()
        audioPlayer.write(audioBuffer)
        audioPlayer.setOnPlaybackCompleteListener(this)
    }

    /**
     * 当前类型
     */
    var voiceType = VoiceType.ali

    /**
     * 阿里语音合成参数
     */
    private fun getAliTts(): String {
        // Serializes the user's chosen voice into the ali parameter object sent with every socket
        // request.
        val voice = AiAgentUtils.getCurrentSpeaker()
            .apiValue
        val gson = Gson()
        val msSenderData = gson.toJson(AliSenderData(voice))
        return msSenderData
    }

    /**
     * 微软语音合成参数
     */
    private fun getVoiceTts(): String {
        // Same voice value wrapped in the microsoft parameter object.
        val voice = AiAgentUtils.getCurrentSpeaker().apiValue
        val gson = Gson()
        val msSenderData = gson.toJson(MsSenderData(voice))
        return msSenderData
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {

    }

    /**
     * asr部分
     */
    override fun initAsrEngine() {
        // Picks the recognition cluster by the app's language tag: "zh" uses the common input
        // cluster, and any other tag uses the English one.
        var cluster = ""
        cluster = if (TextUtils.equals(
                AppApplication.instance.getString(R.string.language_tag),
                "zh"
            )
        ) {
            "volcengine_input_common"
        } else {
            "volcengine_input_en"
        }
        Logger.log(19, TAG, "cluster:$cluster")
        // 将 engineMap 传递给 initEngine 方法
        val engineMap: Map<String, Any> = mapOf(
            "recorderType" to 2, // RECORDER_TYPE_RECORDER
            "cluster" to cluster
        )
        // The request carries an empty first argument plus the engine map; the callbacks below
        // drive the conversation from recognized speech.
        val asrRequest: AsrRequest = AsrRequest("", engineMap)
        asrService.initEngine(
            context,
            asrRequest,
            object : AsrCallback {
                // Keeps only the latest recognized text, and any non-empty speech resets the
                // silence counter.
                override fun onSpeech(originalStr: String, finalBl: Boolean) {
                    asrResult = originalStr
                    if (asrResult.isNotEmpty()) {
                        talkTimeout = false
                    }
                    Logger.log(19, TAG, "onSpeech  asrResult:$originalStr")
                }

                override fun onError(code: String, msg: String) {
                    Logger.printLog(2, TAG, "asr onError errorCode:$code, errorMessage:$msg")
                    isStartAsr = false
                    // Error "1013" takes the silence path: the first one asks the agent to prompt
                    // the user, and a second one before any speech ends the conversation. Every
                    // other code is treated as a network error.
                    if (code == "1013") {
                        if (talkTimeout) {
                            aiAgent.finishConversation()
                        } else {
                            talkTimeout = true
                            aiAgent.notTalking()
                        }
                    } else {
                        aiAgent.errorHandle(ErrorType.InternetError)
                    }
                }

                override fun onComplete() {
                    Logger.log(19, TAG, "onComplete   asrResult:$asrResult ")
                    // With nothing recognized, no result is delivered and isStartAsr keeps its
                    // value.
                    if (asrResult.isEmpty()) {
                        return
                    }
                    val asrResultLow = asrResult.lowercase(Locale.ROOT)
                    // Spoken end phrases in Chinese or English end the conversation instead of
                    // being sent as a question. English is matched lowercased, so "End the
                    // Conversation" also matches.
                    if (asrResult.contains("结束对话") || asrResult.contains("对话结束")
                        || asrResultLow.contains("conversation ended") ||
                        asrResultLow.contains("end the conversation")
                    ) {
                        asrResult = ""
                        aiAgent.finishConversation()
                    } else {
                        aiAgent.recognizeResult(asrResult)
                        isStartAsr = false
                        asrResult = ""
                    }
                }
            })
    }

    /**
     * Starts recognition with the agent's parameters; results arrive through the callbacks set in
     * initAsrEngine.
     */
    override fun startAsr() {
        asrService.start(aiAgent.startAsrPara)
        isStartAsr = true
    }

    override fun endAsr() {
        asrService.endAsr()
    }

    override fun destroyAsr() {
        asrService.destroyAsr()
    }

    /**
     * Stops both players and drops queued audio. The done flag is set first so any later drain
     * check treats the reply as finished, and initTotalFrames resets the frame count built up by
     * writeByteAndPlay.
     */
    override fun stopPlay() {
        isRecveDoneSignal = true
        _audioCacheQueue.clear()
        media3Player.stopPlay()
        audioPlayer.flush()
        audioPlayer.stop()
        audioPlayer.initTotalFrames()
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
    }

    override fun onEvents(player: Player, events: Player.Events) {
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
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

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    /**
     * Losing audio focus pauses Media3, and that ends the whole session through the agent.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        Logger.logMessage("reason = $reason playWhenReady = $playWhenReady")
        if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS) {
            Logger.log(19, TAG, "onPlayWhenReadyChanged(AUDIO_FOCUS_LOSS)")
            aiAgent.onDestroy()
        }
    }

    /**
     * On STATE_ENDED the clip type picks the follow-up: the next queued chunk for aiTts, the
     * agent's success callbacks for the prompt types, or shutdown for rawErr. The listener is then
     * removed, and media3PlayTts and playErr add it back for each clip.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        Logger.log(19, TAG, "onPlaybackStateChanged type:$type playbackState = $playbackState")
        if (playbackState == Player.STATE_ENDED) {
            if (TextUtils.equals(type, Media3PlayType.aiTts)) {
                useMedia3PlayAudio()
            } else if (TextUtils.equals(type, Media3PlayType.talkTimeOutTts)) {
                aiAgent.playNotTalkingSuccess()
            } else if (TextUtils.equals(type, Media3PlayType.finishConversation)) {
                aiAgent.playFinishConversationSuccess()
            } else if (TextUtils.equals(type, Media3PlayType.rawErr)) {
                handlePlayRawErr()
            }

            media3Player.removeListener(this)
        }
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
    }

    /**
     * A failed clip gets the same follow-up as a finished one, so the queue keeps draining and the
     * agent's flow is not stuck.
     */
    override fun onPlayerError(error: PlaybackException) {
        Logger.log(19, TAG, "onPlayerError type:$type ")
        if (TextUtils.equals(type, Media3PlayType.aiTts)) {
            useMedia3PlayAudio()
        } else if (TextUtils.equals(type, Media3PlayType.talkTimeOutTts)) {
            aiAgent.playNotTalkingSuccess()
        } else if (TextUtils.equals(type, Media3PlayType.finishConversation)) {
            aiAgent.playFinishConversationSuccess()
        } else if (TextUtils.equals(type, Media3PlayType.rawErr)) {
            handlePlayRawErr()
        }

        media3Player.removeListener(this)
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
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

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
    }

    override fun onCues(cueGroup: CueGroup) {
    }

    override fun onCues(cues: MutableList<Cue>) {
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
    }

    //是否播放了错误音乐
    private var isPlayErrorInfo = false

    /**
     * 处理播放完错误音乐
     */
    fun handlePlayRawErr() {
        // After the error sound, the agent is destroyed, which ends the session.
        Logger.log(19, TAG, "handlePlayRawErr 播放完成")
        aiAgent.onDestroy()
    }

    /**
     * Sets up the streaming player as 16 kHz mono 16-bit PCM, the format in which
     * writeByteAndPlay's ali chunks are played, and reports whether setup succeeded.
     */
    fun initAudioTrack(): Boolean {
        val isInitOK = audioPlayer.initAudioTrack(
            16000,
            AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        return isInitOK
    }

    /**
     * A failed write to the AudioTrack stream is reported to the agent as InternetError.
     */
    override fun onWriteError() {
        aiAgent.errorHandle(ErrorType.InternetError)
    }

    /**
     * Called when the AudioTrack stream has played everything written. Only a set done flag turns
     * that into the end of the reply; otherwise more chunks are still expected.
     */
    override fun onPlaybackComplete() {
        if (isRecveDoneSignal) {
            aiAgent.onTtsEnd()
            supportInterruptChat = false
            Logger.log(19, TAG, "playAudio: 播放完成")
        }
        Logger.log(19, TAG, "等待音频数据")
    }
}
