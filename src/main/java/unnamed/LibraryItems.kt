package unnamed

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

// The names MediaBrowseRepository builds the media library's items with.

/** The station search the library's search asks is the station catalogue. */
typealias StationSearchRepository = StationRepository

/** A record's id in the library is its station id. */
val MediaItemRecord.resolvedId get() = id

/** The stream the library offers for a station: the one the user chose, else the default. */
fun LibraryRepository.toPlaybackInfo(record: MediaItemRecord) = findStation(record)

/**
 * A playable library item for [station]: its name and artwork, the station as JSON and the chosen
 * stream's id in the extras for the service to resolve. A station without a stream gives null.
 */
fun buildMediaItem(station: MediaItemRecord, artworkUrl: String?, json: JsonCodec, stream: Track?): MediaItem? {
    stream ?: return null
    val extras = Bundle()
    extras.putString("ru.evnotec.extra.STATION", json.encode(MediaItemRecord.serializer(), station))
    extras.putString("ru.evnotec.extra.STREAM_ID", stream.id)
    val metadata = MediaMetadata.Builder()
        .setTitle(station.name)
        .setArtworkUri(artworkUrl?.let(Uri::parse))
        .setIsBrowsable(false)
        .setIsPlayable(true)
        .setExtras(extras)
        .build()
    return MediaItem.Builder().setMediaId(station.id).setMediaMetadata(metadata).build()
}
