package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.isOutOfBounds
import androidx.compose.ui.util.fastAll
import androidx.compose.ui.util.fastAny
import androidx.compose.ui.util.fastFirstOrNull
import kotlin.jvm.internal.Ref

// Follows the tracked pointer until the gesture ends, is consumed or leaves the bounds.
internal fun selectionCollector(
    dragState: Ref.BooleanRef,
    firstItemRef: Ref.ObjectRef<PointerInputChange>,
    selectedItemRef: Ref.ObjectRef<PointerInputChange?>,
): suspend AwaitPointerEventScope.() -> Unit = {
    var finished = false
    while (!finished) {
        val event = awaitPointerEvent(PointerEventPass.Main)
        if (event.changes.fastAll { it.changedToUpIgnoreConsumed() }) {
            finished = true
        }
        if (event.changes.fastAny { it.isConsumed || it.isOutOfBounds(size, extendedTouchPadding) }) {
            finished = true
        }
        if (event.classification == 2) {
            dragState.element = true
            finished = true
        }

        val consumeCheck = awaitPointerEvent(PointerEventPass.Final)
        if (consumeCheck.changes.fastAny { it.isConsumed }) {
            finished = true
        }

        if (isPointerUp(event, firstItemRef.element.id)) {
            val pressed = event.changes.fastFirstOrNull { it.pressed }
            if (pressed != null) {
                firstItemRef.element = pressed
                selectedItemRef.element = pressed
            } else {
                finished = true
            }
        } else {
            selectedItemRef.element = event.changes.fastFirstOrNull { it.id == firstItemRef.element.id }
        }
    }
}
