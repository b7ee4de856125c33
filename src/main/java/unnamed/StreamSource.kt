/*
 * Builds a station's stream from decoded values and a bit mask of the fields the input contained.
 * Fields whose bit is clear take their defaults, whatever value was passed. Both classes are
 * (de)serialized through StationStreamSerializer, and StationStream only passes its values to the
 * base constructor.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * One stream of a station. The seen mask says which fields the input had; absent ones take
 * their defaults.
 */
@Serializable(with = StationStreamSerializer::class)
open class StreamSource(
    seen: Int, id: String?, url: String?, bitrate: Int, type: String?, active: Boolean, isDefault: Boolean, order: Int,
) : MenuOption {
    @JvmField val id: String = id ?: ""
    @JvmField val url: String = url ?: ""
    /**
     * The mask bits are 4 for bitrate, 8 for type, 16 for active, 32 for isDefault and 64 for
     * order. With seen = 4 | 64, bitrate 128 and order 3, the stream has bitrate 128, type "",
     * isActive true, isDefault false and order 3. The id and url ignore the mask, and null becomes
     * "".
     */
    @JvmField val bitrate: Int = if (seen and 4 == 0) 0 else bitrate
    @JvmField val type: String = if (seen and 8 == 0 || type == null) "" else type
    @JvmField val isActive: Boolean = seen and 16 == 0 || active
    @JvmField val isDefault: Boolean = seen and 32 != 0 && isDefault
    @JvmField val order: Int = if (seen and 64 == 0) 0 else order

    /** The container or codec name, e.g. "mp3". */
    @JvmField val format: String = this.type
    @JvmField val available: Boolean = isActive

    /** The bitrate as a label, or null when unknown. */
    fun label(): String? = if (bitrate > 0) "$bitrate kbps" else null

    /**
     * Both checks ignore case, and the url check drops the query first. A url ending
     * "live.M3U8?t=1" counts as HLS, as does type "HLS".
     */
    fun isHls() = type.equals("hls", true) || url.substringBefore('?').endsWith(".m3u8", true)
}

@Serializable(with = StationStreamSerializer::class)
class StationStream(
    seen: Int, id: String?, url: String?, bitrate: Int, type: String?, active: Boolean, isDefault: Boolean, order: Int,
) : StreamSource(seen, id, url, bitrate, type, active, isDefault, order)
