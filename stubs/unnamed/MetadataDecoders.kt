// Stand-ins for Media3's Format and metadata decoders, as far as the decoder factory names them.
package unnamed

/** A track format; sampleMimeType is its MIME type. */
class Format(@JvmField val sampleMimeType: String?)

/** A metadata decoder (ID3, emsg or AIT by kind, SCTE-35, ICY). */
interface MetadataDecoder

class Id3Decoder(framePredicate: Any?) : MetadataDecoder
class BinaryDecoder(kind: Int) : MetadataDecoder
class Scte35Decoder : MetadataDecoder
class IcyDecoder : MetadataDecoder
