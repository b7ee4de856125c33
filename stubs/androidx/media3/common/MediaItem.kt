// Media3 stand-in: a media item and its metadata (MediaItem, MediaMetadata), also BrowseItem, pw2, px2 and nx2 in the code.
package androidx.media3.common

import android.net.Uri
import android.os.Bundle
import unnamed.BrowseItem
import unnamed.LocalConfiguration
import unnamed.RequestMetadata

/** The one concrete media item; the code reads its fields through BrowseItem. */
class MediaItem(
    mediaId: String,
    clipping: Any?,
    localConfiguration: LocalConfiguration?,
    live: Any?,
    mediaMetadata: MediaMetadata,
    requestMetadata: RequestMetadata,
) : BrowseItem(mediaId, localConfiguration, mediaMetadata, requestMetadata) {

    fun buildUpon() = Builder().setMediaId(mediaId).setMediaMetadata(mediaMetadata).also {
        it.localConfiguration = localConfiguration
        it.requestMetadata = requestMetadata
    }

    class Builder {
        private var mediaId = ""
        private var mediaMetadata = MediaMetadata.EMPTY
        internal var localConfiguration: LocalConfiguration? = null
        internal var requestMetadata = RequestMetadata.d

        fun setMediaId(mediaId: String) = apply { this.mediaId = mediaId }
        fun setMediaMetadata(mediaMetadata: MediaMetadata) = apply { this.mediaMetadata = mediaMetadata }
        fun build() = MediaItem(mediaId, null, localConfiguration, null, mediaMetadata, requestMetadata)
    }
}

/** What is known of an item or of what plays; the builder's fields keep the code's R8 names. */
class MediaMetadata(builder: Builder) {
    @JvmField val title: CharSequence? = builder.a
    @JvmField val artist: CharSequence? = builder.b
    @JvmField val artworkUri: Uri? = builder.n
    @JvmField val artworkData: ByteArray? = builder.artworkData
    @JvmField val artworkDataType: Int? = builder.artworkDataType
    @JvmField val isPlayable: Boolean? = builder.s
    @JvmField val isBrowsable: Boolean? = builder.r
    @JvmField val station: CharSequence? = builder.H
    @JvmField val mediaType: Int? = builder.I
    @JvmField val extras: Bundle? = builder.J
    val K get() = extras

    fun buildUpon() = Builder(this)

    class Builder() {
        @JvmField var a: CharSequence? = null
        @JvmField var b: CharSequence? = null
        @JvmField var n: Uri? = null
        @JvmField var artworkData: ByteArray? = null
        @JvmField var artworkDataType: Int? = null
        @JvmField var r: Boolean? = null
        @JvmField var s: Boolean? = null
        @JvmField var H: CharSequence? = null
        @JvmField var I: Int? = null
        @JvmField var J: Bundle? = null

        constructor(m: MediaMetadata) : this() {
            a = m.title; b = m.artist; n = m.artworkUri; artworkData = m.artworkData; artworkDataType = m.artworkDataType
            r = m.isBrowsable; s = m.isPlayable; H = m.station; I = m.mediaType; J = m.extras
        }

        fun setTitle(title: CharSequence?) = apply { a = title }
        fun setIsBrowsable(browsable: Boolean?) = apply { r = browsable }
        fun setIsPlayable(playable: Boolean?) = apply { s = playable }
        fun setMediaType(type: Int?) = apply { I = type }
        fun setExtras(extras: Bundle?) = apply { J = extras }
        fun setArtworkUri(uri: Uri?) = apply { n = uri }
        fun setArtworkData(data: ByteArray?, type: Int?) = apply { artworkData = data; artworkDataType = type }
        fun build() = MediaMetadata(this)
    }

    companion object {
        const val PICTURE_TYPE_FRONT_COVER = 3
        @JvmField val EMPTY = Builder().build()
    }
}
