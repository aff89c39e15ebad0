/*
 * Holds string tags for kinds of audio playback; being plain val, not const, they are read at
 * runtime.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bean

object Media3PlayType {
    val aiTts: String = "AiTts"
    val talkTimeOutTts: String = "talkTimeOutTts"
    val finishConversation: String = "finishConversation"
    val rawErr: String = "rawErr"

}
