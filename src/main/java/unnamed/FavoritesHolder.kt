package unnamed

import androidx.lifecycle.ViewModel

/** The player screen's view model. */
class FavoritesHolder : ViewModel() {
    @JvmField val added = ArrayList<String>()

    fun add(id: String) {
        added += id
    }
}
