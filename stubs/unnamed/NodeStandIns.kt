// Compose and coroutine stand-in: small base types (modifier-node elements, node-list heads, context keys, slot registries) the staged first-commit classes extend.
package unnamed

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
