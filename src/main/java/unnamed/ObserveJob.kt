/*
 * Runs one of three pointer-input handlers on the same scope and interaction state, chosen by
 * mode: 0 and 1 start fixed tasks, any other value starts drag detection.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

// Suspend block run for an input scope; the mode picks which handler is started.
class ObserveJob(
    private val scope: PointerInputScope,
    private val source: InteractionState,
    private val mode: Byte,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        when (mode) {
            0.toByte() -> {
                SuspendHelpers.runInScope(ScopeTask(scope, source, null, 2))
            }
            1.toByte() -> {
                CommonUtils.awaitInput(scope, InputTask(source, null))
            }
            else -> {
                // Drag detection gets one start callback, two stop callbacks told apart by their
                // second argument and one state callback, all bound to the same source.
                GestureDetection.detectDrags(
                    scope,
                    StartCallback(source, 0),
                    StopCallback(source, 0),
                    StopCallback(source, 1),
                    StateCallback(source, 18),
                )
            }
        }
    }
}
