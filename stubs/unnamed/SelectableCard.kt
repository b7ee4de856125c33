// Stand-in for the pieces a selectable card's content names: its value and callback, the select action, the fade and scale effects, its semantics.
package unnamed

/** A card's value, compared by equals; the callback that receives the selected value; a no-argument action. */
interface ValueHolder
interface Callback2 : (Any?) -> Any?
interface Producer : () -> Any?

/** Selects [value]: passes it to [callback]. */
class ValueAction(private val value: ValueHolder, private val callback: Callback2, kind: Byte) : Producer {
    override fun invoke() = callback(value)
}

/** Animatable(initial) for floats. */
object Animatables { @JvmStatic fun create(initial: Float) = FloatAnimatable(initial) }

/** An animatable's value as state. */
class AnimationValue(private val animatable: FloatAnimatable) {
    @JvmField val valueState: StateValue = object : StateValue {
        override val value get() = animatable.value()
    }
}

/** The card's effects: the alpha and the scale each animate to full (1) with their spec. */
class FadeEffect(private val alpha: FloatAnimatable, selected: Boolean, private val spec: MotionSpec, onSelect: Producer, completion: Continuation<*>?) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?) = callSuspend(p2 as Continuation<*>) { alpha.animateTo(1f, spec) }
}
class ScaleEffect(private val scale: FloatAnimatable, selected: Boolean, private val spec: MotionSpec, completion: Continuation<*>?) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?) = callSuspend(p2 as Continuation<*>) { scale.animateTo(1f, spec) }
}

/** The card's semantics (selected, its tag, its value); the views carry no semantics, so applying them sets nothing. */
class TabSemantics(@JvmField val selected: Boolean, @JvmField val tag: String, @JvmField val value: ValueHolder) : ComposableLambda {
    override fun invoke(p1: Any?) = kotlin.Unit
}

/** LayoutNode.Companion, as the inlined Box reads it. */
object LayoutNodeInfo { @JvmField val COMPANION = UiNodeFactory }
