// Glance stand-in: the emittable tree as the widget normalization walks it (Emittable, EmittableWithChildren, the box it wraps children in), the size and action modifiers it reads, under R8 names.
package unnamed

/** Emittable: b() gives its modifier, c() sets it. */
open class e21 : ComposeUiNode() {
    fun b(): GlanceModifier = modifier
    fun c(value: GlanceModifier) {
        modifier = value
    }
}

/** EmittableWithChildren: b its children. */
abstract class n21 : e21() {
    @Suppress("UNCHECKED_CAST")
    val b: MutableList<Any?> get() = children as MutableList<Any?>
}

/** EmittableBox, the container the normalization wraps children in, and the lazy-list item that holds one. */
class f21 : n21()
class k21 : n21()

/** Dimension.Wrap (cv0) and Dimension.Fill (yu0); WidthModifier (ss1) and HeightModifier (hv5), a their dimension. */
class cv0 private constructor() { companion object { @JvmField val a = cv0() } }
class yu0 private constructor() { companion object { @JvmField val a = yu0() } }
class ss1(@JvmField val a: Any?) : Modifier.Element
class hv5(@JvmField val a: Any?) : Modifier.Element
fun i83.i(modifier: GlanceModifier) = modifier.then(hv5(yu0.a))

/** ActionModifier (the click modifier; a its action) and LambdaAction. */
typealias l5 = ClickModifier
val ClickModifier.a get() = action
interface rb2 : WidgetAction

/** Fold operations over a modifier: c splits it into (action modifier, the rest), d/f find the width, e/g the height; jd.e tells an action modifier. */
object s53 {
    @JvmField val c: Function2<Any?, Any?, Any?> = { acc, e -> (acc as Pair<*, *>).let { if (e is l5) Pair(e, it.second) else Pair(it.first, (it.second as Modifier).then(e as Modifier)) } }
    @JvmField val d: Function2<Any?, Any?, Any?> = { acc, e -> if (e is ss1) e else acc }
    @JvmField val e: Function2<Any?, Any?, Any?> = { acc, e -> if (e is hv5) e else acc }
    @JvmField val f = d
    @JvmField val g = e
}
object jd { @JvmField val e: Function1<Any?, Any?> = { it is l5 } }

/** The per-child step normalizeRoot applies last (moving background images and ripples): this tree carries none, so each child stays as it is. */
class rc3(kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = p1
}

/** toCollection(destination). */
object c80 { @JvmStatic fun C0(source: Iterable<*>, destination: MutableCollection<Any?>) = source.toCollection(destination) }

/** GlanceModifier.foldIn with the operation first, as the normalization calls it. */
fun Modifier.a(operation: Function2<Any?, Any?, Any?>, initial: Any?) = foldIn(initial, operation)
