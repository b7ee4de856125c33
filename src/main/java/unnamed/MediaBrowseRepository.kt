/*
 * Builds a media browse tree with a root, two folders and search results, taking its records from
 * the favorites and stations flows. Each listing is cached in two concurrent maps, so later
 * lookups by id can use the cache. When the cache has no entry, findCachedItem searches the flows
 * instead. Records become MediaItems through the id mapper and a station lookup, and local artwork
 * file bytes are embedded when they can be read.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.first

class MediaBrowseRepository(
    val context: Context,
    val dataSource: FavoritesRepository,
    val remoteSource: UserStationsRepository,
    val localStore: StationRepository,
    val dispatcherProvider: LibraryRepository,
    val idMapper: ServerConfigResolver,
    val trackMapper: JsonCodec,
) {
    // Records by id, each paired with the id of the folder that listed it.
    val itemIndex = ConcurrentHashMap<String, Pair<Station, String>>()
    /**
     * Holds the latest records per parent id, including the "search" parent. Each new listing for
     * a parent replaces the previous one.
     */
    val childrenByParent = ConcurrentHashMap<String, List<Station>>()

    /**
     * Returns null for any id other than the root or its two folders. Loading a folder also
     * refreshes both caches.
     */
    suspend fun loadChildren(parentId: String): List<MediaItem>? = when (parentId) {
        "root" -> {
            listOf(
                createFolder("folder:favorites", context.getString(R.string.auto_folder_favorites)),
                createFolder("folder:my_stations", context.getString(R.string.auto_folder_streams)),
            )
        }

        "folder:favorites" -> cacheResults(parentId, dataSource.favorites.first() as List<Station>)
        "folder:my_stations" -> cacheResults(parentId, remoteSource.stations.first().map { it.toStation() })
        else -> null
    }

    /**
     * Folder ids are resolved by rebuilding the root listing, so their titles match what
     * loadChildren returns.
     */
    suspend fun findItem(id: String): MediaItem? = when (id) {
        "root" -> createFolder("root", context.getString(R.string.app_name))
        "folder:favorites",
        "folder:my_stations",
        -> loadChildren("root")?.firstOrNull { it.mediaId == id }

        else -> findCachedItem(id)?.let { toMediaItem(it) }
    }

    suspend fun search(query: String): List<MediaItem> {
        val normalized = query.trim()
        if (normalized.isEmpty()) return emptyList()
        // Local candidates are favorites followed by stations, matched by a case-insensitive name
        // prefix.
        val items = dataSource.favorites.first() as List<Station> + remoteSource.stations.first().map { it.toStation() }
        val localMatches = items
            .filter { it.name.startsWith(normalized, ignoreCase = true) }
        // If the localStore search fails, it adds no matches and the rest of the search still
        // completes.
        val remoteMatches = runCatching {
            localStore.search(normalized, "all", 1).items as List<Station>
        }.getOrDefault(emptyList())
        val matches = (localMatches + remoteMatches)
            .distinctBy { it.id }
        return cacheResults("search", matches)
    }

    fun cacheResults(
        parentId: String,
        items: List<Station>,
    ): ArrayList<MediaItem> {
        childrenByParent[parentId] = items
        // An id listed under several parents keeps only the parent from its most recent listing.
        items.forEach { itemIndex[it.id] = it to parentId }
        // Records for which toMediaItem returns null are left out of the result but stay in both
        // caches.
        return items.mapNotNullTo(ArrayList()) { toMediaItem(it) }
    }

    /**
     * Looks in the cache, then favorites, then stations, by id.
     */
    suspend fun findCachedItem(id: String): Station? =
        itemIndex[id]?.first ?: (dataSource.favorites.first() as List<Station>).firstOrNull { it.id == id } ?: remoteSource.stations.first()
            .firstOrNull { it.id == id }?.toStation()

    fun toMediaItem(record: Station): MediaItem? {
        val mediaId = idMapper.toMediaId(record)
        val playbackInfo = dispatcherProvider.findStation(record)
        // A record that buildMediaItem cannot turn into an item is dropped.
        val mediaItem = buildMediaItem(record, mediaId, trackMapper, playbackInfo) ?: return null

        record.artworkUri?.let { uri ->
            val artwork = runCatching {
                // Any read failure, including a null path, leaves the artwork null, and the item
                // keeps its original metadata.
                File(Uri.parse(uri).path!!).readBytes()
            }.getOrNull()

            if (artwork != null) {
                // The artwork URI is cleared so that the embedded bytes are the only artwork
                // source.
                val metadata = mediaItem.mediaMetadata.buildUpon()
                    .setArtworkUri(null)
                    .setArtworkData(artwork, MediaMetadata.PICTURE_TYPE_FRONT_COVER)
                    .build()
                return mediaItem.buildUpon().setMediaMetadata(metadata).build()
            }
        }

        return mediaItem
    }

    companion object {
        @JvmStatic
        fun createFolder(id: String, title: String): MediaItem {
            val extras = Bundle()
            // Sets a content-style hint for this folder's playable children.
            extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
            val metadata = MediaMetadata.Builder()
                .setTitle(title)
                .setIsBrowsable(true)
                .setIsPlayable(false)
                .setMediaType(31)
                .setExtras(extras)
                .build()
            return MediaItem.Builder()
                .setMediaId(id)
                .setMediaMetadata(metadata)
                .build()
        }
    }
}
