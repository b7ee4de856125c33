package unnamed

import java.io.IOException
import kotlinx.coroutines.launch
import ru.evnotec.mobile.core.player.PlaybackService

/** The service's station callback (kind 22): the station the player moved to is kept as the last one, to resume with. */
class LoadCallback(private val service: PlaybackService, kind: Byte) : StationCallback {
    override fun invoke(station: MediaItemRecord) {
        service.scope.launch { service.mediaStore.saveLastStation(station) }
    }
}

/**
 * The service's data-source factories: 27 opens with the user-agent client's source and, when that
 * fails, with the plain client's; 4 reads through the recorder's capture over the factory's sources.
 */
class FileLogger(private val first: Any, private val second: StreamDataSource.Factory, private val kind: Byte) : StreamDataSource.Factory {
    override fun createDataSource(): StreamDataSource =
        if (kind.toInt() == 4) CaptureDataSource(first as StreamRecorder, second.createDataSource())
        else FallbackSource((first as StreamDataSource.Factory).createDataSource(), second.createDataSource())
}

private class FallbackSource(private val first: StreamDataSource, private val second: StreamDataSource) : StreamDataSource {
    private var current = first

    override fun open(dataSpec: StreamDataSpec): Long = try {
        current = first
        first.open(dataSpec)
    } catch (e: IOException) {
        first.close()
        current = second
        second.open(dataSpec)
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int) = current.read(buffer, offset, length)
    override fun close() = current.close()
    override fun getResponseHeaders() = current.getResponseHeaders()
    override fun getUri() = current.getUri()

    override fun addTransferListener(listener: StreamTransferListener) {
        first.addTransferListener(listener)
        second.addTransferListener(listener)
    }
}

/** The service's settings and favourites under the names the start tasks use. */
val PlaybackService.settings: SettingsRepository get() = mediaStore
val PlaybackService.favorites: FavoritesRepository get() = analyticsTracker

/** The playable item of a saved station. */
suspend fun MediaBrowseRepository.findItem(station: MediaItemRecord): androidx.media3.common.MediaItem? = findItem(station.id)

/** A flow the start tasks watch, as it is (the code's merged flow-mapping class, kind 4). */
class FlowMapping(flow: kotlinx.coroutines.flow.Flow<*>, kind: Int) : kotlinx.coroutines.flow.Flow<Any?> by flow as kotlinx.coroutines.flow.Flow<Any?>

/** Shows the service's now-playing state on the home-screen widgets and tile. */
suspend fun PlaybackService.updatePlayerUi() {
    (playbackState.value as? WidgetRef)?.let { NowPlayingWidget.update(applicationContext, it) }
}

/** The service's alarm scheduler under the name the sleep timer uses. */
val PlaybackService.scheduler: AlarmScheduler get() = networkMonitor
