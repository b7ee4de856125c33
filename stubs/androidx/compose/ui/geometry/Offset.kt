// Compose stand-in: Offset, boxed: packedValue packs x (high word) and y (low word).
package androidx.compose.ui.geometry

/**
 * Unlike Compose's value class, there is no equals here, so two Offsets with equal coordinates are
 * not ==.
 */
class Offset(@JvmField val packedValue: Long) {
    constructor(x: Float, y: Float) : this((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))

    val x get() = Float.fromBits((packedValue ushr 32).toInt())
    val y get() = Float.fromBits(packedValue.toInt())

    operator fun minus(other: Offset) = Offset(x - other.x, y - other.y)
}
