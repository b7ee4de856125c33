// Stand-ins for Media3's Format and metadata decoders, as far as the decoder factory names them.
package unnamed

/** A track format; sampleMimeType is its MIME type. */
class Format(@JvmField val sampleMimeType: String?)

/** A metadata decoder (ID3, emsg or AIT by kind, SCTE-35, ICY). */
interface MetadataDecoder

/** Decodes an ID3v2 tag's text frames (those the predicate accepts, or all) into metadata. */
class Id3Decoder(private val framePredicate: Any?) : MetadataDecoder {
    fun decode(length: Int, data: ByteArray): Metadata? {
        if (length < 10 || data[0] != 'I'.code.toByte() || data[1] != 'D'.code.toByte() || data[2] != '3'.code.toByte()) return null
        val major = data[3].toInt()
        val frames = ArrayList<MetadataEntry>()
        var position = 10
        // Tags below version 3 give an empty Metadata, and unsynchronisation and extended headers
        // are not handled, whereas Media3's Id3Decoder reads version 2 tags and undoes both.
        while (major >= 3 && position + 10 <= length) {
            val id = String(data, position, 4, Charsets.ISO_8859_1)
            var size = 0
            for (i in 4..7) size = (size shl (if (major == 4) 7 else 8)) or (data[position + i].toInt() and 0xFF)
            if (id[0] == '\u0000' || size <= 0 || position + 10 + size > length) break
            val accepted = (framePredicate as FramePredicate?)?.evaluate(major, id[0].code, id[1].code, id[2].code, id[3].code) ?: true
            if (accepted && id[0] == 'T' && size > 1) {
                val charset = when (data[position + 10].toInt()) { 1 -> Charsets.UTF_16; 2 -> Charsets.UTF_16BE; 3 -> Charsets.UTF_8; else -> Charsets.ISO_8859_1 }
                val values = String(data, position + 11, size - 1, charset).split('\u0000').filter { it.isNotEmpty() }
                frames += TextInformationFrame(id, ReadOnlyList(values))
            }
            position += 10 + size
        }
        return Metadata(frames.toTypedArray())
    }
}
class BinaryDecoder(kind: Int) : MetadataDecoder
class Scte35Decoder : MetadataDecoder
class IcyDecoder : MetadataDecoder
