/*
 * Keeps one OkHttp WebSocket to the coach server and turns outgoing commands into small JSON maps.
 * init must run first: it stores the ComponentCallback and the open, message and failure lambdas,
 * and builds the listener that connect attaches. Incoming frames reach onMessageCallback as raw
 * text, which the caller can pass to parseAudioData. Every send method builds a content/voice/id
 * map and hands its JSON to the lambda set with setWebSocketCallback. Failures while connecting,
 * sending or parsing are logged and reported to the callback as InternetError.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.components

import android.content.Context
import com.alibaba.fastjson.JSON
import com.zensatix.headset.AppApplication
import session.SessionManager as AppConfig
import com.zensatix.headset.R
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType
import com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.model.AudioData
import com.zensatix.headset.allway_ai.utils.AiAgentUtils
import com.google.gson.Gson
import environment.AppComponent as ThemeManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import app.firmware.NetworkUtils
import app.firmware.SpUtils as PrefsUtils
import logging.Logger
import java.util.concurrent.TimeUnit

/**
 * WebSocket管理器
 * 负责WebSocket连接管理、消息发送和解析
 */
class WebSocketManager {
    private val TAG = "WebSocketManager"
    /**
     * Last socket returned by connect; closeConnection sets it back to null.
     */
    private var webSocket: WebSocket? = null
    /**
     * Set by init and cleared by closeConnection; once cleared, errors are only logged and not
     * reported.
     */
    private var callback: ComponentCallback? = null
    private var context: Context? = null
    private var webSocketListener: WebSocketListener? = null
    private var onOpenCallback: (() -> Unit)? = null
    private var onMessageCallback: ((String) -> Unit)? = null
    private var onFailureCallback: (() -> Unit)? = null
    /**
     * Receives every outgoing JSON string; if it is unset, the send methods build their JSON and
     * drop it.
     */
    private var onWebSocketCallback: ((String) -> Unit)? = null

    // 添加一个设置WebSocket回调的方法
    fun setWebSocketCallback(callback: (String) -> Unit) {
        this.onWebSocketCallback = callback
    }

    // 发送消息时调用回调
    private fun sendJsonMessage(json: String) {
        // JSON is passed on only after init has built the listener; before that, the message is
        // dropped without any error.
        if(this.webSocketListener!=null){
            // 通知回调
            onWebSocketCallback?.invoke(json)
        }

    }

