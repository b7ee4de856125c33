// Compose UI's text layout result and accessibility page iterator base, over the platform's text Layout.
package unnamed

import android.text.Layout

enum class ParagraphDirection { Ltr, Rtl }

/** Rect in pixels (the fields the code reads). */
class Box(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

/** SemanticsNode: its bounds in the root. */
open class AccessNode(private val bounds: Box) {
    fun bounds() = bounds
}

/** MultiParagraph: the lines of [layout]. */
class MultiLineText(private val layout: Layout) {
    @JvmField val lineCount = layout.lineCount

    fun lineOf(offset: Int) = layout.getLineForOffset(offset)
    fun lineTop(line: Int) = layout.getLineTop(line).toFloat()
    fun lineAtY(y: Float) = layout.getLineForVertical(y.toInt())
    fun lineEnd(line: Int, visibleEnd: Boolean) = if (visibleEnd) layout.getLineVisibleEnd(line) else layout.getLineEnd(line)
}

/** TextLayoutResult over [layout]. */
class TextLayoutOutput(private val layout: Layout) {
    @JvmField val multiLine = MultiLineText(layout)

    fun lineForOffset(offset: Int) = layout.getLineForOffset(offset)
    fun offsetAt(p: Long) = layout.getOffsetForHorizontal(layout.getLineForVertical(PackedOffset.y(p).toInt()), PackedOffset.x(p))
    fun positionOf(offset: Int) = PackedOffset.of(layout.getPrimaryHorizontal(offset), layout.getLineBottom(layout.getLineForOffset(offset)).toFloat())
    fun paragraphDirection(line: Int) = if (layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT) ParagraphDirection.Rtl else ParagraphDirection.Ltr
}

/** AbstractTextSegmentIterator: the text and the [start, end) range it answers with. */
abstract class SegmentNavigator {
    lateinit var text: String

    open fun initialize(text: String) { this.text = text }
    protected fun getRange(start: Int, end: Int): IntArray? = if (start < 0 || end < 0 || start == end) null else intArrayOf(start, end)
    abstract fun getNextWordRange(offset: Int): IntArray?
    abstract fun getPreviousWordRange(offset: Int): IntArray?
}
