// Compose stand-in: alignments and arrangements (Alignment, Arrangement) under the types the files hold them in; the views keep their own layout.
package unnamed

interface HorizontalAlign
interface VerticalAlign
interface BoxAlignment
interface EdgeAlignment
interface HorizontalAlignment
interface VerticalAlignment
interface AxisAlignment
interface VerticalAxisAlignment
interface pt

/** A bias alignment: -1 start/top, 0 centre, 1 end/bottom on each axis. */
open class BiasAlignment(@JvmField val horizontal: Float, @JvmField val vertical: Float) :
    HorizontalAlign, VerticalAlign, BoxAlignment, EdgeAlignment, HorizontalAlignment, VerticalAlignment, AxisAlignment, VerticalAxisAlignment, pt {
    override fun equals(other: Any?) = other is BiasAlignment && other.horizontal == horizontal && other.vertical == vertical
    override fun hashCode() = horizontal.hashCode() * 31 + vertical.hashCode()

    companion object {
        @JvmField val TOP_START = BiasAlignment(-1f, -1f)
        @JvmField val CENTER = BiasAlignment(0f, 0f)
        @JvmField val START = BiasAlignment(-1f, 0f)
        // Compose's CenterHorizontally and Top are one-axis alignments; here each also carries a
        // bias on the other axis, so TOP equals TOP_START.
        @JvmField val CENTER_HORIZONTALLY = BiasAlignment(0f, -1f)
        @JvmField val TOP = BiasAlignment(-1f, -1f)
    }
}

/** An arrangement of a row's or column's children; spaced ones keep [space] between them. */
open class Arrangement(@JvmField val space: Float)
open class SpacedArrangement(space: Float, @JvmField val alignment: Any?) : Arrangement(space)
class PaddingSpec(space: Float, alignment: Any?) : SpacedArrangement(space, alignment)

object Arrangements {
    @JvmField val top = Arrangement(0f)
    @JvmField val start = top
    @JvmField val DEFAULT = top
    @JvmField val center = Arrangement(0f)
}
object Alignments { @JvmField val center = BiasAlignment.CENTER }