    /**
     * 初始化WebSocket管理器
     * @param context 上下文
     * @param callback 回调接口
     * @param onOpenCallback WebSocket打开回调
     * @param onMessageCallback WebSocket消息回调
     * @param onFailureCallback WebSocket失败回调
     */
    fun init(
        context: Context,
        callback: ComponentCallback,
        onOpenCallback: (() -> Unit)? = null,
        onMessageCallback: ((String) -> Unit)? = null,
        onFailureCallback: (() -> Unit)? = null
    ) {
        this.context = context
        this.callback = callback
        this.onOpenCallback = onOpenCallback
        this.onMessageCallback = onMessageCallback
        this.onFailureCallback = onFailureCallback

        // 创建WebSocket监听器
        webSocketListener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Logger.log(19, TAG, "onOpen: $response")
                this@WebSocketManager.onOpenCallback?.invoke()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                this@WebSocketManager.onMessageCallback?.invoke(text)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Logger.log(19, TAG, "onFailure: $t")
                this@WebSocketManager.onFailureCallback?.invoke()
            }
        }
    }

    /**
     * 连接WebSocket
     * @return 连接的WebSocket实例
     */
    fun connect(): WebSocket? {
        
        // With no network, no socket is created and no error is reported; the caller only gets
        // null.
        if (!NetworkUtils.isAnyNetworkConnected(AppApplication.instance)) {
            return null
        }
        
        var aicoach = AppApplication.instance

        // 获取访问令牌
        val accessToken = PrefsUtils.get(aicoach, "access_token", AppConfig.getDefaultAccessToken()) as String

        val params = mutableMapOf(
            "conversation_id" to "",
            "oauthId" to "YOUR_OAUTH_ID",
            "bot_id" to "YOUR_BOT_ID",
            "language" to aicoach.getString(R.string.language_tag),
        )

        // The first pair follows "?" directly and each later pair gets "&", so the entries a=1 and
        // b=2 give "base?a=1&b=2".
        var url = ThemeManager.getInstance().getServerConfig().getWebSocketUrl()+"?"
        params.entries.forEachIndexed { index, entry ->
            if (index != 0) {
                url = "$url&"
            }
            url = url + entry.key + "=" + entry.value
        }
        
        // Each connect builds a new client, which pings every 60 seconds so idle connections stay
        // alive and dead ones are detected.
        val client = OkHttpClient.Builder()
            .pingInterval(60, TimeUnit.SECONDS)
            .build()
        // The access token is sent in the Sec-WebSocket-Protocol header as "Bearer <token>", not
        // in the query string.
        val request = Request.Builder()
            .url(url)
            .addHeader("Sec-WebSocket-Protocol", "Bearer $accessToken")
            .build()

        try {
            // If init was never called, the listener is null, so no socket is opened and null is
            // returned. newWebSocket returns at once; success or failure arrives later through
            // onOpen or onFailure.
            webSocket = webSocketListener?.let {
                client.newWebSocket(request, it)
            }
            return webSocket
        } catch (e: Exception) {
            Logger.log(19, TAG, "WebSocket连接失败: ${e.message}")
            callback?.onError(ErrorType.InternetError)
        }
        
        return null
    }

    /**
     * 关闭WebSocket连接
     * @param webSocket WebSocket实例
     */
    fun closeConnection(webSocket: WebSocket?) {
        try {
            // Code 1000 is the WebSocket normal-closure status. The stored reference is cleared
            // even when a different socket is passed in.
            webSocket?.close(1000, "normal close")
            this.webSocket = null
            // From here on, send and parse errors are not reported until init runs again.
            callback = null
        } catch (e: Exception) {
            Logger.log(19, TAG, "关闭WebSocket连接失败: ${e.message}")
        }
    }

    /**
     * 发送消息
     * @param text 消息内容
     * @param isFirst 是否为第一条消息
     * @param runningStateId 运行状态ID
     */
    fun sendMessage(text: String, isFirst: Boolean, runningStateId: String) {
        try {
            val responseMap = mutableMapOf<String, String>()
            responseMap["content"] = text
            responseMap["voice"] = AiAgentUtils.getVoiceType().apiValue
            
            // isFirst wins even when the text is empty. With runningStateId "r7": first gives id
            // "start", non-first empty text gives "end|r7", and text "hi" gives "r7".
            if (isFirst) {
                responseMap["id"] = "start"
            } else if (text.isEmpty()) {
                responseMap["id"] = "end|$runningStateId"
            } else {
                responseMap["id"] = runningStateId

            }
            
            // fastjson writes the map as one flat JSON object with the keys content, voice and id.
            val json = JSON.toJSONString(responseMap)
            sendJsonMessage(json)

        } catch (e: Exception) {
            Logger.log(19, TAG, "发送消息失败: ${e.message}")
            callback?.onError(ErrorType.InternetError)
        }
    }

    /**
     * 发送中断消息
     * @param runningStateId 运行状态ID
     */
    fun sendInterruptMessage(runningStateId: String) {
        try {
            val responseMap = mutableMapOf<String, String>()
            responseMap["content"] = ""
            responseMap["voice"] = AiAgentUtils.getVoiceType().apiValue
            // The run id gets the prefix "interrupt|", the same pipe form used by the end marker
            // in sendMessage.
            responseMap["id"] = "interrupt|$runningStateId"

            val json = JSON.toJSONString(responseMap)
            sendJsonMessage(json)
        } catch (e: Exception) {
            Logger.log(19,TAG,"发送中断消息失败: ${e.message}")
            callback?.onError(ErrorType.InternetError)
        }
    }

    /**
     * 发送提示音中断消息
     * @param runningStateId 运行状态ID
     */
    fun sendPromptSoundInterruptMessage(runningStateId: String) {
        try {
            val responseMap = mutableMapOf<String, String>()
            responseMap["content"] = ""
            responseMap["voice"] = AiAgentUtils.getVoiceType().apiValue
            // Same shape as sendInterruptMessage; only the "promptSoundInterrupt|" prefix tells
            // them apart.
            responseMap["id"] = "promptSoundInterrupt|$runningStateId"

            val json = JSON.toJSONString(responseMap)
            sendJsonMessage(json)
        } catch (e: Exception) {
            Logger.log(19,TAG,"发送提示音中断消息失败: ${e.message}")
            callback?.onError(ErrorType.InternetError)
        }
    }

    /**
     * 发送结束消息
     */
    fun sendEndMessage() {
        try {
            val responseMap = mutableMapOf<String, String>()
            responseMap["content"] = ""
            responseMap["voice"] = AiAgentUtils.getVoiceType().apiValue
            // Unlike the end marker for a single run, this bare "end" carries no runningStateId.
            responseMap["id"] = "end"

            val json = JSON.toJSONString(responseMap)
            sendJsonMessage(json)
        } catch (e: Exception) {
            Logger.log(19,TAG,"发送结束消息失败: ${e.message}")
            callback?.onError(ErrorType.InternetError)
        }
    }

    /**
     * 解析音频数据
     * @param text 音频数据文本
     * @return 解析后的AudioData对象，解析失败返回null
     */
    fun parseAudioData(text: String): AudioData? {
        try {
            // A malformed frame is reported as InternetError and yields null, so callers must
            // check the result for null.
            return Gson().fromJson(text, AudioData::class.java)
        } catch (e: Exception) {
            Logger.log(19,TAG,"解析音频数据失败: ${e.message}")
            callback?.onError(ErrorType.InternetError)
            return null
        }
    }

}
