package playback

import android.content.Context

/**
 * Playback flags shared by the AI coach and the coach-video player: isInterrupted is set while the
 * user interrupts the coach, isPlaybackEnded once a coach audio has finished. reset() clears both.
 */
class PlaybackStateManager private constructor() {
    @Volatile
    var isInterrupted: Boolean = false

    @Volatile
    var isPlaybackEnded: Boolean = false

    fun reset() {
        isInterrupted = false
        isPlaybackEnded = false
    }

    companion object {
        @Volatile
        private var instance: PlaybackStateManager? = null

        /** One instance for the process; the context only matches the callers' signature. */
        @JvmStatic
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context): PlaybackStateManager = instance ?: synchronized(this) {
            instance ?: PlaybackStateManager().also { instance = it }
        }
    }
}
