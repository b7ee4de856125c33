/*
 * Keeps a live map of every key name to its string value from the library preference store, and
 * uses it to choose which stream of a station to play. The map is collected eagerly on an IO scope
 * started at construction, so it holds an empty map until the store's first load arrives. Values
 * written by savePreference reach findStation through the store's data flow.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class LibraryRepository(
    context: Context,
) {
    private val dataStore = context.libraryStore

    /**
     * Starts empty and is replaced each time the store emits.
     */
    val stationsState: StateFlow<Map<String, String>>

    init {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        stationsState = dataStore.data
            .map { preferences -> preferences.asMap().map { it.key.name to it.value as String }.toMap() }
            .stateIn(scope, SharingStarted.Eagerly, emptyMap())
    }

    fun findStation(station: Station): StreamSource? {
        // Looks up the saved stream id under the station's mediaId. If there is no saved id, or no
        // stream has that id, the station's default source is returned instead.
        val selectedId = stationsState.value[station.mediaId] ?: return station.defaultSource()
        return station.streams.firstOrNull { it.id == selectedId } ?: station.defaultSource()
    }

    /**
     * Entries go in under the raw id as key, which is the same name the stationsState map is keyed
     * by.
     */
    suspend fun savePreference(id: String, value: String) {
        dataStore.edit { preferences ->
            preferences[stringPreferencesKey(id)] = value
        }
    }
}
