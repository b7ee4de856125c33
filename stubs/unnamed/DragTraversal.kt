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

/** A boolean the code sets and reads back (Ref.BooleanRef): the traversal's flag, or whether a key action handled its input. */
class DragState(@JvmField var value: Boolean = false) {
    @JvmField var handled = false
}
