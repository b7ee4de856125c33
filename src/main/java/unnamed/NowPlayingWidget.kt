/*
 * Keeps now-playing metadata in a preferences DataStore and reads it back as WidgetRef values.
 * update writes a new value only when it differs from the stored one, then refreshes the media
 * widget and asks the playback tile to listen.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.service.quicksettings.TileService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.first as firstValue
import androidx.datastore.preferences.core.edit

import ru.evnotec.mobile.system.PlaybackTileService

object NowPlayingWidget {
    val station = PreferenceKey<String>("station")
    val title = PreferenceKey<String>("title")
    val artist = PreferenceKey<String>("artist")
    val artwork = PreferenceKey<String>("artwork")
    val playing = PreferenceKey<Boolean>("playing")
    val artworkIsLogo = PreferenceKey<Boolean>("artwork_is_logo")

    /**
     * Missing playing and artworkIsLogo keys read as false. Only title turns an empty string back
     * into null.
     */
    fun dataFlow(context: Context): Flow<WidgetRef> {
        return context.widgetDataStore.data.map { data ->
            WidgetRef(
                station = data[station],
                title = data[title]?.ifEmpty { null },
                artist = data[artist],
                artwork = data[artwork],
                playing = data[playing] ?: false,
                artworkIsLogo = data[artworkIsLogo] ?: false
            )
        }
    }

    suspend fun update(context: Context, info: WidgetRef) {
        val current = dataFlow(context).firstValue()
        // Nulls are stored as "". A ref with a null station is stored as "" and read back as "",
        // so repeating the same update compares unequal and writes again.
        if (current == info) return
        context.widgetDataStore.edit { prefs ->
            prefs[station] = info.station ?: ""
            prefs[title] = info.title ?: ""
            prefs[artist] = info.artist ?: ""
            prefs[artwork] = info.artwork ?: ""
            prefs[playing] = info.playing
            prefs[artworkIsLogo] = info.artworkIsLogo
        }

        // edit has finished writing by this point, so the widget and tile refresh after the new
        // values are stored.
        MediaWidget(1).updateAll(context)
        TileService.requestListeningState(
            context,
            ComponentName(context, PlaybackTileService::class.java)
        )
    }
}
