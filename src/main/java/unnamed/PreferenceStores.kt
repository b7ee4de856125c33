package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

private val stores = HashMap<File, DataStore<Preferences>>()

/** The preferences store of this name, one per file. */
fun Context.preferencesStore(name: String): DataStore<Preferences> =
    File(applicationContext.filesDir, "datastore/$name.preferences_pb").let { file ->
        synchronized(stores) { stores.getOrPut(file) { PreferenceDataStoreFactory.create { file } } }
    }

val Context.accountDataStore get() = preferencesStore("account")

val Context.settingsStore get() = preferencesStore("settings")
