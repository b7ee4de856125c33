// Stand-in: the library names SwitchLambda's library cases call (coroutines' mutex marker, Compose text-field selection, pointer and layout values, the text magnifier, a URL template builder), by their R8 names.
package unnamed

/** The marker the mutex's owner-reset lambda (case 5) is built with; it carries nothing. */
class fb3

/** HandleState of a text field's selection. */
enum class cr1 { None }

/** OffsetMapping: k maps an offset in the original text to the shown one. */
interface OffsetMapping {
    fun k(offset: Int): Int
}

/** AnnotatedString: b its text. */
class AnnotatedString(@JvmField val b: String)

/** TextFieldValue: a the text, b the selection (start in the high 32 bits, end in the low), c the composition. */
class bc5(@JvmField val a: AnnotatedString, @JvmField val b: Long, @JvmField val c: Any?)

/** TextFieldSelectionManager: e enters selection mode (with the toolbar or not), u shows or hides the toolbar, r sets the handle state. */
class tb5 {
    @JvmField var selecting = false
    @JvmField var toolbarShown = false
    @JvmField var handleState = cr1.None

    fun e(showToolbar: Boolean) {
        selecting = true
        toolbarShown = showToolbar
    }

    fun u(show: Boolean) {
        toolbarShown = show
    }

    fun r(state: cr1) {
        handleState = state
    }
}

/** The text field's input: v takes each new value. */
class TextInput(@JvmField val v: jl1)

/** LegacyTextFieldState: v the offset mapping, t focused, r the value, w the selection manager, s the input. */
class ri0(@JvmField val v: OffsetMapping, @JvmField val w: tb5, @JvmField val s: TextInput) {
    @JvmField var t = false
    @JvmField var r = bc5(AnnotatedString(""), 0L, null)
}

/** IntSize, boxed: a its packed width and height. */
class j52(@JvmField val a: Long)

/** Orientation. */
enum class sn3 { Vertical, Horizontal }

/** The indicator case 13 lays out: l its orientation. */
class tw4(@JvmField val l: sn3)

/** Constraints: a packed. */
class gg0(@JvmField val a: Long)

/** Placeable: a its width, b its height. */
open class jt3(@JvmField val a: Int, @JvmField val b: Int)

/** Measurable: z measures it under packed constraints. */
interface hs2 {
    fun z(constraints: Long): jt3
}

/** MeasureScope: q0 is a dp value in pixels, H the layout of a size with its alignment lines and placement block. */
interface ns2 {
    fun q0(dp: Float): Int
    fun H(width: Int, height: Int, alignmentLines: Map<*, *>, placement: jl1): Any?
}


/** An alignment line, known by its name. */
class AlignmentLine(@JvmField val name: String)

/** The alignment lines: f the first baseline. */
object sw4 {
    @JvmField val f = AlignmentLine("FirstBaseline")
}

/** Case 13's placement block: the views lay themselves out (ComposeContentView), so it places nothing. */
class y(private val placeable: jt3, kind: Byte) : jl1 {
    override fun invoke(scope: Any?): Any? = Unit
}

/** Case 15's size callback (kind 1): the magnifier's size state takes each size. */
class n44(private val density: vt0, private val size: SnapshotMutableStateImpl, kind: Byte) : jl1 {
    override fun invoke(value: Any?): Any? {
        size.value = value
        return Unit
    }
}

/** The magnifier modifier: its center and its size callback. */
class um4(@JvmField val center: hl1, @JvmField val onSize: jl1) : Modifier.Element

/** The parts of a URL template: PATH puts a value in the path, QUERY in the query. */
enum class ve4 { PATH, QUERY }

/** A serial kind, and the list kind. */
interface td3
interface v70 : td3

/** A serial descriptor: j tells whether the element at an index is optional. */
interface ElementFlags {
    fun j(index: Int): Boolean
}

/** A serializer: d its descriptor. */
interface qa2 {
    fun d(): ElementFlags
}

/** A URL template being built: a the resource's serializer, c the path so far, k adds a query parameter. */
class fi5(@JvmField val a: Any?) {
    @JvmField var c: Any? = ""
    @JvmField val query = LinkedHashMap<String, String>()

    fun k(name: String, value: String) {
        query[name] = value
    }
}

/** String concatenation of three parts. */
object dn1 {
    @JvmStatic fun o(first: String?, second: String?, third: String?) = first + second + third
}

/** A list case 11 labels. */
interface w41 : List<Any?>
