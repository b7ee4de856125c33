// Compose stand-in: the small runtime holders two first-commit fragments name (MutableVector and its queued actions; a text field's scheduled caret moves).
package unnamed

/** Compose's MutableVector (R8 sa3): a growable array; size counts the filled slots. */
class sa3(@JvmField var content: Array<yt5?>) {
    @JvmField var size = 0

    fun add(element: yt5) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = element
    }
}

/** A queued action (yt5), the queue's owner (uj2) and the listener told of its actions (yc). */
fun interface yt5 {
    fun run()
}
class uj2
fun interface yc {
    fun onAction(action: yt5)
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
