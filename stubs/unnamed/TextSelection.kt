// Compose foundation's text-field selection manager as its handle drag observer drives it: handles, the drag position, the selection update.
package unnamed

/** Offset packed in a long: x's float bits high, y's low. */
class PackedOffset(@JvmField val packed: Long) {
    companion object {
        @JvmStatic fun x(p: Long) = Float.fromBits((p shr 32).toInt())
        @JvmStatic fun y(p: Long) = Float.fromBits(p.toInt())
        @JvmStatic fun of(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        @JvmStatic fun plus(a: Long, b: Long) = of(x(a) + x(b), y(a) + y(b))
        @JvmStatic fun offsetEquals(a: Long, b: Long) = a == b
        /**
         * This prints each float in full, whereas Compose's Offset.toString rounds x and y to one
         * decimal and prints Offset.Unspecified for the unspecified offset.
         */
        @JvmStatic fun formatOffset(p: Long) = "Offset(${x(p)}, ${y(p)})"
    }
}

enum class HandleKind { Cursor, SelectionStart, SelectionEnd }
enum class AdjustmentMode { None, Character, Word, Paragraph, CharacterWithWordAccelerate }

/** Handle coordinates one pixel up, inside the line (getAdjustedCoordinates). */
object HandleOffsets { @JvmStatic fun adjust(p: Long) = PackedOffset.of(PackedOffset.x(p), PackedOffset.y(p) - 1f) }

/** The tagged lambda passed with a selection update (kind 9). */
class TaggedAction(@JvmField val kind: Int)

/** TextFieldValue: the text and its selection; under the same name a highlight's animation spec [a] and length [b] (PanelContentLambda kind 7). */
class BoxSpec(@JvmField val text: String, @JvmField val start: Int, @JvmField val end: Int) {
    @JvmField val a: AnimationSpec? = null
    @JvmField val b = 0L
}

/** TextLayoutResultProxy: the field's layout, the decoration box's offset to the text. */
class TextLayoutProxy(@JvmField val layout: TextLayoutOutput, private val innerOffset: Long) {
    fun toInnerOffset(p: Long) = PackedOffset.of(PackedOffset.x(p) - PackedOffset.x(innerOffset), PackedOffset.y(p) - PackedOffset.y(innerOffset))
}

/** TextFieldState: the laid-out text and whether a handle is dragged. */
class DimensionHolder(private val proxy: TextLayoutProxy?) {
    @JvmField val dragging = SnapshotMutableStateImpl(false)

    fun layoutProxy() = proxy

    /** Whether the item's size is known, under the same name (PanelContentLambda kind 7's highlight): none is measured here. */
    fun b() = false
}

/** TextDragObserver. */
interface SelectionListener {
    fun onStart()
    fun onStop()
    fun onDragStart()
    fun onDrag(delta: Long)
    fun onDragEnd(x: Long, handler: AdjustmentMode)
    fun onCancel()
}

/** TextFieldSelectionManager: the field's value, its layout holder and the handle being dragged. */
class TextSelectionController(@JvmField var value: BoxSpec, @JvmField val holder: DimensionHolder?, private val onValueChange: (BoxSpec) -> Unit) {
    @JvmField var dragStart = 0L
    @JvmField var dragDistance = 0L
    @JvmField var previousOffset = -1
    @JvmField var draggingHandle: HandleKind? = null
    @JvmField var toolbarShown = false
    private var position: PackedOffset? = null

    fun setDraggingHandle(handle: HandleKind?) { draggingHandle = handle }
    fun setDragPosition(offset: PackedOffset?) { position = offset }
    fun dragPosition() = position
    fun currentValue() = value
    fun updateToolbar(show: Boolean) { toolbarShown = show }

    /** Where a handle stands: at its offset's x, on its line's bottom. */
    fun handlePosition(isStart: Boolean): Long {
        val layout = holder?.layoutProxy()?.layout ?: return 0L
        return layout.positionOf(if (isStart) value.start else value.end)
    }

    /** Moves the dragged end of the selection to the character at [position]. */
    fun updateSelection(value: BoxSpec, position: Long, isStartOfSelection: Boolean, isStartHandle: Boolean, adjustment: AdjustmentMode, isTouch: Boolean, callback: TaggedAction) {
        // The adjustment mode, touch flag, start-of-selection flag and callback are all ignored
        // here, so the dragged end lands on the raw character offset under the pointer. Compose's
        // selection manager applies the selection adjustment instead, for example snapping the
        // handle to word boundaries.
        val offset = holder?.layoutProxy()?.layout?.offsetAt(position) ?: return
        if (offset == previousOffset) return
        previousOffset = offset
        this.value = if (isStartHandle) BoxSpec(value.text, offset, value.end) else BoxSpec(value.text, value.start, offset)
        onValueChange(this.value)
    }
}
