/*
 * Two voice choices, each built from a string equal to its name; apiValue is that string as the
 * services expect it.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bean

enum class VoiceType(val apiValue: String) {
    ali("ali"),
    microsoft("microsoft")
}
