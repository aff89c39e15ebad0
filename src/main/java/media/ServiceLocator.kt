/*
 * Lazily creates one MediaServiceConnection per process with double-checked locking on the
 * volatile field; later context arguments are ignored.
 */
package media

import android.content.Context

/** Hands out the one app-wide MediaServiceConnection. */
object ServiceLocator {
    @Volatile
    private var connection: MediaServiceConnection? = null

    @JvmStatic
    fun get(context: Context): MediaServiceConnection = connection ?: synchronized(this) {
        connection ?: MediaServiceConnection(context).also { connection = it }
    }
}
