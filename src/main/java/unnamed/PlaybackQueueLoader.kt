package unnamed

import androidx.media3.common.MediaItem
import ru.evnotec.mobile.core.player.PlaybackService

// Start position used when the queue is built from a library listing.
private const val UNSET_POSITION = -9223372036854775807L

// Builds the playback queue: a single library item is expanded into its parent's children,
// otherwise every item is resolved on its own.
internal class PlaybackQueueLoader(
    private val items: List<MediaItem>,
    private val playbackService: PlaybackService,
    private val startIndex: Int,
    private val position: Long,
    private val resolver: StreamResolver,
) {
    suspend fun load(): PlaybackQueue {
        val singleItem = items.singleOrNull()
        val listParentId = singleItem?.metadata?.parentId
        // Expansion applies only to a lone item that has no stream URI and no local media match;
        // anything else falls through to per-item resolution.
        if (singleItem != null && singleItem.mediaUri == null &&
            StationLookup.stationFromMediaItem(singleItem, playbackService.getJson()) == null
        ) {
            // A blank id with a non-blank parent id makes the item stand for a listing, so its
            // children become the queue, started at index 0.
            if (listParentId != null && !Texts.isBlank(listParentId) && Texts.isBlank(singleItem.id)) {
                val library = playbackService.getLibrary()
                val children = library.loadChildren(listParentId) as List<*>
                if (children.isNotEmpty()) {
                    return PlaybackQueue(children, 0, UNSET_POSITION)
                }
            }
            val library = playbackService.getLibrary()
            val parentId = (library.itemIndex[singleItem.id] as Pair<*, *>?)?.second as String?
            val siblings = if (parentId != null) {
                val entries = library.childrenByParent[parentId] as List<Station>?
                if (entries != null) {
                    val index = entries.indexOfFirst { it.id == singleItem.id }
                    // An item missing from its parent's children counts as not found and falls
                    // through to per-item resolution.
                    if (index >= 0) Pair(entries, index) else null
                } else {
                    null
                }
            } else {
                null
            }
            if (siblings != null) {
                val (entries, entryIndex) = siblings
                val itemLibrary = playbackService.getLibrary()
                val preview = entries.mapNotNull { itemLibrary.toMediaItem(it) }
                val itemIndex = preview.indexOfFirst { it.id == singleItem.id }
                // toMediaItem can drop entries, which shifts indices, so the item is looked up
                // again in the converted list. When the item itself was dropped, the queue starts
                // at the entry kept after it (the last one when none follows).
                val selected = if (itemIndex >= 0) itemIndex else entries.take(entryIndex).count { itemLibrary.toMediaItem(it) != null }.coerceAtMost(maxOf(0, preview.size - 1))
                return PlaybackQueue(preview, selected, UNSET_POSITION)
            }
        }
        val resolved = items.mapNotNull { resolver.resolveStream(it) }
        // Clamps into range, and an empty result gives 0. For example, startIndex 5 with 3
        // resolved items gives 2.
        return PlaybackQueue(resolved, startIndex.coerceIn(0, maxOf(0, resolved.size - 1)), position)
    }
}
