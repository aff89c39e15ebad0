/*
 * Holds compile-time identifiers, model name strings and WebSocket endpoints for the conversation,
 * chat, trainer and TTS services. Most services have a DEV_ endpoint on a local network host and a
 * PRE_PRO_ endpoint with the same path ending, so callers pick one of each pair.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo

object Constants {

    const val oauthId = "YOUR_OAUTH_ID"
    const val botId = "YOUR_BOT_ID"
    /**
     * Model names are plain strings, presumably passed through to the chat service unchanged.
     */
    const val model_deepseek_v3 = "deepseek-v3"
    const val qwen_turbo = "qwen-turbo"
    const val qwen_plus = "qwen-plus"

    // 测试服AI智能体会话专属域名（通用）
    const val DEV_COACH_CONVERSATION_URL = "ws://192.168.75.144:9099/headset/botWebsocket"

    /**
     * This endpoint ends in the same path as DEV_COACH_CONVERSATION_URL; the two differ only in
     * scheme and host.
     */
    const val PRE_PRO_COACH_CONVERSATION_URL = "wss://chat-pre.example/chatgpt/botWebsocket"

    // DEEPSEEK服务用户请求WebSocket专属域名（测试联调用，需要改成当地服务地址）
    const val DEV_DEEP_SEEK_WS_URL = "ws://192.168.75.81:9099/headset/ws/deepseek"

    // DEEPSEEK服务用户请求WebSocket专属域名
    const val PRE_PRO_DEEP_SEEK_WS_URL =
        "wss://chat-pre.example/chatgpt/ws/deepseek"

    // 二资开发服务用户请求WebSocket专属域名（测试联调用，需要改成当地服务地址）
    const val DEV_AI_PLATFORM_WS_URL = "ws://192.168.75.244:9099/headset/ws/allwayGpt"

    // 开发环境流式TTS和大模型服务用户请求WebSocket专属域名
    const val DEV_KOUZI_TTS_WS_URL = "ws://192.168.75.144:9099/headset/ws/botAndTTS"

    // 流式TTS和大模型服务用户请求WebSocket专属域名
    const val PRE_PRO_KOUZI_TTS_WS_URL =
        "wss://chat-pre.example/chatgpt/ws/botAndTTS"


    const val DEV_TRAINER_WS_URL =
        "ws://192.168.75.144:9099/headset/ws/trainer"

    const val PRE_PRO_TRAINER_WS_URL =
        "wss://chat-pre.example/chatgpt/ws/trainer"

    // 字节跳动大模型流式语音合成（双向流式模式）
    const val BYTEDANCE_TTS_WEBSOCKET_URL =
        "wss://openspeech.bytedance.com/api/v3/tts/bidirection"
}
