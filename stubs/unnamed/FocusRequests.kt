// Compose UI's modifier-node chain as FocusRequester walks it: nodes with kind sets, delegating nodes, focus targets and the node vector.
package unnamed

/** Modifier.Node: [node] is itself, [child] the next in its chain, [children] the heads of the layout children's chains. */
open class UiNode {
    @JvmField val node: UiNode = this
    @JvmField var child: UiNode? = null
    @JvmField var kindSet = 0
    @JvmField var aggregateKindSet = 0
    @JvmField var attached = false
    @JvmField val children = ArrayList<UiNode>()

    /** The layout node's companion, which SwitchedInvoker reads. */
    companion object { @JvmField val COMPANION = UiNodeFactory }
}
open class DelegateHolderNode(@JvmField val delegate: UiNode?) : UiNode()
open class FocusRequesterNode : UiNode()

/** A focus target (kind bit 1024): takes focus when it can. */
open class FocusableNode : UiNode() {
    @JvmField var canFocus = true
    @JvmField var focused = false

    fun tryFocus(direction: Int) = canFocus.also { focused = focused || it }
}

/** MutableVector under the name FocusRequester gives it. */
class GrowableArray(content: Array<Any?>) : MutableVector(content)

object NodeChains {
    @JvmStatic fun addChildren(stack: GrowableArray, node: UiNode) = node.children.forEach { stack.add(it) }
    @JvmStatic fun pop(stack: GrowableArray?) = if (stack == null || stack.size == 0) null else stack.removeAt(stack.size - 1) as UiNode
}

object InternalErrors { @JvmStatic fun report(message: String): Nothing = throw IllegalStateException(message) }
