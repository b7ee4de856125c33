/*
 * Reads the station stored as JSON in a media item's metadata extras and defines what is told of
 * the current station and track. ReminderKey is the step that runs after a track name is
 * published: it looks the name up, publishes the name again with artwork when the lookup found
 * some, and hands the play to the loader's logger either way. WidgetRef holds the values the
 * widget and tile display.
 */
package unnamed

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.CoroutineScope

/** The station a media item or its metadata carries, as JSON in its extras (MiscUtils has the same reads). */
object StationLookup {
    @JvmStatic fun readStationFromBundle(metadata: MediaMetadata?, json: JsonCodec): Station? {
        // No metadata, no extras or no station entry each give null.
        val text = metadata?.extras?.getString("ru.evnotec.extra.STATION") ?: return null
        // runCatching turns malformed or mismatched JSON into null instead of an exception.
        return runCatching { json.decode(Station.serializer(), text) }.getOrNull()
    }

    @JvmStatic fun stationFromMediaItem(item: MediaItem?, json: JsonCodec) = readStationFromBundle(item?.mediaMetadata, json)
}

/** Told the station of each item the player moves to. */
fun interface StationCallback {
    fun invoke(station: Station)
}

/**
 * After a new track name is published: its cover is looked up and published with it, then the
 * loader's logger hears of the track (station, name, the lookup's page or null).
 */
class ReminderKey(
    private val loader: TrackMetadataLoader,
    private val name: TrackName,
    private val mediaId: String,
    private val station: Station?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val page = loader.source.lookup(name)
        // A null page or a page without artwork publishes nothing more, but the logger below still
        // runs, with the page or null.
        page?.artworkUrl?.let { loader.target.publishTrack(mediaId, name, it) }
        loader.logger.invoke(station, name, page)
    }
}

/** What the now-playing widget and tile show. */
data class WidgetRef(
    val station: String?,
    val title: String?,
    val artist: String?,
    val artwork: String?,
    val playing: Boolean,
    val artworkIsLogo: Boolean,
)
