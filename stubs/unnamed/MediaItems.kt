// Media3 stand-in: the item side of Media3 under the code's names (LocalConfiguration, RequestMetadata, LibraryResult, PlaybackQueue).
package unnamed

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

/** Where an item's stream is and of what type; the other arguments are Media3's, unused here. */
class LocalConfiguration(
    @JvmField val uri: Uri,
    @JvmField val mimeType: String?,
    drm: Any?,
    ads: Any?,
    streamKeys: List<*>,
    customCacheKey: String?,
    subtitles: Any?,
    imageDurationMs: Long,
)

/** Media3's clipping, live and DRM configurations with their builders: the code builds them with defaults only. */
class ClippingConfigurationBuilder
/**
 * Unlike Media3, whose constructors copy their builder's fields, these classes keep nothing from
 * the builder, so no clip bounds, live settings, DRM scheme or license URI reach them.
 */
class ClippingProperties(builder: ClippingConfigurationBuilder)
class LiveConfigurationBuilder
class LiveConfiguration(builder: LiveConfigurationBuilder)
class DrmConfiguration(builder: DrmConfigurationBuilder)

class DrmConfigurationBuilder {
    @JvmField var scheme: java.util.UUID? = null
    @JvmField var licenseUri: Uri? = null
}

/** What a controller asked for (its URI), as Media3's RequestMetadata. */
class RequestMetadata(@JvmField val mediaUri: Uri?) {
    companion object {
        @JvmField val EMPTY = RequestMetadata(null)
    }
}

/** A library answer to a controller: a result code and an item, list or nothing (Media3 LibraryResult). */
class LibraryResult(
    @JvmField val resultCode: Int,
    @JvmField val completedTimeMs: Long,
    @JvmField val params: Any?,
    @JvmField val sessionError: Any?,
    @JvmField val value: Any?,
    @JvmField val valueType: Int,
) {
    companion object {
        /** Checks that an item given to a controller is well formed: an id, and playable and browsable set. */
        fun verifyMediaItem(item: MediaItem) {
            require(item.mediaId.isNotEmpty()) { "mediaId must not be empty" }
            require(item.mediaMetadata.isBrowsable != null) { "mediaMetadata must specify isBrowsable" }
            require(item.mediaMetadata.isPlayable != null) { "mediaMetadata must specify isPlayable" }
        }

        fun ofError(errorCode: Int) = LibraryResult(errorCode, android.os.SystemClock.elapsedRealtime(), null, null, null, 4)
    }
}

/** Items with the one to start at and where (Media3 MediaItemsWithStartPosition). */
class PlaybackQueue(@JvmField val mediaItems: List<*>, @JvmField val startIndex: Int, @JvmField val startPositionMs: Long)
