/*
 * Keeps two fixed text constants, written as Unicode escapes, for the not_talking and
 * finish_conversation cases.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.bean

object TextTts {
    const val not_talking = "\u4f60\u4f3c\u4e4e\u6ca1\u6709\u8bf4\u8bdd\u54e6"
    const val finish_conversation = "\u5bf9\u8bdd\u7ed3\u675f"
}
