package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The playlists screen's view model: [items] in the order shown. */
class MediaRepositoryHolder : ViewModel() {
    @JvmField val items = MutableStateFlow<List<*>>(emptyList<Any?>())
}
