/*
 * Connects a Media3 MediaController to MediaService's session and drives playback through it.
 * connect() builds the controller asynchronously and suspends until it is ready. It then attaches
 * the item listener, publishes the current item to nowPlaying and caches the controller in player,
 * which later calls return at once. The playback methods do nothing while player is null, so they
 * need connect() first. release() detaches the listener and clears player, so the next connect()
 * builds a new controller.
 */
package media

import android.content.ComponentName
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.zensatix.headset.allway_ai.media.MediaService
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A controller connection to MediaService's session (the shared coach-video player). connect()
 * binds and suspends until the controller is ready; player is null until then and after release().
 * nowPlaying follows the controller's current item.
 */
class MediaServiceConnection(context: Context) {
    /**
     * Only the application context is held, because the one connection from ServiceLocator lasts
     * for the process, longer than any calling screen.
     */
    private val context: Context = context.applicationContext

    var player: MediaController? = null
        private set

    val nowPlaying = MutableLiveData<MediaItem>()

    private val listener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // postValue delivers to observers on the main thread from whatever thread this runs
            // on; a null item leaves the last value in place.
            mediaItem?.let { nowPlaying.postValue(it) }
        }
    }

    suspend fun connect(): MediaController {
        player?.let { return it }
        val token = SessionToken(context, ComponentName(context, MediaService::class.java))
        val future = MediaController.Builder(context, token).buildAsync()
        // The future's listener runs inline on the completing thread. The cause of a failed build
        // is rethrown to the suspended caller, and cancelling the coroutine releases the pending
        // build or controller through releaseFuture.
        val controller = suspendCancellableCoroutine<MediaController> { cont ->
            future.addListener({
                try {
                    cont.resume(future.get())
                } catch (e: Exception) {
                    cont.resumeWithException(e.cause ?: e)
                }
            }, { it.run() })
            cont.invokeOnCancellation { MediaController.releaseFuture(future) }
        }
        controller.addListener(listener)
        controller.currentMediaItem?.let { nowPlaying.postValue(it) }
        player = controller
        return controller
    }

    /** Replaces the playlist with this item and starts it. */
    fun setMediaItem(item: MediaItem) {
        val controller = player ?: return
        controller.setMediaItem(item)
        controller.prepare()
        controller.play()
    }

    fun playNewMedia(item: MediaItem) = setMediaItem(item)

    fun play() {
        player?.let {
            // An idle player, such as a new one or one stopped by an error, is prepared first so
            // that play has media to start.
            if (it.playbackState == Player.STATE_IDLE) it.prepare()
            it.play()
        }
    }

    fun pause() {
        player?.pause()
    }

    fun release() {
        player?.let {
            it.removeListener(listener)
            it.release()
        }
        player = null
    }
}
