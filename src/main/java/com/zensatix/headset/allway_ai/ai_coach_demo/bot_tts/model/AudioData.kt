/*
 * Holds one decoded audio frame from the server; every field is nullable with a null default, so
 * JSON that lacks some keys still parses.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bot_tts.model

/**
 * 音频数据模型类
 * 用于解析和存储音频数据
 */
data class AudioData(
    val index: Int? = null,
    val data: String? = null,
    val type: String? = null,
    val id: String? = null,
    val action: String? = null,
    val total: Int? = null,
    var signEnd: Boolean? = null
) {
    /**
     * data is cut to its first 100 characters so that logged frames stay short.
     */
    override fun toString(): String {
        return "AudioData(signEnd=$signEnd, action=$action, index=$index," +
                "type=$type, id=$id, data=${if (data != null && data.length > 100) data.substring(0, 100) else data})"
    }
}
