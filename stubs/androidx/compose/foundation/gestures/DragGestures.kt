// Compose stand-in: detectDragGesturesAfterLongPress on the pointer-input stand-in.
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Unlike Compose, no callback has a default here, so all four must be passed.
 */
suspend fun PointerInputScope.detectDragGesturesAfterLongPress(
    onDragStart: (Offset) -> Unit,
    onDragEnd: () -> Unit,
    onDragCancel: () -> Unit,
    onDrag: (PointerInputChange, Offset) -> Unit,
) = unnamed.dragGestures(this, true, onDragStart, onDragEnd, onDragCancel, onDrag)
