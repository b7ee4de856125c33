/*
 * Mirrors the now-playing data onto the quick-settings tile while the tile is listening, and
 * toggles playback on a tap. A scope made in onStartListening collects NowPlayingWidget's data
 * flow into show, and onStopListening cancels it, so the tile is updated only between those two
 * calls.
 */
package ru.evnotec.mobile.system

import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.evnotec.mobile.R
import ru.evnotec.mobile.widget.togglePlayback
import ru.evnotec.mobile.widget.withPlayer
import unnamed.NowPlayingWidget
import unnamed.WidgetRef

/** The quick-settings tile: shows the station and track now playing and plays or pauses on a tap. */
class PlaybackTileService : TileService() {
    private var scope: CoroutineScope? = null

    override fun onStartListening() {
        // A fresh MainScope each time listening starts, so show always runs on the main thread.
        scope = MainScope().also { it.launch { NowPlayingWidget.dataFlow(this@PlaybackTileService).collect(::show) } }
    }

    override fun onStopListening() {
        scope?.cancel()
        scope = null
    }

    override fun onClick() = withPlayer { it.togglePlayback() }

    private fun show(info: WidgetRef) {
        val tile = qsTile ?: return
        tile.state = if (info.playing) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
        // A null or empty station name falls back to the app's name.
        tile.label = info.station?.ifEmpty { null } ?: getString(R.string.app_name)
        // Blank parts are dropped: artist "A" with a blank title gives "A", and artist "A" with
        // title "T" gives "A — T".
        tile.subtitle = listOfNotNull(info.artist, info.title).filter { it.isNotBlank() }.joinToString(" — ")
        tile.updateTile()
    }
}
