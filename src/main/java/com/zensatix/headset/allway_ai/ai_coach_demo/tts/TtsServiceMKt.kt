@file:JvmName("TtsServiceMKt")

package com.zensatix.headset.allway_ai.ai_coach_demo.tts

// 目前不做处理，原样返回
fun String.removeMarkdown(): String = this
