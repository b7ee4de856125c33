/*
 * Holds the adapters that coroutines run for the playback service, favourites and recordings. They
 * cover the sleep timer's end as a flow and a collector that runs the timer, a recordings reload
 * on the IO dispatcher, a collector that rebuilds launcher shortcuts, and an action that queues
 * stations in a media browser.
 */
package unnamed

import androidx.media3.common.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ru.evnotec.mobile.RadioXApplication
import ru.evnotec.mobile.core.player.PlaybackService

// The names SwitchableSuspendLambda's app kinds read on the entry points, the favourites and the recordings.

/** The schedule's flows: kind 6 is the time the sleep timer ends, or null. */
class SleepTimerEndFlow(private val state: Flow<Any?>, private val kind: Int) : Flow<Any?> by state.map({ (it as ScheduleState).stop?.stop })

/** Kind 20's collector: runs the sleep timer to the time it gets; a newer time cancels the running one. */
class SleepTimerCollector(private val player: Player, private val service: PlaybackService, completion: Any?) : suspend (Any?) -> kotlin.Unit {
    // The player must also be a PlaybackTarget or the cast throws; a null deadline passes on as
    // null.
    override suspend fun invoke(deadline: Any?) = SleepTimerSuspendLambda(player as PlaybackTarget, service).run(deadline as Long?)
}

/** The station list's model; favorites adds or removes a station. */
class StationListModel(@JvmField val favorites: FavoritesRepository)

/** Kinds 25 and 26: the storage reloads its list of recordings. */
suspend fun RecordingsStorage.loadRecordings() = withContext(Dispatchers.IO) { SuspendBlock(this@loadRecordings, null, 8).invokeSuspend(Unit) }

/** Kind 23's collector: each settled list of favourite stations becomes the launcher shortcuts, with their logos from the server. */
class ShortcutsCollector(private val scope: kotlinx.coroutines.CoroutineScope, private val application: RadioXApplication) : FlowCollector<Any?> {
    /**
     * A logo URL the server config cannot resolve becomes an empty string.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) =
        TaggedDispatcher(0).createShortcuts(application, value as List<Station>) { application.serverConfig.resolveUrl(it).orEmpty() }
}

/** Kind 6's action: the controller queues the favourite stations and plays [station]; the service resolves each by its id. */
class PlayStationsAction(private val stations: List<*>, private val station: Station, connection: PlayerConnection, kind: Int) : (MediaBrowser) -> Any? {
    /**
     * Each item carries only the station id as its media id. The start index is the station's
     * place in the list, or -1 when it is absent.
     */
    override fun invoke(browser: MediaBrowser): Any? =
        browser.play(stations.map { MediaItem.Builder().setMediaId((it as Station).id).build() }, stations.indexOf(station))
}
