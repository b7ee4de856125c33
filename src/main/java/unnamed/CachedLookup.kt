/*
 * Looks up a track page through StationApi and keeps the outcome in an LRU cache of 200 entries,
 * keyed by the lowercased artist and title.
 */
package unnamed

import android.util.LruCache
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

class CachedLookup(private val api: StationApi) {

    // A lookup that ends in NoResultException is cached as a null page.
    private val cache = LruCache<String, Result<Page?>>(200)

    suspend fun lookup(name: TrackName): Page? {
        val artist = name.artist
        val track = name.title
        if (artist.isBlank() || track.isBlank()) return null

        // Artist "Adele" and title "Hello" give the key "adele|hello", so lookups that differ only
        // in letter case share one entry.
        val key = "${artist.lowercase(Locale.ROOT)}|${track.lowercase(Locale.ROOT)}"

        val cached = cache.get(key)
        if (cached != null) return cached.getOrNull()

        val page = try {
            AppleMusicTrackDtoMapper.toPage(api.lookupTrack(track, artist))
        } catch (e: CancellationException) {
            throw e
        } catch (e: NoResultException) {
            null
        } catch (e: Exception) {
            // Other failures return null and are not cached, so the next call asks the api again.
            return null
        }
        cache.put(key, Result.success(page))
        return page
    }
}
