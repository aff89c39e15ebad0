package callback

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import logging.Logger

/**
 * The media service's session callback: items added by a controller are played from their URI
 * (the local one, or the request URI when the item came without it).
 */
class SessionCallback(private val service: MediaLibraryService) : MediaLibraryService.MediaLibrarySession.Callback {
    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>
    ): ListenableFuture<MutableList<MediaItem>> {
        val items = mediaItems.mapTo(ArrayList()) { item ->
            val uri = item.localConfiguration?.uri ?: item.requestMetadata.mediaUri
            if (uri == null) item else item.buildUpon().setUri(uri).build()
        }
        Logger.log(19, "SessionCallback", "${service.javaClass.simpleName} adds ${items.size} item(s) from ${controller.packageName}")
        return Futures.immediateFuture(items)
    }
}
