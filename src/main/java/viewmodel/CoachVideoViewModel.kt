package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import media.MediaServiceConnection

/**
 * State of the coach-video screen taken from the shared player connection (voice): the current
 * item, the playback state, the duration in ms and the progress in percent of the duration.
 */
class CoachVideoViewModel(val voice: MediaServiceConnection) : ViewModel() {
    val TAG = "CoachVideoViewModel"

    val currentItem: LiveData<MediaItem> = voice.nowPlaying
    val state = MutableLiveData<Int>()
    val duration = MutableLiveData<Long>()
    val progress = MutableLiveData<Int>()

    private var listenedPlayer: Player? = null

    private val listener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            state.postValue(player.playbackState)
            val total = player.duration
            if (total != C.TIME_UNSET && total > 0) {
                duration.postValue(total)
                progress.postValue((player.currentPosition * 100 / total).toInt())
            }
        }
    }

    private val itemObserver = Observer<MediaItem> { follow() }

    init {
        currentItem.observeForever(itemObserver)
    }

    /** Listens to the connection's player whenever the item changes (the player may be new). */
    private fun follow() {
        val player = voice.player
        if (player !== listenedPlayer) {
            listenedPlayer?.removeListener(listener)
            player?.addListener(listener)
            listenedPlayer = player
        }
    }

    override fun onCleared() {
        currentItem.removeObserver(itemObserver)
        listenedPlayer?.removeListener(listener)
        listenedPlayer = null
    }

    class Factory(private val voice: MediaServiceConnection) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = CoachVideoViewModel(voice) as T
    }
}
