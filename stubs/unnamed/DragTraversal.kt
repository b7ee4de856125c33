// Compose foundation's drag-and-drop node traversal names: the traversal's answer, the drop-target node, the marked node and the session flag.
package unnamed

enum class TraversalAction { ContinueTraversal, SkipSubtreeAndContinueTraversal, CancelTraversal }

/** DragAndDropNode: attached to a layout, with its current target of a session. */
open class DragNode : UiNode() {
    @JvmField var target: Any? = null
}

/** A node carrying a mark the traversal looks for. */
open class MarkedNode : UiNode() {
    @JvmField var marked = false
}

/** The session's flag the traversal sets. */
class DragState(@JvmField var value: Boolean)
