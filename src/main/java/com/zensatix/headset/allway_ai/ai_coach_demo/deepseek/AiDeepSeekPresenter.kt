/*
 * Runs one streamed chat session: a suspend call creates a chat over HTTP, then opens a WebSocket
 * keyed to the returned id, and incoming frames are filtered and forwarded to the caller's
 * callbacks. initDeepSeekConversation must run first, because it stores both callbacks and the
 * conversation id that initDeepSeekWebsocket reads with a non-null assertion. sendMessage writes
 * JSON frames on the open socket, and sendInterrupt reuses it with the questionId captured from
 * incoming frames. Failures on either path are reported as ErrorType.InternetError, and destroy
 * closes the socket.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.deepseek

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.alibaba.fastjson.JSON
import com.zensatix.headset.AppApplication
import session.SessionManager as AppConfig
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.DeepSeekData
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.ErrorType
import com.zensatix.headset.allway_ai.net.AddChatRequest
import com.zensatix.headset.allway_ai.net.ApiService
import com.zensatix.headset.bean.AddChatResponse
import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import app.network.RetrofitClient
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.io.IOException
import app.firmware.SpUtils as PrefsUtils
import environment.AppComponent as ThemeManager

class AiDeepSeekPresenter {
    private val TAG = AiDeepSeekPresenter::class.java.simpleName

    /**
     * Id returned by addChat; it becomes the chatId query parameter of the socket URL.
     */
    private var conversationId: String? = null
    /**
     * Holds the questionId from the latest frame that carries one; sendInterrupt sends it as the
     * text of a "stop" frame.
     */
    private var chatId: String? = null
    /**
     * True from the first content frame until a frame containing DONE arrives.
     */
    var isReceiveMessage: Boolean = false
    private var isFinishConversation = false
    private var webSocket: WebSocket? = null

    private var onError: ((ErrorType) -> Unit)? = null
    private var onMessage: ((message: String) -> Unit)? = null

    /**
     * Makes a blocking Retrofit call on the IO dispatcher and returns null on IOException, on a
     * non-success response or on an empty body. The body is parsed twice: fastjson extracts the
     * "data" field as a string, then Gson maps that string to AddChatResponse, and its chat.id is
     * the result.
     */
    private suspend fun addChat(): String? {
        return withContext(Dispatchers.IO) {
            var chatId: String? = null
            val service = RetrofitClient.getInstance(ThemeManager.getInstance().getConfig().getBaseUrl())
                .create(ApiService::class.java)
            val request = AddChatRequest().apply {
                assistantId = "1"
                model = "3"
                name = ""
            }
            val response = try {
                service.addChat(request).execute()
            } catch (e: IOException) {
                Log.e(TAG, "addChat: $e")
                return@withContext null
            }
            if (response.isSuccessful) {
                response.body()?.string()?.let {
                    val chat = JSON.parseObject(it).getString("data")
                    val addChatResponse = Gson().fromJson<AddChatResponse>(chat, AddChatResponse::class.java)
                    chatId = addChatResponse.chat.id
                }
            } else {
                onError?.invoke(ErrorType.InternetError)
            }
            chatId
        }
    }

    // Escapes the content as a JSON string literal and strips the surrounding quotes.
    private fun dealContent(data: DeepSeekData): String {
        val gson = Gson()
        // Gson escapes the text into a quoted literal, and the substring drops the outer quotes;
        // for example, content say "hi" becomes "say \"hi\"" and the method returns say \"hi\".
        val contentJson = gson.toJson(JsonPrimitive(data.content))
        return contentJson.substring(1, contentJson.length - 1)
    }

    private fun initDeepSeekWebsocket() {
        val access_token =
            PrefsUtils.get(AppApplication.instance, "access_token", AppConfig.getDefaultToken()) as String
        // The DeepSeek socket of the configured server (environment, or the headset.server override).
        val url = ThemeManager.getInstance().getServerConfig().getWsUrl()
        // LinkedHashMap keeps insertion order, so with base URL U and id 42 the loop builds
        // U?chatId=42&model=deepseek-v3.
        val connectParams: MutableMap<String, String> = LinkedHashMap()
        connectParams["chatId"] = conversationId!!
        connectParams["model"] = "deepseek-v3"
        var serverUrl = "$url?"
        for (i in connectParams.values.indices) {
            if (i != 0) {
                serverUrl += "&"
            }
            val key = connectParams.keys.elementAt(i)
            serverUrl += "$key=" + connectParams[key]
        }
        Log.i(TAG, "initDeepSeekWebsocket url: $serverUrl")
        // The access token travels in the Sec-WebSocket-Protocol header as "Bearer <token>"
        // instead of in the query string.
        webSocket = OkHttpClient().newWebSocket(
            Request.Builder().url(serverUrl).addHeader("Sec-WebSocket-Protocol", "Bearer $access_token").build(),
            object : WebSocketListener() {
                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                    super.onClosed(webSocket, code, reason)
                    Log.e(TAG, "onClosed: $reason")
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    super.onClosing(webSocket, code, reason)
                    Log.i(TAG, "onClosing code:$code, reason: $reason ")
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    Log.e(TAG, "webSocket onFailure : $t")

                    // Clearing the field makes later sendMessage calls report an error instead of
                    // writing to the failed socket.
                    this@AiDeepSeekPresenter.webSocket = null
                    onError?.invoke(ErrorType.InternetError)
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    Log.e(TAG, "onMessage: $text")
                    if (text.isEmpty()) return
                    // Frames are classified by substring checks in this order. A frame whose
                    // questionId is empty stops here, and a failure frame reports an error unless
                    // it carries the cancellation-not-supported message.
                    if (text.contains("questionId")) {
                        val obj = JSON.parseObject(text)
                        try {
                            this@AiDeepSeekPresenter.chatId = obj.getString("questionId")
                            if (this@AiDeepSeekPresenter.chatId.isNullOrEmpty()) {
                                return
                            }
                        } catch (e: Exception) {
                            e.toString()
                            onError?.invoke(ErrorType.InternetError)
                        }
                    }
                    if (text.contains("Failed")) {
                        if (text.contains("当前对话不支持取消")) return
                        onError?.invoke(ErrorType.InternetError)
                        return
                    }
                    if (text.contains("Interrupted")) return
                    // A frame containing both content and DONE first delivers its chunk and then
                    // the "DONE" signal.
                    if (text.contains("content")) {
                        isReceiveMessage = true
                        val parseObject = Gson().fromJson(text, DeepSeekData::class.java)
                        val message = dealContent(parseObject)
                        onMessage?.invoke(message)
                    }
                    if (text.contains("DONE")) {
                        isReceiveMessage = false
                        // End of stream is signalled through the same callback as the literal
                        // string "DONE".
                        onMessage?.invoke("DONE")
                    }
                }

                override fun onOpen(webSocket: WebSocket, response: Response) {
                    Log.e(TAG, "onOpen: $response")
                }
            },
        )
    }

    fun destroy() {
        // Code 1000 is the normal-closure status of the WebSocket protocol.
        webSocket?.close(1000, "destroy")
        webSocket = null
    }

    /**
     * The callbacks are stored before the network call, so the socket listener and addChat's error
     * path can use them.
     */
    suspend fun initDeepSeekConversation(
        onMessage: (message: String) -> Unit,
        onError: (ErrorType) -> Unit
    ) {
        this@AiDeepSeekPresenter.onMessage = onMessage
        this@AiDeepSeekPresenter.onError = onError
        withContext(Dispatchers.IO) {
            this@AiDeepSeekPresenter.conversationId = addChat()
            if (conversationId.isNullOrEmpty()) {
                onError.invoke(ErrorType.InternetError)
            } else {
                initDeepSeekWebsocket()
            }
        }
    }

    /**
     * Requires a questionId seen in an earlier frame; without one, the caller is told of an
     * InternetError instead.
     */
    fun sendInterrupt() {
        if (chatId != null) {
            Log.e(TAG, "发送打断消息  sendInterrupt: $chatId")
            val isOK = sendMessage(chatId!!, "stop")
            if (isOK) isFinishConversation = true
        } else onError?.invoke(ErrorType.InternetError)
    }

    fun sendMessage(message: String, type: String = "text"): Boolean {
        if (this.webSocket == null) {
            onError?.invoke(ErrorType.InternetError)
            return false
        }
        val gson = Gson()
        // Gson.toJson on a string yields a quoted, escaped literal, so sendMessage("hi") sends
        // {"type":"text", "text":"hi"}.
        val messageJsonStr = "{\"type\":${gson.toJson(type)}, \"text\":${gson.toJson(message)}}"
        val isOK = webSocket?.send(messageJsonStr)
        if (isOK == false) onError?.invoke(ErrorType.InternetError)
        Log.e(TAG, "sendMessage messageJsonStr:$messageJsonStr" + " isOK:$isOK")
        // Returns false when there is no socket or when OkHttp refuses the frame.
        return isOK ?: false
    }

}
