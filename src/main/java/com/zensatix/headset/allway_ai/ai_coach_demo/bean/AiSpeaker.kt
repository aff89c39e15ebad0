package com.zensatix.headset.allway_ai.ai_coach_demo.bean

import android.graphics.drawable.Drawable

/**
 * One selectable AI voice: apiValue is the voice name sent to the TTS services; select and pause
 * are the row states of the speaker list.
 */
class AiSpeaker(
    val id: Int,
    val name: String,
    val description: String,
    val avatar: Drawable?,
    val apiValue: String
) {
    var isSelect: Boolean = false
    var isPause: Boolean = true
}
