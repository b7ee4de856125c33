package unnamed

import androidx.lifecycle.ViewModel
import ru.evnotec.mobile.widget.togglePlayback

/**
 * The player screen's view model: its commands go to the player through the activity's [connection].
 * Favourite, stream choice, replay and recording are joined by the player screen (not yet).
 */
class FavoritesHolder(private val connection: PlayerConnection? = null) : ViewModel() {
    @JvmField val added = ArrayList<String>()

    fun add(id: String) {
        added += id
    }

    fun togglePlayPause() = connection?.execute { it.togglePlayback() }

    fun next() = connection?.execute { it.player.seekToNextMediaItem() }

    fun previous() = connection?.execute { it.player.seekToPreviousMediaItem() }

    fun toggleFavorite() {}

    fun selectStream(id: String) {}

    fun rewind() {}

    fun goLive() {}

    fun toggleRecording() {}
}
