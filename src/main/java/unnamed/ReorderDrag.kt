/*
 * Hooks for a long-press reorder drag in a list. sources returns onStart itself as the drag-start
 * callback, and invoking a ToggleOutput just calls its onDone.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/** A list's long-press reorder drag: its start tells [onStart] where the drag began. */
fun sources(onStart: (Offset) -> Unit, dragging: MutableState<*>, scope: CoroutineScope, target: MutableState<*>): (Offset) -> Unit = onStart

/** The reorder drag's end (mode 0) or cancel (mode 1): [onDone] puts the dragged item down. */
class ToggleOutput(private val onDone: () -> Unit, target: MutableState<*>, scope: CoroutineScope, dragging: MutableState<*>, mode: Int) : () -> Unit {
    override fun invoke() = onDone()
}
