/*
 * Gathers message type tags as compile-time constants, so when branches and comparisons share one
 * spelling of each tag.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bean

object WsType {
    const val start = "start"
    const val stop = "stop"
    const val llm = "llm"
    const val llmReasoning = "llmReasoning"
    const val tts = "tts"
    const val ttsEnd = "ttsEnd"
    const val text = "text"
    const val stopVoice = "stopVoice"
    const val endVoice = "endVoice"
    const val welcomeVoice = "welcomeVoice"

    /**
     * These ...End tags sit beside welcomeVoice, stopVoice and endVoice, and llmEnd below beside
     * llm.
     */
    const val welcomeVoiceEnd = "welcomeVoiceEnd"
    const val stopVoiceEnd = "stopVoiceEnd"
    const val endVoiceEnd = "endVoiceEnd"
    const val welcome = "welcome"

    const val llmEnd = "llmEnd"
    const val error = "error"
}
