// Compose stand-in: Offset, a position packed in a long (x in the high word, y in the low word), boxed.
package androidx.compose.ui.geometry

class Offset(@JvmField val a: Long) {
    constructor(x: Float, y: Float) : this((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))

    val x get() = Float.fromBits((a ushr 32).toInt())
    val y get() = Float.fromBits(a.toInt())

    operator fun minus(other: Offset) = Offset(x - other.x, y - other.y)
}
