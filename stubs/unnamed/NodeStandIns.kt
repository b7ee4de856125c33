// Compose and coroutine stand-in: small base types (modifier-node elements, node-list heads, context keys, slot registries) the staged first-commit classes extend.
package unnamed

import android.app.PendingIntent

/** Modifier.Element under the name the widget modifiers implement. */
interface ModifierElement : Modifier.Element

/** ModifierNodeElement: creates the node for its place in the chain and updates a reused one. */
abstract class NodeElement : Modifier.Element {
    abstract fun create(): UiNode
    abstract fun update(node: UiNode)
}

/** A node that marks a scope in the chain, and the owner that keeps one. */
open class ScopeNode : UiNode()
class NodeOwner { @JvmField val node: UiNode = ScopeNode() }

/** The head of a linked node list: whether it delegates, its root, whether it is placed. */
abstract class LinkedNodeHead {
    abstract fun isDelegable(): Boolean
    abstract fun getRoot(): LinkedNodeHead
    abstract fun isPlaceable(): Boolean
}
interface StateMarker

/** CoroutineContext.Key, and the safe cast a polymorphic key applies to an element. */
interface ElementKey
interface ResultMapper : (Any?) -> Any?

/** Something that knows whether it is in its registry. */
interface Registrable { fun isRegistered(): Boolean }
class SlotSpec

/** Constraints packed in a long: min/max width, min/max height, 16 bits each from the top. */
object PackedConstraints {
    @JvmStatic fun areEqual(first: Long, second: Long) = first == second
    /**
     * The fixed 16-bit fields cap each value at 65535 and have no infinity, unlike Compose's
     * Constraints, which packs fields of varying width chosen by two low bits and keeps an
     * unbounded maximum.
     */
    @JvmStatic fun describe(value: Long) =
        "Constraints(minWidth = ${value ushr 48}, maxWidth = ${value ushr 32 and 0xffff}, minHeight = ${value ushr 16 and 0xffff}, maxHeight = ${value and 0xffff})"
}

/** Ref.FloatRef: a float a lambda captures and changes. */
class FloatRef { @JvmField var element = 0f }

/** kotlin.jvm.internal.Lambda under the name the merged lambda classes extend. */
abstract class AbstractLambda(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity)

/** Placeable.PlacementScope: where each placeable goes, as a packed (x, y). */
interface ShiftTarget
class ShiftContext {
    @JvmField val positions = HashMap<ShiftTarget, Long>()

    companion object {
        @JvmStatic fun shift(scope: ShiftContext, target: ShiftTarget, x: Int, y: Int) {
            // x goes in the high 32 bits and y in the low 32, as Compose's IntOffset packs them,
            // but this stub only records the pair where Compose would place the placeable.
            scope.positions[target] = x.toLong() shl 32 or (y.toLong() and 0xffffffffL)
        }
    }
}

/** AnimatedVisibility's scope as its exit check reads it: the transition and its target state (EnterExitState). */
class FlowHolder(@JvmField val transition: StateTransition, @JvmField val targetState: StateValue)
class StateTransition(@JvmField var current: Any?) { fun currentState() = current }
enum class PostExitState { PreEnter, Visible, PostExit }

/** A lazy layout's state: its layout info's orientation and packed viewport size. */
interface LayoutOwner { fun layoutInfo(): LayoutResult }
class LayoutResult(@JvmField val orientation: Orientation, private val viewport: Long) { fun viewportSize() = viewport }

/** The text toolbar's menu: the clicked item, and sending a classification's intent. */
class ItemClick(@JvmField val item: Any?)
object IntentLauncher { @JvmStatic fun launch(intent: PendingIntent) = intent.send() }

/** AnimatedContentTransitionScope: c its target state, a its initial state. */
interface aj5 {
    fun c(): Any?
    fun a(): Any?
}
class MeasureScopeImpl(private val initial: Any?, private val target: Any?) : aj5 {
    override fun c() = target
    override fun a() = initial
}

/** A back-stack entry's destination; a navigation destination node with its parent graph, and its hierarchy (itself, then each parent). */
class ScopeState(@JvmField val node: Node)
class ElementNode(@JvmField val parent: ElementNode?) : Node()
object TreeUtils { @JvmStatic fun children(node: ElementNode): Iterable<ElementNode> = generateSequence(node) { it.parent }.asIterable() }
