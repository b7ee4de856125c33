/*
 * Bundles many unrelated suspend actions behind one callable type: each instance stores a kind
 * code plus up to two captured values, and invoke switches on the kind to cast those values and
 * run one action. The actions include widget session teardown, clipboard copies, database edits,
 * playback service queries, flow collection, network callbacks, file deletion and scrolling. Some
 * branches also cast the invocation argument, so the caller must pass the type that branch
 * expects, or a ClassCastException follows. Branch 26 builds a kind 25 instance of this same
 * class, so both depend on the same argument order.
 */
package unnamed

import android.content.ClipData
import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.textclassifier.TextClassifier
import androidx.datastore.preferences.core.edit
import androidx.media3.common.MediaItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import ru.evnotec.mobile.MainActivity
import ru.evnotec.mobile.RadioXApplication
import ru.evnotec.mobile.core.player.PlaybackService

/**
 * One suspend block per [kind]; each block works on the captured [first] and
 * [second] values and, for some kinds, on the invocation argument.
 */
class SwitchableSuspendLambda : suspend (Any?) -> Any? {
    /**
     * Chooses the branch in invoke and is fixed at construction; any value outside 0 to 28,
     * including negative bytes, falls through to the scroll branch.
     */
    private val kind: Byte
    private val first: Any?
    private val second: Any?
    private val flag: Boolean

    /**
     * Only kind 27 uses this constructor; flag decides whether first is added to or removed from
     * owner.items.
     */
    constructor(flag: Boolean, owner: TrackedItems, item: Any?) {
        // Sets flag as well as the fields, so kind 27 can take either its add or its remove path.
        kind = 27
        this.flag = flag
        second = owner
        first = item
    }

    /**
     * This constructor always leaves flag false, so a kind 27 instance built here only removes
     * first from the items.
     */
    constructor(first: Any?, second: Any?, kind: Byte) {
        this.kind = kind
        this.first = first
        this.second = second
        flag = false
    }

    /**
     * Leaves first null, which suits kinds that read only second or the invocation argument, such
     * as 0, 10, 11, 13, 23 and 28.
     */
    constructor(second: Any?, kind: Byte) {
        this.kind = kind
        first = null
        this.second = second
        flag = false
    }

