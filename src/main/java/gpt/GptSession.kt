package gpt

import android.content.Context
import java.util.UUID

/**
 * The GPT chat session of this app run, made by the first GPT screen: an id for its conversations
 * and the application context it was opened from.
 */
class GptSession(context: Context) {
    val context: Context = context.applicationContext
    val sessionId: String = UUID.randomUUID().toString()

    companion object {
        @JvmField
        var instance: GptSession? = null
    }
}
