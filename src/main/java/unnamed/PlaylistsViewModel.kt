/*
 * Loads the playlists from the server and keeps the screen state in step with them. items is the
 * one source of the list: whatever is set there, a load or a reorder, is copied into state by the
 * collector started in init. refresh sets browseMode while a load runs and clears loading once the
 * first load ends. startAdd only raises adding.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable

/** A playlist the server keeps for the app. */
@Serializable
data class Playlist(val id: String, val title: String)

/** The playlists call. */
interface PlaylistApi {
    @Endpoint("playlists")
    suspend fun getPlaylists(): List<Playlist>
}

/** The playlists screen: browseMode while a refresh runs, loading before the first list, the playlists, and whether any link may be added. */
class PlaylistUiState(@JvmField val browseMode: Boolean, @JvmField val loading: Boolean, @JvmField val playlists: List<Playlist>, @JvmField val devMode: Boolean)

/** The playlists screen's view model: [items] in the order shown, refreshed from the server. */
class PlaylistsViewModel(private val api: PlaylistApi) : ViewModel() {
    /**
     * Loosely typed because a reorder writes it too; the collector casts it back to playlists.
     */
    @JvmField val items = MutableStateFlow<List<*>>(emptyList<Any?>())
    @JvmField val state = MutableStateFlow(PlaylistUiState(false, true, emptyList(), false))
    /** Set while the add form is asked for. */
    @JvmField val adding = MutableStateFlow(false)

    init {
        // A reorder (DispatchFunction kind 6) sets the items; the screen shows them in that order.
        viewModelScope.launch {
            // Every state written here, as in refresh, has devMode false.
            @Suppress("UNCHECKED_CAST")
            items.collect { state.value = PlaylistUiState(state.value.browseMode, state.value.loading, it as List<Playlist>, false) }
        }
        refresh()
    }

    /** Reloads the list; a failed load keeps the list shown. */
    fun refresh() {
        // Keeps the shown list and the loading flag while browseMode marks the running refresh.
        state.value = PlaylistUiState(true, state.value.loading, state.value.playlists, false)
        viewModelScope.launch {
            // Any exception from the call becomes null.
            val loaded = runCatching { api.getPlaylists() }.getOrNull()
            // browseMode and loading both end whether or not the load worked; the list reaches
            // state only through items.
            state.value = PlaylistUiState(false, false, state.value.playlists, false)
            // A failed load leaves items as they were, so the old list stays; a successful empty
            // load clears the list.
            if (loaded != null) items.value = loaded
        }
    }

    fun startAdd() {
        adding.value = true
    }
}
