// Media3 stand-in: a media item and its metadata (MediaItem, MediaMetadata).
package androidx.media3.common

import android.net.Uri
import android.os.Bundle
import unnamed.LocalConfiguration
import unnamed.RequestMetadata

/** A media item: its id, where its stream is, what is known of it and what a controller asked for. */
class MediaItem(
    @JvmField val mediaId: String,
    clipping: Any?,
    @JvmField val localConfiguration: LocalConfiguration?,
    live: Any?,
    @JvmField val mediaMetadata: MediaMetadata,
    @JvmField val requestMetadata: RequestMetadata,
) {
    val id get() = mediaId
    val metadata get() = mediaMetadata
    val mediaUri get() = requestMetadata.mediaUri

    /**
     * Unlike Media3, clipping and live settings are not carried over, since this stub never stores
     * them.
     */
    fun buildUpon() = Builder().setMediaId(mediaId).setMediaMetadata(mediaMetadata).also {
        it.localConfiguration = localConfiguration
        it.requestMetadata = requestMetadata
    }

    class Builder {
        private var mediaId = ""
        private var mediaMetadata = MediaMetadata.EMPTY
        internal var localConfiguration: LocalConfiguration? = null
        internal var requestMetadata = RequestMetadata.EMPTY

        fun setMediaId(mediaId: String) = apply { this.mediaId = mediaId }
        fun setMediaMetadata(mediaMetadata: MediaMetadata) = apply { this.mediaMetadata = mediaMetadata }
        fun build() = MediaItem(mediaId, null, localConfiguration, null, mediaMetadata, requestMetadata)
    }

    companion object {
        @JvmField val NONE: MediaItem = Builder().build()
    }
}

/** What is known of an item or of what plays; the builder's fields are named as the item's. */
class MediaMetadata(builder: Builder) {
    /**
     * Unlike Media3, neither MediaMetadata nor MediaItem overrides equals here, so equality is by
     * reference.
     */
    @JvmField val title: CharSequence? = builder.title
    @JvmField val artist: CharSequence? = builder.artist
    @JvmField val artworkUri: Uri? = builder.artworkUri
    @JvmField val artworkData: ByteArray? = builder.artworkData
    @JvmField val artworkDataType: Int? = builder.artworkDataType
    @JvmField val isPlayable: Boolean? = builder.isPlayable
    @JvmField val isBrowsable: Boolean? = builder.isBrowsable
    @JvmField val station: CharSequence? = builder.station
    @JvmField val mediaType: Int? = builder.mediaType
    @JvmField val extras: Bundle? = builder.extras

    fun buildUpon() = Builder(this)

    class Builder() {
        @JvmField var title: CharSequence? = null
        @JvmField var artist: CharSequence? = null
        @JvmField var artworkUri: Uri? = null
        @JvmField var artworkData: ByteArray? = null
        @JvmField var artworkDataType: Int? = null
        @JvmField var isBrowsable: Boolean? = null
        @JvmField var isPlayable: Boolean? = null
        @JvmField var station: CharSequence? = null
        @JvmField var mediaType: Int? = null
        @JvmField var extras: Bundle? = null

        constructor(m: MediaMetadata) : this() {
            title = m.title; artist = m.artist; artworkUri = m.artworkUri; artworkData = m.artworkData; artworkDataType = m.artworkDataType
            isBrowsable = m.isBrowsable; isPlayable = m.isPlayable; station = m.station; mediaType = m.mediaType; extras = m.extras
        }

        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setIsBrowsable(browsable: Boolean?) = apply { isBrowsable = browsable }
        fun setIsPlayable(playable: Boolean?) = apply { isPlayable = playable }
        fun setMediaType(type: Int?) = apply { mediaType = type }
        fun setExtras(extras: Bundle?) = apply { this.extras = extras }
        fun setArtworkUri(uri: Uri?) = apply { artworkUri = uri }
        fun setArtworkData(data: ByteArray?, type: Int?) = apply { artworkData = data; artworkDataType = type }
        fun build() = MediaMetadata(this)
    }

    companion object {
        const val PICTURE_TYPE_FRONT_COVER = 3
        @JvmField val EMPTY = Builder().build()
    }
}
