/*
 * Holds compile-time identifiers, model name strings and WebSocket endpoints for the conversation,
 * chat, trainer and TTS services. The endpoints come from the app's server configuration.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo

import environment.AppComponent

object Constants {

    const val oauthId = "YOUR_OAUTH_ID"
    const val botId = "YOUR_BOT_ID"
    /**
     * Model names are plain strings, presumably passed through to the chat service unchanged.
     */
    const val model_deepseek_v3 = "deepseek-v3"
    const val qwen_turbo = "qwen-turbo"
    const val qwen_plus = "qwen-plus"

    /**
     * The AI sockets live under the configured server's socket base (the environment's, or the
     * headset.server override's), so every endpoint below is read from AppComponent when used:
     * the DEV_ and PRE_PRO_ names of one service give the same configured URL.
     */
    fun socketBase(): String =
        AppComponent.getInstance().getServerConfig().getWebSocketUrl().removeSuffix("botWebsocket")

    // 测试服AI智能体会话专属域名（通用）
    val DEV_COACH_CONVERSATION_URL: String get() = AppComponent.getInstance().getServerConfig().getWebSocketUrl()
    val PRE_PRO_COACH_CONVERSATION_URL: String get() = DEV_COACH_CONVERSATION_URL

    // DEEPSEEK服务用户请求WebSocket专属域名
    val DEV_DEEP_SEEK_WS_URL: String get() = AppComponent.getInstance().getServerConfig().getWsUrl()
    val PRE_PRO_DEEP_SEEK_WS_URL: String get() = DEV_DEEP_SEEK_WS_URL

    // 二资开发服务用户请求WebSocket专属域名
    val DEV_AI_PLATFORM_WS_URL: String get() = socketBase() + "ws/allwayGpt"

    // 流式TTS和大模型服务用户请求WebSocket专属域名
    val DEV_KOUZI_TTS_WS_URL: String get() = socketBase() + "ws/botAndTTS"
    val PRE_PRO_KOUZI_TTS_WS_URL: String get() = DEV_KOUZI_TTS_WS_URL

    val DEV_TRAINER_WS_URL: String get() = socketBase() + "ws/trainer"
    val PRE_PRO_TRAINER_WS_URL: String get() = DEV_TRAINER_WS_URL

    // 微软语音合成（经由服务端转发）
    val MICROSOFT_TTS_WS_URL: String get() = socketBase() + "ws/microsoft/tts"

    // 字节跳动大模型流式语音合成（双向流式模式）; with the headset.server override it is that server's.
    val BYTEDANCE_TTS_WEBSOCKET_URL: String
        get() = if (System.getProperty(AppComponent.SERVER_PROPERTY).isNullOrEmpty())
            "wss://openspeech.bytedance.com/api/v3/tts/bidirection"
        else socketBase() + "api/v3/tts/bidirection"
}
