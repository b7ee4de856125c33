/*
 * Turns a media item that may hold only an id into a playable item. Items that already carry a
 * local configuration pass through unchanged. Otherwise the station is rebuilt from the item's own
 * data or fetched by mediaId from the station repository. The stream named in the item's extras is
 * used when it matches one of the station's streams; otherwise the repository builds the item.
 */
package unnamed

import androidx.media3.common.MediaItem
import ru.evnotec.mobile.core.player.PlaybackService

class StreamResolver(
    private val playbackService: PlaybackService,
) {
    suspend fun resolveStream(item: MediaItem): MediaItem? {
        // A non-null local configuration means the item already has what playback needs, so no
        // lookup is done.
        item.localConfiguration?.let {
            return item
        }
        // Data decoded from the item is tried first, then the repository; null means the station
        // cannot be found.
        val station = item.toStationOrNull(playbackService.json)
            ?: playbackService.stationRepository.getStation(item.mediaId)
            ?: return null
        val streamId = item.mediaMetadata.extras
            ?.getString("ru.evnotec.extra.STREAM_ID")
        val stream = streamId
            ?.let { id -> station.streams.firstOrNull { it.id == id } }
        if (stream != null) {
            return station.createMediaItem(
                playbackService.serverConfig.resolveServer(station),
                playbackService.json,
                stream,
            )
        }
        // Used when the extras hold no stream id or the id matches none of the station's streams.
        return playbackService.stationRepository.toMediaItem(station)
    }

    companion object {
        fun <T> paginate(page: Int, pageSize: Int, items: List<T>): List<T> {
            // A non-positive size, or Int.MAX_VALUE, turns paging off and returns the whole list.
            if (pageSize <= 0 || pageSize == Int.MAX_VALUE) return items
            // With 25 items and a page size of 10, page 2 starts at 20 and ends at 25, giving 5
            // items. Page 5 starts at 50, which is clamped to 25, so the page is empty.
            val start = (page * pageSize).coerceAtMost(items.size)
            return items.subList(start, (start + pageSize).coerceAtMost(items.size))
        }
    }
}
