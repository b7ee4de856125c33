package unnamed

import androidx.compose.ui.util.fastForEach
import kotlinx.coroutines.CancellationException

internal suspend fun GestureScope.pointerGesture(
    onDown: PointerDownHandler,
    onRelease: Callback,
    onCancel: Callback,
    handler: BinaryFunction,
) {
    try {
        val down = GestureGate.awaitPointer(this, 2)
        // If no hold is reached, this returns with no callback at all.
        val held = TimeoutUtils.awaitHold(this, down.id) ?: return

        onDown.invoke(PointerPosition(held.position))

        val holReq = HandlerWrapper(handler)
        val isHolding = TimeoutUtils.withinTimeout(this, held.id, holReq)

        if (isHolding) {

            this.node.currentEvent.changes.fastForEach { pointer ->
                if (PointerUtils.isPressed(pointer)) {
                    pointer.cancel()
                }
            }
            onRelease()

        } else {
            onCancel()
        }
    } catch (ce: CancellationException) {
        onCancel()
        throw ce
    }
}
