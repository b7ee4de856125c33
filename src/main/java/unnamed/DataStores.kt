/*
 * Gives every Context one Preferences DataStore per named file under the app's files directory,
 * built on first use and cached process-wide by file path. Using applicationContext makes the path
 * the same whichever Context asks.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

private val stores = HashMap<String, DataStore<Preferences>>()

/** The preferences store kept in files/datastore/[name].preferences_pb, one per file. */
private fun Context.preferencesStore(name: String): DataStore<Preferences> {
    val file = File(applicationContext.filesDir, "datastore/$name.preferences_pb")
    // The lock makes lookup and creation one step, since DataStore allows only one active instance
    // per file.
    return synchronized(stores) { stores.getOrPut(file.path) { PreferenceDataStoreFactory.create { file } } }
}

val Context.settingsStore get() = preferencesStore("settings")

val Context.accountDataStore get() = preferencesStore("account")

val Context.alarmDataStore get() = preferencesStore("alarm")

val Context.libraryStore get() = preferencesStore("library")

val Context.widgetDataStore get() = preferencesStore("widget")
val Context.equalizerStore get() = preferencesStore("equalizer")
val Context.timerStore get() = preferencesStore("timer")
