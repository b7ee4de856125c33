/*
 * Keeps the band levels as one comma-separated string in the equalizer preference store, and named
 * presets as eq_presets rows. Levels come out through a flow that parses the string into one gain
 * per filter frequency. setBandLevel and apply rewrite that string inside a store edit, while
 * presets and save run SQL through RoomDatabase.perform. Applying a preset copies its gains text
 * unchanged into the levels key.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.UUID
import kotlinx.coroutines.flow.map

/**
 * The equalizer: store is the eq_presets DAO that new presets and renames go through; the band levels are kept in the
 * equalizer preference store as comma-separated gains.
 */
class EqualizerPresetRepository(@JvmField val store: EqPresetsDao, context: Context) {
    private val levels = context.equalizerStore

    /**
     * A missing key parses to all zeros, so every emission has one gain per frequency.
     */
    @JvmField val settings = EqualizerSettings(CollectingFlow(levels.data.map { BandLevels(parse(it[GainsKey])) }))

    suspend fun setBandLevel(band: Int, gain: Float) {
        levels.edit {
            // Reading and writing inside one edit keeps concurrent band changes from overwriting
            // each other; a band outside 0 to 11 throws.
            val gains = parse(it[GainsKey])
            gains[band] = gain
            it[GainsKey] = gains.joinToString(",")
        }
    }

    /** The saved presets, oldest first. */
    suspend fun presets(): List<EqPreset> = RoomDatabase.perform({ connection: DbConnection ->
        connection.prepare("SELECT id, name, gains FROM eq_presets ORDER BY created_at").use {
            buildList { while (it.step()) add(EqPreset(it.getText(0), it.getText(1), it.getText(2))) }
        }
    } as (Nothing) -> Any?, store.database, true, false) as List<EqPreset>

    /** Stores [gains] as a new preset named [name], created now. */
    suspend fun save(name: String, gains: List<Float>) {
        RoomDatabase.perform({ connection: DbConnection ->
            connection.prepare("INSERT INTO eq_presets (id, name, gains, created_at) VALUES (?, ?, ?, ?)").use {
                // A random id lets two presets share a name.
                it.bindText(1, UUID.randomUUID().toString())
                it.bindText(2, name)
                it.bindText(3, gains.joinToString(","))
                it.bindLong(4, System.currentTimeMillis())
                it.step()
            }
        } as (Nothing) -> Any?, store.database, false, true)
    }

    /** A picked preset's gains become the band levels. */
    suspend fun apply(preset: EqPreset) {
        levels.edit { it[GainsKey] = preset.gains }
    }

    private fun parse(text: String?): FloatArray {
        val gains = FloatArray(FilterTables.frequencies.size)
        // Extra entries are dropped and missing ones stay 0, so "1.5,-2" gives 1.5, -2 and ten
        // zeros. A blank entry throws NumberFormatException.
        text?.split(',')?.forEachIndexed { i, gain -> if (i < gains.size) gains[i] = gain.toFloat() }
        return gains
    }

    companion object {
        val GainsKey = stringPreferencesKey("gains")
    }
}

/** An eq_presets row: its gains as the comma-separated text the levels are stored in. */
class EqPreset(@JvmField val id: String, @JvmField val name: String, @JvmField val gains: String)
