/*
 * Formats each log record as "timestamp|LEVEL|tag|message" for the xLog Flattener2 interface.
 * Levels 2 to 6 match the android.util.Log priorities.
 */
package com.zensatix.headset.allway_ai.ai_coach_demo.utils

import android.icu.text.SimpleDateFormat
import com.elvishew.xlog.flattener.Flattener2
import java.util.Date

class MyFlattener : Flattener2 {

    override fun flatten(time: Long, level: Int, tag: String, message: String): CharSequence {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date(time)) + '|' + when (level) {
            2 -> "VERBOSE"
            3 -> "DEBUG"
            4 -> "INFO"
            5 -> "WARN"
            6 -> "ERROR"
            else -> if (level < 2) "VERBOSE-" + (2 - level) else "ERROR+" + (level - 6)
        } + '|' + tag + '|' + message
    }
}
