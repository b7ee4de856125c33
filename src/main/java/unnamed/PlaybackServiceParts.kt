/*
 * Supplies the playback service's helpers for building the player, opening streams, notifications,
 * start and shutdown tasks, and answering controllers. LibrarySessionCallback runs each controller
 * request as a future in the service scope, and uses the library, StreamResolver and
 * PlaybackQueueLoader to turn ids into playable items. Stream bytes come from the data-source
 * factories, where FallbackSource switches to a second source when the first fails to open. Sound
 * leaves through EqualizerRenderersFactory's filtered sink. The last station is saved on each
 * station change and at shutdown, and playback resumption reads it back.
 */
package unnamed

import androidx.media3.common.MediaItem
import java.io.IOException
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import ru.evnotec.mobile.core.player.PlaybackService

/** The service's station callback (kind 22): the station the player moved to is kept as the last one, to resume with. */
class LastStationSaver(private val service: PlaybackService, kind: Byte) : StationCallback {
    /**
     * Launching returns at once, so the callback never waits on storage. The save runs later in
     * the service scope, and not at all if that scope is cancelled first.
     */
    override fun invoke(station: Station) {
        service.scope.launch { service.settings.saveLastStation(station) }
    }
}

/**
 * The service's data-source factories: 27 opens with the user-agent client's source and, when that
 * fails, with the plain client's; 4 reads through the recorder's capture over the factory's sources.
 */
class FileLogger(private val first: Any, private val second: DataSource.Factory?, private val kind: Byte) : DataSource.Factory {
    /** NamedLock's per-name lock file under the same name: only its name. */
    constructor(lockName: String) : this(lockName, null, -1)

    /**
     * Kind 4 wraps a fresh source from the second factory in the recorder's capture, and every
     * other kind builds a FallbackSource from both factories. Both paths need second to be
     * non-null, as the !! throws otherwise.
     */
    override fun createDataSource(): DataSource =
        if (kind.toInt() == 4) CaptureDataSource(first as StreamRecorder, second!!.createDataSource())
        else FallbackSource((first as DataSource.Factory).createDataSource(), second!!.createDataSource())
}

/**
 * Opens the first source and, only when that open throws IOException, the second. Reads, close,
 * headers and URI then go to whichever one opened.
 */
private class FallbackSource(private val first: DataSource, private val second: DataSource) : DataSource {
    private var current = first

    override fun open(dataSpec: DataSpec): Long = try {
        // This is reset on every open, so a source that fell back once tries the first again when
        // reopened.
        current = first
        first.open(dataSpec)
    } catch (e: IOException) {
        // The failed source is closed before the switch so it holds nothing while the second is
        // used. If the second open throws too, that exception reaches the caller.
        first.close()
        current = second
        second.open(dataSpec)
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int) = current.read(buffer, offset, length)
    override fun close() = current.close()
    override fun getResponseHeaders() = current.getResponseHeaders()
    override fun getUri() = current.getUri()

    override fun addTransferListener(listener: TransferListener) {
        first.addTransferListener(listener)
        second.addTransferListener(listener)
    }
}

/** The playable item of a saved station. */
suspend fun MediaBrowseRepository.findItem(station: Station): androidx.media3.common.MediaItem? = findItem(station.id)

/** A flow the start tasks watch, as it is (the code's merged flow-mapping class, kind 4). */
class FlowMapping(flow: kotlinx.coroutines.flow.Flow<*>, kind: Int) : kotlinx.coroutines.flow.Flow<Any?> by flow as kotlinx.coroutines.flow.Flow<Any?>

/** Shows the service's now-playing state on the home-screen widgets and tile. */
suspend fun PlaybackService.updatePlayerUi() {
    (playbackState.value as? WidgetRef)?.let { NowPlayingWidget.update(applicationContext, it) }
}

/** The stations the service plays: found through its library, made playable with their chosen stream. */
val PlaybackService.stationRepository get() = ServiceStations(this)

class ServiceStations(private val service: PlaybackService) {
    suspend fun getStation(id: String) = service.library.findCachedItem(id)

    // The server config's answer for the station goes in as the artwork URL, and the dispatcher
    // provider's stream lookup as the stream, so the item carries the stream chosen for that
    // station.
    fun toMediaItem(station: Station) =
        station.createMediaItem(service.serverConfig.resolveServer(station), service.json, service.library.dispatcherProvider.findStation(station))
}

/** A station's playable item for one of its streams. */
fun Station.createMediaItem(artworkUrl: String?, json: JsonCodec, stream: StreamSource?) = buildMediaItem(this, artworkUrl, json, stream)

fun MediaItem.toStationOrNull(json: JsonCodec) = StationLookup.stationFromMediaItem(this, json)

/** The folder a controller's item stands for: the library's parent-id extra. */
val androidx.media3.common.MediaMetadata.parentId get() = extras?.getString("androidx.media3.session.PARENT_ID")

/** The service's preference store: the app's settings. */
class Preferences(@JvmField val dataStore: androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>) : ModeController

/**
 * The player builder's suppliers: 2 gives the renderers factory, 1 the media-source factory, 3 the
 * default media-source factory of the service's context.
 */
class PlayerBuilderSupplier(private val value: Any, private val kind: Byte) : java.util.function.Supplier<Any> {
    /**
     * Kind 3 builds a fresh DefaultMediaSourceFactory from the context on every get. Every other
     * kind hands back the stored value unchanged, so the caller must cast it to the type it
     * expects.
     */
    override fun get(): Any = if (kind.toInt() == 3) DefaultMediaSourceFactory(value as android.content.Context) else value
}

