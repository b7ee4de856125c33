/*
 * Gives AppleMusicTrackDto a serializer that goes through a private field class. Decoding reads
 * AppleMusicTrackFields, with its defaults for absent keys, and builds the DTO from it. Encoding
 * copies the DTO's fields into that class, so both directions share one descriptor and one field
 * layout.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class AppleMusicTrackDtoCompanion {
    fun serializer(): KSerializer<AppleMusicTrackDto> = AppleMusicTrackDtoSerializer
}

/** The JSON fields of AppleMusicTrackDto, with its defaults. */
@Serializable
private class AppleMusicTrackFields(
    val artistName: String = "",
    val trackName: String = "",
    val collectionName: String? = null,
    val genre: String? = null,
    val artworkUrl: String? = null,
    val trackViewUrl: String? = null,
    val previewUrl: String? = null,
    val videoPreviewUrl: String? = null,
)

private object AppleMusicTrackDtoSerializer : KSerializer<AppleMusicTrackDto> {
    /**
     * Reusing the field class's descriptor makes the DTO's JSON shape exactly that of
     * AppleMusicTrackFields.
     */
    override val descriptor = AppleMusicTrackFields.serializer().descriptor

    override fun deserialize(decoder: Decoder) = decoder.decodeSerializableValue(AppleMusicTrackFields.serializer()).run {
        // A missing artistName or trackName decodes as an empty string, and the optional fields as
        // null, through the field class's defaults.
        AppleMusicTrackDto(255, artistName, trackName, collectionName, genre, artworkUrl, trackViewUrl, previewUrl, videoPreviewUrl)
    }

    override fun serialize(encoder: Encoder, value: AppleMusicTrackDto) = with(value) {
        encoder.encodeSerializableValue(
            AppleMusicTrackFields.serializer(),
            AppleMusicTrackFields(artistName, trackName, collectionName, genre, artworkUrl, trackViewUrl, previewUrl, videoPreviewUrl),
        )
    }
}
