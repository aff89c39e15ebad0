/*
 * Holds three non-null strings, asr, llm and tts, together as one immutable value.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bean

data class ResVoiceData(
    val asr:String,
    val llm:String,
    val tts:String,
)
