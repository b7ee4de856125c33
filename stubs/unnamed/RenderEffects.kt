// The data-class helpers RenderEffectParams calls (Size, equality, hash mixing, TileMode names) and the blur's mask.
package unnamed

/** Size packed in a long: width's float bits high, height's low. */
object PackedSize {
    @JvmStatic fun sizeEquals(a: Long, b: Long) = a == b
    /**
     * Prints the raw floats; Compose's Size.toString rounds width and height to one decimal.
     */
    @JvmStatic fun formatSize(p: Long) = if (p == 0x7fc000007fc00000L) "Size.Unspecified" else "Size(${PackedOffset.x(p)}, ${PackedOffset.y(p)})"
}

object EqualityChecks { @JvmStatic fun areEqual(a: Any?, b: Any?) = a == b }

/** A data class's hashCode steps: add the value's hash, multiply. */
object HashingSupport {
    @JvmStatic fun mixFloat(value: Float, hash: Int, factor: Int) = (hash + value.hashCode()) * factor
    @JvmStatic fun appendAndClose(sb: StringBuilder, value: String, end: String) = sb.append(value).append(end).toString()
}
object LongHashing { @JvmStatic fun mixLong(hash: Int, factor: Int, value: Long) = (hash + value.hashCode()) * factor }

/** TileMode's names by value. */
object TileModes { @JvmStatic fun describe(mode: Int) = listOf("Clamp", "Repeated", "Mirror", "Decal").getOrElse(mode) { "Unknown" } }

/** The blur's mask: a brush of colour stops. */
data class RenderMask(@JvmField val colors: List<Long>)