/** The renderers factory: the player's audio goes through the equalizer's filter. */
class EqualizerRenderersFactory(service: PlaybackService, private val filter: CoefficientFilter) : DefaultRenderersFactory(service) {
    /**
     * The sink is built the same way whatever the two flags say, with the equalizer's filter as
     * its only audio processor, so the player's audio passes through it.
     */
    override fun buildAudioSink(context: android.content.Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean) =
        DefaultAudioSink(arrayOf(filter))
}

/** Listeners the service puts on the player; what they do besides listening is not known from the code. */
class PlayerTracker(player: ExoPlayer) : PlayerListener

class AudioOffloadManager(service: PlaybackService) : PlayerListener

/** The media notification's id (NotificationIdProvider): one notification for the one session. */
class FixedNotificationIdProvider(kind: Byte) : NotificationIdProvider {
    /**
     * Every session gets the same id, so each update replaces the one notification instead of
     * adding another.
     */
    override fun getNotificationId(session: MediaLibrarySession) = 1001
}

/** Hands the notification provider to the service on its main thread. */
class NotificationProviderInstaller(private val service: PlaybackService, private val provider: DefaultMediaNotificationProvider, kind: Byte) : Runnable {
    override fun run() = service.setMediaNotificationProvider(provider)
}

/** The service's start tasks: 1 shows each now-playing state on the widgets, 2 refreshes them as the favourites change. */
class ServiceCoroutine(private val service: PlaybackService, completion: Continuation<*>?, private val kind: Byte) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        if (kind.toInt() == 1) service.refreshAfterDelay() else service.syncFavoritesOnStart()
}

/** Before the service goes: the station the player has is kept as the last one, to resume with. */
class ShutdownAction(private val service: PlaybackService, completion: Continuation<*>?, kind: Byte) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The safe calls pass null on when there is no session or player, and when the lookup
        // yields no station nothing is saved. Unlike in LastStationSaver, the save is awaited
        // here, so it finishes before this task does.
        StationLookup.stationFromMediaItem(service.session?.getPlayer()?.getCurrentMediaItem(), service.json)?.let { service.settings.saveLastStation(it) }
    }
}

/**
 * The library session's callback: controllers browse the library (root, favourites, my stations),
 * search it, and play its items, which the queue loader and stream resolver make playable; with
 * nothing queued, play resumes the last station.
 */
class LibrarySessionCallback(private val service: PlaybackService) : MediaLibrarySession.Callback {
    /**
     * Each answer runs as a coroutine in the service scope and is handed back as a future, so the
     * session's callbacks return at once while the work suspends. Cancelling that scope also ends
     * any pending answers.
     */
    private fun <T> answer(block: suspend () -> T) = service.scope.future { block() }

    /**
     * A null list becomes an error result. Otherwise StreamResolver.paginate cuts the requested
     * page from the list, and the result is stamped with the elapsed-realtime clock.
     */
    private fun items(items: List<*>?, page: Int, pageSize: Int, params: android.os.Bundle?) =
        if (items == null) LibraryResult.ofError(-3)
        else LibraryResult(0, android.os.SystemClock.elapsedRealtime(), params, null, StreamResolver.paginate(page, pageSize, items), 3)

    override fun onGetLibraryRoot(session: MediaLibrarySession, controller: ControllerInfo, params: android.os.Bundle?) = answer {
        LibraryResult(0, android.os.SystemClock.elapsedRealtime(), params, null, service.library.findItem("root"), 2)
    }

    override fun onGetItem(session: MediaLibrarySession, controller: ControllerInfo, mediaId: String) = answer {
        SwitchableSuspendLambda(service, mediaId, 16).invoke(this as kotlinx.coroutines.CoroutineScope) as LibraryResult
    }

    override fun onGetChildren(session: MediaLibrarySession, controller: ControllerInfo, parentId: String, page: Int, pageSize: Int, params: android.os.Bundle?) =
        answer { items(service.library.loadChildren(parentId), page, pageSize, params) }

    override fun onSearch(session: MediaLibrarySession, controller: ControllerInfo, query: String, params: android.os.Bundle?) = answer {
        // The search runs here only for its effect, and the answer carries no items.
        // onGetSearchResult runs the same query again to build the page it returns.
        service.library.search(query)
        LibraryResult(0, android.os.SystemClock.elapsedRealtime(), params, null, null, 1)
    }

    override fun onGetSearchResult(session: MediaLibrarySession, controller: ControllerInfo, query: String, page: Int, pageSize: Int, params: android.os.Bundle?) =
        answer { items(service.library.search(query), page, pageSize, params) }

    /**
     * Each call makes a new StreamResolver, and items it resolves to null are dropped, so the
     * controller may get back fewer items than it sent.
     */
    override fun onAddMediaItems(session: MediaLibrarySession, controller: ControllerInfo, items: List<MediaItem>) =
        answer { items.mapNotNull { StreamResolver(service).resolveStream(it) } }

    /**
     * The start index and position go to PlaybackQueueLoader together with the items and a fresh
     * resolver, and its load result is the answer.
     */
    override fun onSetMediaItems(session: MediaLibrarySession, controller: ControllerInfo, items: List<MediaItem>, startIndex: Int, startPositionMs: Long) =
        answer { PlaybackQueueLoader(items, service, startIndex, startPositionMs, StreamResolver(service)).load() }

    /**
     * With no saved last station, the future fails with UnsupportedOperationException.
     */
    override fun onPlaybackResumption(session: MediaLibrarySession, controller: ControllerInfo) =
        answer { service.resolveLastStation() ?: throw UnsupportedOperationException() }
}
