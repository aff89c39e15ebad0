package audio

import android.content.Context
import android.media.MediaPlayer

/**
 * Plays one raw sound resource at a time (prompt tones). A new play stops the previous sound;
 * mediaPlayer is the player of the sound playing now, released when a non-looping sound ends.
 */
object AudioPlayer {
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    @JvmStatic
    @Synchronized
    fun play(context: Context, rawRes: Int, loop: Boolean, callback: MediaPlayer.OnCompletionListener?) {
        stop()
        val player = MediaPlayer.create(context, rawRes) ?: return
        player.isLooping = loop
        player.setOnCompletionListener {
            callback?.onCompletion(it)
            if (!loop) {
                synchronized(this) {
                    if (mediaPlayer === it) mediaPlayer = null
                }
                it.release()
            }
        }
        mediaPlayer = player
        player.start()
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        mediaPlayer?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                // already released by its owner
            }
            it.release()
        }
        mediaPlayer = null
    }
}
