/*
 * Message reduced to a type tag and its content, both non-null strings, held as one value.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bean

data class ResWsData(
    val type:String,
    val content:String,
)
