/*
 * Contract for a voice chat client: the speech recognition lifecycle, sending, interrupting and
 * editing chat messages, opening the WebSocket, and speech playback with stopping.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.deepseek.listener

interface AiDeepTts {

    fun initAsrEngine()
    fun startAsr()
    fun endAsr()
    fun destroyAsr()

    fun sendMessage(message: String): Boolean
    fun sendWelcomeMessage(): Boolean
    fun interruptChat(): Boolean

    fun connectWs(firstMsg: String)

    fun tts(text: String, type: String)
    fun stopPlay()

    fun addChat()
    fun editChat(content: String)
    fun resendContent(content: String): Boolean

    fun destroy()
}
