/*
 * Wraps a single non-null voice string as an immutable value with data-class equality.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bean

data class AliSenderData(
    val voice:String,
)
