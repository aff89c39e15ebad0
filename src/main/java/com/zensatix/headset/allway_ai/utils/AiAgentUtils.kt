package com.zensatix.headset.allway_ai.utils

import com.zensatix.headset.AppApplication
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AiAgentType
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.AiSpeaker
import com.zensatix.headset.allway_ai.ai_coach_demo.bean.VoiceType
import app.firmware.SpUtils

/**
 * The AI assistant settings, kept in the app preferences: the chosen speaker (voice), the agent a
 * device button starts, and the wake-up switches. The speaker list holds one speaker per TTS
 * voice type; its apiValue is what the TTS requests send as the voice.
 */
object AiAgentUtils {
    private const val KEY_SPEAKER = "ai_speaker_id"
    private const val KEY_AGENT = "ai_agent_type"
    private const val KEY_VOICE_WAKE = "ai_voice_wake_enabled"
    private const val KEY_WAKE_UP = "ai_wake_up_enabled"

    @JvmField
    val speakers: MutableList<AiSpeaker> =
        VoiceType.values().mapTo(ArrayList()) { AiSpeaker(it.ordinal, it.name, it.apiValue, null, it.apiValue) }

    /** True while the current speaker's voice is an ali voice. */
    @JvmField
    var useAliVoice: Boolean = true

    /** Whether TTS audio comes as raw PCM (played through an AudioTrack). */
    @JvmField
    var pcmEnabled: Boolean = true

    /** The saved speaker; the first one when nothing (or an unknown id) is saved. */
    @JvmStatic
    fun getCurrentSpeaker(): AiSpeaker {
        val id = SpUtils.get(AppApplication.instance, KEY_SPEAKER, speakers[0].id) as Int
        val speaker = speakers.firstOrNull { it.id == id } ?: speakers[0]
        useAliVoice = speaker.apiValue == VoiceType.ali.apiValue
        return speaker
    }

    @JvmStatic
    fun setCurrentSpeaker(speaker: AiSpeaker) {
        SpUtils.put(AppApplication.instance, KEY_SPEAKER, speaker.id)
        useAliVoice = speaker.apiValue == VoiceType.ali.apiValue
    }

    /** The TTS voice type of the current speaker. */
    @JvmStatic
    fun getVoiceType(): VoiceType =
        VoiceType.values().firstOrNull { it.apiValue == getCurrentSpeaker().apiValue } ?: VoiceType.ali

    /** The saved agent, or defaultType when none is saved. */
    @JvmStatic
    fun getAgentType(defaultType: AiAgentType): AiAgentType {
        val name = SpUtils.get(AppApplication.instance, KEY_AGENT, defaultType.name) as String
        return AiAgentType.values().firstOrNull { it.name == name } ?: defaultType
    }

    @JvmStatic
    fun getAiAgentType(defaultType: AiAgentType): AiAgentType = getAgentType(defaultType)

    /** Saves the agent a device button starts (the agent list of the AI assistant screen). */
    @JvmStatic
    fun setAgentType(type: AiAgentType) {
        SpUtils.put(AppApplication.instance, KEY_AGENT, type.name)
    }

    @JvmStatic
    fun setVoiceWakeEnabled(enabled: Boolean) {
        SpUtils.put(AppApplication.instance, KEY_VOICE_WAKE, enabled)
    }

    @JvmStatic
    fun setWakeUpEnabled(enabled: Boolean) {
        SpUtils.put(AppApplication.instance, KEY_WAKE_UP, enabled)
    }

    /** The saved wake-up switch: the PL20's (setWakeUpEnabled) or the Halo speakers' (setVoiceWakeEnabled); off until set. */
    @JvmStatic
    fun isWakeUpEnabled(pl20: Boolean): Boolean =
        SpUtils.get(AppApplication.instance, if (pl20) KEY_WAKE_UP else KEY_VOICE_WAKE, false) as Boolean
}
