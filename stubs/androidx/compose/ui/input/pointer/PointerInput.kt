// Compose stand-in: pointer input as the gesture bodies read it; a scope receives its pointer events one by one, in order.
package androidx.compose.ui.input.pointer

import kotlinx.coroutines.channels.Channel

/** A pointer's change in one event. */
class PointerInputChange(c: Long, pressed: Boolean = true) : unnamed.Pointer(c, pressed)

/** The passes an event goes through the node tree. */
enum class PointerEventPass { Initial, Main, Final }

/** The scope a pointerInput block runs in: [dispatch] hands it the view's events, awaitPointerEvent takes the next. */
open class PointerInputScope(@JvmField val eventHandler: PointerInputEventHandler) {
    private val events = Channel<PointerInputChange>(Channel.UNLIMITED)

    fun dispatch(change: PointerInputChange) = events.trySend(change)

    /**
     * Ignores pass and returns a single change, whereas Compose returns a PointerEvent for that
     * pass.
     */
    suspend fun awaitPointerEvent(pass: PointerEventPass = PointerEventPass.Main) = events.receive()
}

/** A pointerInput block. */
fun interface PointerInputEventHandler {
    suspend operator fun PointerInputScope.invoke()
}
