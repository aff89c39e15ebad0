/*
 * Playback and interaction phases, each paired with a string value.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts

enum class RunningState(val value:String) {
    Tts("tts"), TipSound("TipSound"), PlayVideo("PlayVideo"),Interrupt("Interrupt"),Asr("Asr");
}
