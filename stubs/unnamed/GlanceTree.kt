// Glance stand-in: the emittable tree as the widget normalization walks it (Emittable, EmittableWithChildren, the box it wraps children in), the size and action modifiers it reads.
package unnamed

/** Emittable: its modifier is the node's. */
open class EmittableNode : ComposeUiNode()

/** EmittableWithChildren: childList its children. */
abstract class EmittableWithChildren : EmittableNode() {
    @Suppress("UNCHECKED_CAST")
    val childList: MutableList<Any?> get() = children as MutableList<Any?>
}

/** EmittableBox, the container the normalization wraps children in, and the lazy-list item that holds one. */
class EmittableBox : EmittableWithChildren()
class EmittableLazyListItem : EmittableWithChildren()

/** Dimension.Wrap and Dimension.Fill; WidthModifier and HeightModifier with their dimension. */
object DimensionWrap
object DimensionFill
class WidthModifier(@JvmField val dimension: Any?) : Modifier.Element
class HeightModifier(@JvmField val dimension: Any?) : Modifier.Element
fun GlanceModifiers.i(modifier: GlanceModifier) = modifier.then(HeightModifier(DimensionFill))

/** ActionModifier (the click modifier, ClickModifier) and LambdaAction. */
interface rb2 : WidgetAction

/** Fold operations over a modifier: splitAction splits it into (action modifier, the rest), findWidth finds the width, findHeight the height; ActionModifiers.isAction tells an action modifier. */
object ModifierFolds {
    @JvmField val splitAction: Function2<Any?, Any?, Any?> = { acc, e -> (acc as Pair<*, *>).let { if (e is ClickModifier) Pair(e, it.second) else Pair(it.first, (it.second as Modifier).then(e as Modifier)) } }
    @JvmField val findWidth: Function2<Any?, Any?, Any?> = { acc, e -> if (e is WidthModifier) e else acc }
    @JvmField val findHeight: Function2<Any?, Any?, Any?> = { acc, e -> if (e is HeightModifier) e else acc }
}
object ActionModifiers { @JvmField val isAction: Function1<Any?, Any?> = { it is ClickModifier } }

/** The per-child step normalizeRoot applies last (moving background images and ripples): this tree carries none, so each child stays as it is. */
class KeepChild(kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = p1
}