    /**
     * Only kinds 0, 10, 11, 13, 23 and 28 read arg; every other kind ignores it. The result is
     * whatever the chosen branch yields, and most branches yield Unit.
     */
    override suspend fun invoke(arg: Any?): Any? {
        return when (kind.toInt()) {
            0 -> {
                // Builds the session key from the widget id and removes it from the manager's map.
                // If no session is stored under that key, nothing else happens.
                val key = WidgetKeys.sessionKey((second as AppWidgetId).appWidgetId)
                val entry = (arg as GlanceSessionManager).sessions.remove(key) as GlanceSession?
                if (entry != null) {
                    (entry.eventChannel as SendChannel<*>).close()
                    // Closes the event channel first, then marks the session closed and cancels
                    // its job.
                    entry.isOpen.set(false)
                    entry.sessionJob.cancel(null)
                }
                Unit
            }
            1 -> {
                val context = first as Context
                val widget = second as GlanceAppWidgetReceiver
                try {
                    // Any other Throwable is logged under the "GlanceAppWidget" tag rather than
                    // rethrown, so this branch returns Unit even when the call fails.
                    GlanceAppWidgetManager(context).setReceiverWidget(widget, widget.glanceAppWidget())
                } catch (e: CancellationException) {
                    // cancellation is ignored
                } catch (e: Throwable) {
                    Log.e("GlanceAppWidget", "Error in Glance App Widget", e)
                }
                Unit
            }
            2 -> {
                // The branch result is whatever collect returns once the wrapped state flow stops.
                val flow = HeldFlow.of((first as FlowStateHolder).state.flow)
                flow.flow.collect(ValueForwarder(second as ValueReceiver, 4))
            }
            3 -> {
                val clipboard = first as Clipboard
                // Kinds 3 and 21 share this clipboard path. Both use a plain-text clip labelled
                // "track"; here the text is the captured string itself.
                val clip = ClipData.newPlainText("track", second as String)
                (clipboard as AndroidClipboard).manager.nativeClipboard().setPrimaryClip(clip)
                Unit
            }
            4 -> {
                val repository = (first as EntryListModel).repository
                val id = (second as HistoryEntry).id
                val db = repository.dao.database
                // The row is deleted through the database of the repository's dao, using the
                // entry's id.
                RoomDatabase.perform(HistoryRowDelete(id, 3), db, false, true)
                Unit
            }
            5 -> {
                HistoryTasks.run(first as HistoryTaskScope, second as HistoryInsertTask)
            }
            6 -> {
                val activity = first as MainActivity
                // Suspends until the favorites flow emits its first list. If that flow completes
                // without emitting, first() throws NoSuchElementException.
                val stations = activity.favorites.stations.first() as List<*>
                val id = second as String
                // If no station matches the id, nothing is played and the branch still returns
                // Unit.
                val station = stations.firstOrNull { (it as Station).id == id } as Station?
                if (station != null) {
                    val connection = activity.playerConnection
                    connection.execute(PlayStationsAction(stations, station, connection, 23))
                }
                Unit
            }
            7 -> {
                (first as CollectingFlow).collect(ValueForwarder(second as FlowValueReceiver, 5))
            }
            8 -> {
                val repository = (first as ItemListModel).repository
                val ids = (second as List<*>).map { (it as Item).id }
                val dao = repository.dao
                // current time truncated to whole seconds
                val timestamp = System.currentTimeMillis() / 1000L * 1000L
                // For example, a clock of 1700000123456 ms gives 1700000123000. The ids keep the
                // order of the captured list.
                RoomDatabase.runInTransaction(dao.database, UserStationsReorder(dao, ids, timestamp, null, 1) as suspend () -> Any?)
                Unit
            }
            9 -> {
                val repository = (first as ItemListModel).repository
                val id = (second as Item).id
                repository.delete(id)
                Unit
            }
            10 -> {
                val fetcher = second as NetworkFetcher
                val response = arg as HttpResponseData
                // A response without a body throws IllegalStateException with the message "body ==
                // null", so no result is built.
                val body = response.body ?: error("body == null")
                val source = fetcher.toImageSource(body)
                // The MIME type is worked out from the fetcher's url together with the response's
                // content-type header.
                val mimeType = NetworkFetcher.getMimeType(fetcher.url, response.networkHeaders.contentType())
                SourceFetchResult(source, mimeType, ImageDataSource.NETWORK)
            }
            11 -> {
                val observer = second as NetworkMonitor
                val scope = arg as ProducerScope<Any?>
                val callback = NetworkAvailabilityCallback(scope, 0)
                // Registers the callback before handing the producer scope, observer and callback
                // to awaitClose. This branch stays suspended there while the scope is open.
                observer.connectivityManager.registerDefaultNetworkCallback(callback)
                ChannelUtils.awaitClose(scope, UnregisterCallbackBlock(observer, callback, 11))
                Unit
            }
            12 -> {
                val state = (first as DraggableNode).state
                // The captured second value is the drag block, and it runs with user-input
                // priority.
                state.drag(MutatePriority.UserInput, second as suspend (Any?) -> Unit)
                Unit
            }
            13 -> {
                // Launches the helper job in the caller's scope before waiting. The received value
                // becomes this branch's result.
                val job = CoroutineBuilders.launch(arg as CoroutineScope, null, AwaitCancellationBlock(2, null, 2), 3)
                try {
                    (second as SuspendChannel).receive()
                } finally {
                    // The job started above is cancelled with cancel(null) even when receive() throws or the
                    // coroutine is cancelled.
                    job.cancel(null)
                }
            }
            14 -> {
                val block = first as suspend (BlockScope) -> Any?
                block(second as BlockScope)
            }
            15 -> {
                // A null classifier gives null without running the block; otherwise the block's
                // own result is returned.
                val classifier = first as TextClassifier?
                if (classifier != null) {
                    val block = second as suspend (TextClassifier) -> Any?
                    block(classifier)
                } else {
                    null
                }
            }
            16 -> {
                val library = (first as PlaybackService).library
                val item = library.findItem(second as String) as MediaItem?
                if (item != null) {
                    // A found item is verified and then wrapped in a result stamped with the
                    // current elapsed-realtime clock. A missing id gives the error result instead.
                    LibraryResult.verifyMediaItem(item)
                    LibraryResult(0, SystemClock.elapsedRealtime(), null, null, item, 2)
                } else {
                    LibraryResult.ofError(-3)
                }
            }
            17 -> {
                val settings = (first as PlaybackService).equalizerRepository.settings
                // Forwards every emitted equalizer level to the captured controller until the
                // collection ends.
                settings.levels.collect(ValueForwarder(second as EqualizerController, 6))
            }
            18 -> {
                val settings = (first as PlaybackService).settings
                val station = second as Station
                // Writes the station into the settings' preferences store through a single edit
                // call.
                settings.dataStore.edit(LastStationEdit(settings, station, null, 3))
                Unit
            }
            19 -> {
                val widget = NowPlayingWidget
                val context = (first as PlaybackService).applicationContext
                widget.update(context, second as WidgetRef)
                Unit
            }
            20 -> {
                val service = first as PlaybackService
                val state = service.scheduler.scheduleState
                // distinctUntilChanged drops consecutive equal values. collectLatest then cancels
                // the running collector block each time a new distinct value arrives.
                val flow = SleepTimerEndFlow(state, 6).distinctUntilChanged()
                flow.collectLatest(SleepTimerCollector(second as Player, service, null) as suspend (Any?) -> Unit)
                Unit
            }
            21 -> {
                val clipboard = first as Clipboard
                val clip = ClipData.newPlainText("track", (second as NowPlayingTrack).displayText())
                (clipboard as AndroidClipboard).manager.nativeClipboard().setPrimaryClip(clip)
                Unit
            }
            22 -> {
                val favorites = (first as StationListModel).favorites
                favorites.toggleFavorite(second as Station)
                Unit
            }
            23 -> {
                val application = second as RadioXApplication
                val scope = arg as CoroutineScope
                // Wraps the application's favorites flow with a 1000 ms argument and collects it
                // in the caller's scope.
                val flow = FlowUtils.withDelay(application.favorites.stations, 1000L)
                flow.collect(ShortcutsCollector(scope, application))
                Unit
            }
            24 -> {
                val target = first as ModeOperation
                // The branch returns whatever perform returns.
                target.perform(second as OperationSource, 1)
            }
            25 -> {
                val store = second as RecordingsStorage
                val file = (first as RecordingEntry).file
                // Both files are deleted before store.loadRecordings() runs, and that happens whether or not
                // either delete succeeds.
                file.delete()
                // The metadata file is derived from the recording's own file.
                RecordingsStorage.metadataFile(file).delete()
                store.loadRecordings()
                Unit
            }
            26 -> {
                val store = (first as RecordingsModel).storage
                val file = second as RecordingEntry
                // Builds the kind 25 instance with the entry first and the storage second,
                // matching the casts in that branch, and runs it with Dispatchers.IO.
                CoroutineBuilders.withContext(Dispatchers.IO, SwitchableSuspendLambda(file, store, 25))
                Unit
            }
            27 -> {
                val items = (second as TrackedItems).items
                // flag true adds first to the items; false removes it.
                if (flag) {
                    items.add(first)
                } else {
                    items.remove(first)
                }
                Unit
            }
            28 -> {
                val owner = second as LastValueOwner
                val scope = arg as CoroutineScope
                val flow = owner.source.flow()
                // Collects the owner's source flow with a collector that is given the owner and
                // the caller's scope.
                flow.collect(LastValueCollector(7, owner, scope, false))
                Unit
            }
            else -> {
                val delta = first as ScrollDelta
                // The sign is -1 when delta.reverse is true and 1 otherwise.
                val sign = if (delta.reverse) -1.0f else 1.0f
                val state = (second as ScrollingNode).state
                // For example, a delta of 5.0 with reverse set gives an offset of -5.0.
                val offset = delta.delta * sign
                state.dispatchDelta(offset, false)
                Unit
            }
        }
    }
}
