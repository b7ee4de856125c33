// Compose stand-in: the focus tree the 2-D focus search walks (modifier nodes, focus targets, their rects and owner), under the code's names.
package unnamed

/** A modifier node: its chain [child], kind bits, attachment and the layout children below it. */
open class Node {
    @JvmField val node: Node = this
    @JvmField var child: Node? = null
    @JvmField var kinds = 0
    @JvmField var aggregateChildKinds = 0
    @JvmField var isAttached = true
    @JvmField var isDeactivated = false
    @JvmField var owner: OwnerView? = null
    @JvmField val layoutChildren = ArrayList<Node>()

    /** NavDestination.Companion, as navigation's transition lambdas read it: every kind bit. */
    companion object { const val KIND_MASK = -1 }
}

/** A node that delegates to a chain of other nodes. */
open class DelegatingNode(@JvmField val delegate: Node?) : Node()

/** Focus states by ordinal: 0 active, 1 active parent, 2 captured, 3 inactive. */
enum class FocusStateImpl { Active, ActiveParent, Captured, Inactive }

class FocusProperties(@JvmField val canFocus: Boolean)

/** A focus target (kind 0x400) with its state, focusability and bounds in the root. */
class FocusTargetNode(@JvmField var bounds: FloatRect, canFocus: Boolean = true) : Node() {
    var focusState = FocusStateImpl.Inactive
    private val properties = FocusProperties(canFocus)

    init {
        kinds = 0x400
    }

    fun focusProperties() = properties
}

/** The found target's callback: true when focus moved there. */
interface ValueLambda : Function1<Any?, Any?>
interface FocusSearchCallback : ValueLambda

/** The owner of a focus tree and its focus owner, which knows the active target. */
class OwnerView(@JvmField val root: FocusTargetNode) {
    fun getFocusOwner() = FocusManagerOwner(root)
}
class FocusManagerOwner(private val root: FocusTargetNode) {
    fun activeFocusTarget() = FocusTrees.findActiveFocusNode(root)
}

/** The search run again for content laid out beyond the bounds (searchBeyondBounds's block). */
class FocusSearchLambda(
    private val active: FocusTargetNode?, private val target: FocusTargetNode, private val rect: FloatRect, private val direction: Int,
    private val onFound: FocusSearchCallback,
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? = FocusSearchUtils.searchChildren(direction, onFound, target, rect)
}

/** Compose's MutableVector: an array with a size. */
open class MutableVector(@JvmField var content: Array<Any?>) {
    @JvmField var size = 0

    fun add(value: Any?) {
        if (size == content.size) content = content.copyOf(size * 2 + 1)
        content[size++] = value
    }

    fun removeAt(index: Int): Any? {
        val value = content[index]
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        return value
    }

    fun remove(value: Any?): Boolean {
        val index = (0 until size).firstOrNull { content[it] == value } ?: return false
        removeAt(index)
        return true
    }
}

/** A rectangle in float pixels (Rect) and in int pixels (IntRect). */
data class FloatRect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float) {
    fun translate(dx: Float, dy: Float) = FloatRect(left + dx, top + dy, right + dx, bottom + dy)
}
data class IntRect(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int)

/** The focus-tree queries (activeChild, findActiveFocusNode, focusRect, isEligibleForFocusSearch, node traversal). */
object FocusTrees {
    @JvmStatic fun activeChild(node: FocusTargetNode): FocusTargetNode? =
        targetsBelow(node).firstOrNull { it.focusState != FocusStateImpl.Inactive }

    @JvmStatic fun findActiveFocusNode(node: FocusTargetNode): FocusTargetNode? = when (node.focusState) {
        FocusStateImpl.Active, FocusStateImpl.Captured -> node
        FocusStateImpl.ActiveParent -> activeChild(node)?.let { findActiveFocusNode(it) }
        FocusStateImpl.Inactive -> null
    }

    /**
     * This returns the stored bounds as they were last assigned: Compose measures a focus target's
     * rect from its layout coordinates, so moving the layout changes nothing here.
     */
    @JvmStatic fun focusRect(node: FocusTargetNode) = node.bounds

    @JvmStatic fun isEligible(node: FocusTargetNode) = node.isAttached && !node.isDeactivated

    /** The nearest focus targets below [node]. */
    private fun targetsBelow(node: Node): List<FocusTargetNode> =
        node.layoutChildren.flatMap { if (it is FocusTargetNode) listOf(it) else targetsBelow(it) }

    /** Queues the head node of each layout child of [node], last child first. */
    @JvmStatic fun addChildNodes(branches: MutableVector, node: Node) {
        for (child in node.layoutChildren) branches.add(child)
    }

    @JvmStatic fun popOrNull(stack: MutableVector?): Node? = if (stack == null || stack.size == 0) null else stack.removeAt(stack.size - 1) as Node

    @JvmStatic fun requireOwner(node: Node): OwnerView = node.owner ?: error("Node is not attached to an owner")

    /** No layout here lays content out beyond its bounds, so there is nothing more to search. */
    @JvmStatic fun searchBeyondBounds(node: Node, direction: Int, block: Function1<Any?, Any?>): Any? = null
}

object InlineChecks {
    @JvmStatic fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
}
