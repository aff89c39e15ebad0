/*
 * Immutable record of question and answer ids plus content, each defaulting to an empty string yet
 * still nullable.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bean

data class DeepSeekData (
    val answerId: String? = "",
    val questionId: String? = "",
    val content:String? = "",
)
