/*
 * Builds a pointer-input block that, when enabled, waits for a long press and then routes drag
 * start, movement, end and cancel to the given callbacks. sources and ToggleOutput build the
 * start, end and cancel callbacks around the shared toggleState, toggleOutput and scope.
 */
package unnamed

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal fun toggleCollector(
    enabled: Boolean,
    inner: (PointerInputChange, Offset) -> Unit,
    source: (Offset) -> Unit,
    toggleState: MutableState<*>,
    scope: CoroutineScope,
    toggleOutput: MutableState<*>,
    handler: () -> Unit,
): suspend PointerInputScope.() -> Unit = {
    if (enabled) {
        // End and cancel differ only by mode 0 or 1; when enabled is false the block does nothing,
        // so no drag is handled.
        detectDragGesturesAfterLongPress(
            onDragStart = sources(source, toggleState, scope, toggleOutput),
            onDragEnd = ToggleOutput(handler, toggleOutput, scope, toggleState, mode = 0),
            onDragCancel = ToggleOutput(handler, toggleOutput, scope, toggleState, mode = 1),
            onDrag = inner,
        )
    }
}
