// Compose stand-in: pointer input as the gesture bodies read it; a scope receives its pointer events one by one, in order.
package androidx.compose.ui.input.pointer

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.channels.Channel

/** A pointer's change in one event: its position (c, a packed Offset), whether it is down, whether a gesture took it (a() consumes). */
class PointerInputChange(@JvmField val c: Long, @JvmField val pressed: Boolean = true) {
    @JvmField var consumed = false

    val position get() = Offset(c)

    fun a() {
        consumed = true
    }
}

enum class PointerEventPass { Initial, Main, Final }

/** The scope a pointerInput block runs in: [dispatch] hands it the view's events, awaitPointerEvent takes the next. */
open class PointerInputScope(@JvmField val eventHandler: PointerInputEventHandler) {
    private val events = Channel<PointerInputChange>(Channel.UNLIMITED)

    fun dispatch(change: PointerInputChange) = events.trySend(change)

    suspend fun awaitPointerEvent(pass: PointerEventPass = PointerEventPass.Main) = events.receive()
}

/** A pointerInput block. */
fun interface PointerInputEventHandler {
    suspend operator fun PointerInputScope.invoke()
}
