/*
 * Reads and writes app settings in a preference store, where every key is string-typed. The
 * station played last is kept as JSON built with the injected codec and Station.serializer(). That
 * JSON is decoded again by readLastStation, which backs both the live lastStationFlow and the
 * one-shot readSettings. Other settings are exposed only as raw Preferences through settingsFlow,
 * using the key constants in the companion.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SettingsRepository(
    context: Context,
    val json: JsonCodec,
) {

    val dataStore = context.settingsStore

    val settingsFlow: Flow<Preferences> =
        dataStore.data

    /**
     * The flow emits only when the decoded station differs from the previous one, so writes to
     * other settings do not re-emit the same station.
     */
    val lastStationFlow: Flow<Station?> =
        dataStore.data
            .map { readLastStation(it) }
            .distinctUntilChanged()

    /**
     * A missing key gives null, and so does a stored value that fails to decode; neither throws.
     */
    fun readLastStation(preferences: Preferences): Station? =
        preferences[LastStationKey]
            ?.let { runCatching { json.decode(Station.serializer(), it) }.getOrNull() }

    /**
     * Reads only the current snapshot of the store and then stops collecting.
     */
    suspend fun readSettings(): Station? =
        readLastStation(dataStore.data.first())

    /** Keeps the station played last, which playback resumes with. */
    suspend fun saveLastStation(station: Station) {
        dataStore.edit { it[LastStationKey] = json.encode(Station.serializer(), station) }
    }

    /**
     * All keys store strings, so non-text settings must be encoded as text by whoever reads or
     * writes them.
     */
    companion object {
        val ThemeModeKey = stringPreferencesKey("theme_mode")
        val DynamicColorKey = stringPreferencesKey("dynamic_color")
        val ServerKey = stringPreferencesKey("server")
        val AppleMusicKey = stringPreferencesKey("apple_music")
        val AnimatedArtworkKey = stringPreferencesKey("animated_artwork")
        val AnimatedArtworkWifiOnlyKey = stringPreferencesKey("animated_artwork_wifi_only")
        val SelectedCountryKey = stringPreferencesKey("selected_country")
        val LastStationKey = stringPreferencesKey("last_station")
        val ReplayBufferKey = stringPreferencesKey("replay_buffer")
        val ReplayBufferMinutesKey = stringPreferencesKey("replay_buffer_minutes")
    }
}
