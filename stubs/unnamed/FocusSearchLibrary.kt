// Stand-ins for the small library pieces FocusSearchUtils inlines: TextUnit types, the row/column weight layout, the text-processing menu items, the navigator name annotation, the snackbar host's item list, system properties.
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo

/** A click lambda as the composables take it: a no-argument function under the code's three-argument lambda name. */
abstract class ClickAction : ComposeLambda, () -> Any? {
    /** Run on a clicked menu item: the action itself. */
    @JvmField val handler: (Any?) -> Any? = { invoke() }
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = invoke()
}

/** TextUnitType: Unspecified (0), Sp (1 << 32), Em (2 << 32), the high word of a packed TextUnit. */
class TextUnitType(@JvmField val type: Long) {
    companion object {
        @JvmStatic fun isSame(a: TextUnitType, b: TextUnitType) = a.type == b.type
        @JvmStatic fun describe(t: TextUnitType) = when (t.type) { 1L shl 32 -> "Sp"; 2L shl 32 -> "Em"; else -> "Unspecified" }
    }
}
object TextUnits {
    @JvmField val types = arrayOf(TextUnitType(0), TextUnitType(1L shl 32), TextUnitType(2L shl 32))
    /**
     * A type byte above 2 is clamped to Em here. Compose indexes its three-entry type table
     * directly, so such a value throws there instead.
     */
    @JvmStatic fun typeOf(value: Long) = types[((value and 0xff00000000L) ushr 32).toInt().coerceAtMost(2)]
}
object TextUnitErrors {
    @JvmStatic fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}
object LayoutErrors {
    @JvmStatic fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
}

/** A placed child (Placeable, also StateBase): setValue its measured size packed (width << 32 | height), computeMin get(AlignmentLine), applyValue placeAt. */
abstract class MeasureItem : ShiftTarget {
    @JvmField var width = 0
    @JvmField var height = 0
    /**
     * The width and height are kept exactly as packed: Compose's Placeable clamps them to the
     * measurement constraints, which this stub does not hold.
     */
    fun setValue(size: Long) { width = (size shr 32).toInt(); height = size.toInt() }
    abstract fun computeMin(line: Scope): Int
    abstract fun applyValue(position: Long, zIndex: Float, layerBlock: ((Any?) -> Any?)?)
}
abstract class StateBase : MeasureItem()

/** A row or column child to measure (Measurable), with its parent data. */
interface ChildData {
    val parentData: Any?
    fun measure(constraints: Long): MeasureItem
}

/** What lays out one line of a row or column (RowColumnMeasurePolicy): constraints, axis sizes, arrangement and placing. */
interface LayoutBuilder {
    fun createConstraints(mainAxisMin: Int, mainAxisMax: Int, crossAxisMax: Int, isPrioritizing: Boolean): Long
    fun mainAxisSize(item: MeasureItem): Int
    fun crossAxisSize(item: MeasureItem): Int
    fun arrange(mainAxisLayoutSize: Int, childrenMainAxisSize: IntArray, mainAxisPositions: IntArray, scope: LayoutSpacing)
    fun placeHelper(placeables: Array<MeasureItem?>, scope: LayoutSpacing, positions: IntArray, mainAxisLayoutSize: Int, crossAxisLayoutSize: Int,
                    crossAxisOffsets: IntArray?, currentLineIndex: Int, startIndex: Int, endIndex: Int): ComposeRectLayout
}
/** The measure scope; a measure result. */
interface LayoutSpacing
interface ComposeRectLayout

/** RowColumnParentData: the weight a child carries. */
object WeightUtils {
    @JvmStatic fun weightData(child: ChildData) = child.parentData as? WeightData
    @JvmStatic fun weightOf(data: WeightData?) = data?.weight ?: 0f
}

/** The context menu's items; a divider; an item key; an item (key, label, icon, onClick). */
class ItemCollector : ArrayList<Any?>()
object MenuDivider { @JvmField val instance = this }
data class IndexKey(@JvmField val index: Int)
class MenuEntry(@JvmField val key: Any?, @JvmField val label: String, @JvmField val icon: Int, @JvmField val onClick: Function0<*>)

/** Sends the selected text to a text-processing activity (ACTION_PROCESS_TEXT). */
class ProcessTextAction(
    private val context: Context, private val info: ResolveInfo, private val readOnly: Boolean, private val text: String, private val selection: Long,
) : () -> Any? {
    override fun invoke(): Any? {
        val start = (selection shr 32).toInt()
        val end = selection.toInt()
        context.startActivity(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
            .setClassName(info.activityInfo.packageName, info.activityInfo.name)
            .putExtra(Intent.EXTRA_PROCESS_TEXT, text.substring(minOf(start, end), maxOf(start, end)))
            .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return kotlin.Unit
    }
}

/** Navigator.Name and the names already read per navigator class. */
@Retention(AnnotationRetention.RUNTIME)
annotation class NavigatorName(val value: String)
object NavigatorProvider {
    @JvmField val annotationNames = LinkedHashMap<Class<*>, String>()
}

/** kotlinx.coroutines' systemProp helpers. */
object SystemProps {
    @JvmField val availableProcessors = Runtime.getRuntime().availableProcessors()
}
object StringParsing {
    @JvmStatic fun toLongOrNull(text: String) = text.toLongOrNull()
}
