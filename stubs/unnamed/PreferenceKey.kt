// Stand-in: Preferences.Key(name) as the code writes it (the real constructor is internal; a key is its name).
package unnamed

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

@Suppress("UNCHECKED_CAST", "FunctionName")
fun <T> PreferenceKey(name: String) = stringPreferencesKey(name) as Preferences.Key<T>
