package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.map

/**
 * The equalizer: store is the eq_presets DAO that renames go through; the band levels are kept in the
 * equalizer preference store as comma-separated gains.
 */
class EqualizerPresetRepository(@JvmField val store: EqPresetsDao, context: Context) {
    private val levels = context.equalizerStore

    @JvmField val settings = EqualizerSettings(CollectingFlow(levels.data.map { BandLevels(parse(it[GainsKey])) }))

    suspend fun setBandLevel(band: Int, gain: Float) {
        levels.edit {
            val gains = parse(it[GainsKey])
            gains[band] = gain
            it[GainsKey] = gains.joinToString(",")
        }
    }

    private fun parse(text: String?): FloatArray {
        val gains = FloatArray(FilterTables.frequencies.size)
        text?.split(',')?.forEachIndexed { i, gain -> if (i < gains.size) gains[i] = gain.toFloat() }
        return gains
    }

    companion object {
        val GainsKey = stringPreferencesKey("gains")
    }
}
