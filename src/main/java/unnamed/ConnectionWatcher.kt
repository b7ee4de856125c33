package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class ConnectionWatcher(
    private val coroutineScope: CoroutineScope,
    private val connectionSource: SearchStateHolder,
) : suspend (AwaitPointerEventScope) -> Unit {

    override suspend fun invoke(scope: AwaitPointerEventScope) {
        val loadingState = MutableStateFlow(false)
        // Holds the long-press timeout in milliseconds, not a start time.
        val startedAt = scope.viewConfiguration.longPressTimeoutMillis
        val phase = PointerEventPass.Initial

        val down = scope.awaitFirstDown(pass = phase)
        // Only touch and stylus presses are handled
        if (down.type != PointerType.Touch && down.type != PointerType.Stylus) return

        try {
            try {
                // Completing within the timeout counts as a short press and returns without
                // notifying.
                scope.withTimeout(startedAt, TaggedSuspendLambda(phase, null, 0))
                return
            } catch (_: PointerEventTimeoutCancellationException) {
            }
            // Still pressed after the timeout: notify, then wait for the release
            l42.k0(coroutineScope, null, ConnectionLambda(loadingState, connectionSource, null, 1), 1)

            val up = scope.waitForUpOrCancellation(phase)
            // Null means the gesture was cancelled; otherwise the release is consumed in the
            // Initial pass, before child handlers see it.
            up?.consume()
        } finally {
            // Runs even when the wait is cancelled.
            loadingState.value = false
        }
    }
}
