/*
 * Outgoing message of three non-null strings, type, text and tts, with data-class equality and
 * copy.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bean

data class ReqWsData(
    val type:String,
    val text:String,
    val tts:String,
)
