// Stand-in: the library names SwitchLambda's library cases call (coroutines' mutex marker, Compose text-field selection, pointer and layout values, the text magnifier, a URL template builder), by their R8 names.
package unnamed

/** The marker the mutex's owner-reset lambda (case 5) is built with; it carries nothing. */
class OwnerResetMarker

/** HandleState of a text field's selection. */
enum class HandleState { None }

/** OffsetMapping: originalToTransformed maps an offset in the original text to the shown one. */
interface OffsetMapping {
    fun originalToTransformed(offset: Int): Int
}

/** AnnotatedString: its text. */
class AnnotatedString(@JvmField val text: String)

/** TextFieldValue: the text, the selection (start in the high 32 bits, end in the low), the composition. */
class TextFieldValue(@JvmField val annotatedString: AnnotatedString, @JvmField val selection: Long, @JvmField val composition: Any?)

/** TextFieldSelectionManager: enters selection mode (with the toolbar or not), shows or hides the toolbar, sets the handle state. */
class TextFieldSelectionManager {
    @JvmField var selecting = false
    @JvmField var toolbarShown = false
    @JvmField var handleState = HandleState.None

    fun enterSelectionMode(showToolbar: Boolean) {
        selecting = true
        toolbarShown = showToolbar
    }

    fun showToolbar(show: Boolean) {
        toolbarShown = show
    }

    fun updateHandleState(state: HandleState) {
        handleState = state
    }
}

/** The text field's input: onValueChange takes each new value. */
class TextInput(@JvmField val onValueChange: (Any?) -> Any?)

/** LegacyTextFieldState: the offset mapping, the selection manager, the input, whether it has focus, the value. */
class LegacyTextFieldState(@JvmField val offsetMapping: OffsetMapping, @JvmField val selectionManager: TextFieldSelectionManager, @JvmField val input: TextInput) {
    @JvmField var hasFocus = false
    @JvmField var value = TextFieldValue(AnnotatedString(""), 0L, null)
}

/** IntSize, boxed: its packed width and height. */
class IntSize(@JvmField val packedValue: Long)

/** Orientation. */
enum class Orientation { Vertical, Horizontal }

/** The indicator case 13 lays out, with its orientation. */
class OrientedIndicator(@JvmField val orientation: Orientation)

/** Constraints, packed. */
class Constraints(@JvmField val value: Long)

/** Placeable: its width and height. */
open class Placeable(@JvmField val width: Int, @JvmField val height: Int)

/** Measurable: measure measures it under packed constraints. */
interface Measurable {
    fun measure(constraints: Long): Placeable
}

/** MeasureScope: roundToPx is a dp value in pixels, layout the layout of a size with its alignment lines and placement block. */
interface MeasureScope {
    fun roundToPx(dp: Float): Int
    fun layout(width: Int, height: Int, alignmentLines: Map<*, *>, placement: (Any?) -> Any?): Any?
}


/** An alignment line, known by its name. */
class AlignmentLine(@JvmField val name: String)

/** The alignment lines: the first baseline. */
object AlignmentLines {
    @JvmField val FirstBaseline = AlignmentLine("FirstBaseline")
}

/** Case 13's placement block: the views lay themselves out (ComposeContentView), so it places nothing. */
class EmptyPlacement(private val placeable: Placeable, kind: Byte) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = Unit
}

/** Case 15's size callback (kind 1): the magnifier's size state takes each size. */
class MagnifierSizeCallback(private val density: DensityImpl, private val size: SnapshotMutableStateImpl, kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        size.value = value
        return Unit
    }
}

/** The magnifier modifier: its center and its size callback. */
class MagnifierElement(@JvmField val center: () -> Any?, @JvmField val onSize: (Any?) -> Any?) : Modifier.Element

/** A serial kind, and the list kind. */
interface SerialKind
interface ListKind : SerialKind

/** A serial descriptor: isElementOptional tells whether the element at an index is optional. */
interface ElementFlags {
    fun isElementOptional(index: Int): Boolean
}

/** A serializer and its descriptor. */
interface DescribedSerializer {
    fun descriptor(): ElementFlags
}

/** A URL template being built: the resource's serializer, the path so far, addQueryParameter adds a query parameter. */
class UrlTemplate(@JvmField val serializer: Any?) {
    @JvmField var path: Any? = ""
    @JvmField val query = LinkedHashMap<String, String>()

    fun addQueryParameter(name: String, value: String) {
        query[name] = value
    }
}

/** String concatenation of three parts. */
object StringJoins {
    @JvmStatic fun concat(first: String?, second: String?, third: String?) = first + second + third
}

