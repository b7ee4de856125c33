// Stand-in: the R8 helper holder e93 (o = DataStore's Preferences edit).
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

object e93 {
    @Suppress("UNCHECKED_CAST")
    suspend fun o(store: DataStore<Preferences>, transform: Any) = store.edit(transform as suspend (MutablePreferences) -> kotlin.Unit)
}
