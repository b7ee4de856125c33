// Compose stand-in: the small runtime holders two first-commit fragments name (MutableVector and its queued actions; a text field's scheduled caret moves).
package unnamed

/** Compose's MutableVector of queued actions: a growable array; size counts the filled slots. */
class ActionVector(@JvmField var content: Array<QueuedAction?>) {
    @JvmField var size = 0

    fun add(element: QueuedAction) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = element
    }
}

/** A queued action, the queue's owner and the listener told of its actions. */
fun interface QueuedAction {
    fun run()
}
class QueueOwner
fun interface ActionListener {
    fun onAction(action: QueuedAction)
}

/** A text field's action run at an edit: the controller's editor moves its document's caret. */
interface TimedAction {
    fun run(event: EditEvent)
}
class EditEvent
class Controller(@JvmField val editor: TextArea)
class TextArea(@JvmField val document: TextDocument) {
    /** Ends the composition of pending input before the caret moves. */
    fun prepare() {}
}
class TextDocument {
    @JvmField var position = 0L

    fun setPosition(position: Int) = setPositionLong(position.toLong())

    fun setPositionLong(position: Long) {
        this.position = position
    }
}
