/*
 * Two voice choices, each built from a string equal to its name; value is not a property, so only
 * name exposes it.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bean

enum class VoiceType(value: String) {
    ali("ali"),
    microsoft("microsoft")
}
