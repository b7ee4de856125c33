// Compose graphics names the tick painter calls: the draw scope (like DrawingScope, views draw nothing), colours, a radial brush and the fill style.
package unnamed

abstract class DrawScope : DrawingScope() {
    fun size() = getSize()
    abstract fun toPx(dp: Float): Float
    /**
     * This and drawTick draw nothing, whereas Compose's DrawScope.drawRect and drawLine paint onto
     * the canvas.
     */
    fun drawRect(color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: FillStyle) {}

    companion object {
        /** drawLine(brush, start, end, strokeWidth, cap, ...) with the mask's defaults. */
        @JvmStatic fun drawTick(scope: DrawScope, brush: RadialGradient, start: Long, end: Long, width: Float, cap: Float, mask: Int) {}
    }
}

/** A packed colour (ARGB in the high 32 bits). */
class Color(@JvmField val value: Long) {
    companion object {
        @JvmStatic fun withAlpha(color: Long, alpha: Float) = ((color ushr 32 and 0xffffffL) or ((alpha * 255 + .5f).toLong() shl 24)) shl 32
    }
}

/** Brush.radialGradient(colors, center, radius). */
class RadialGradient(@JvmField val colors: List<Color>, @JvmField val center: Long, @JvmField val radius: Float)

class FillStyle private constructor() { companion object { @JvmField val fill = FillStyle() } }
