package unnamed

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalViewConfiguration
import kotlinx.coroutines.delay

internal suspend fun playbackTeardownContinuation(kind: Byte, service: TeardownTarget) {
    // Waits the long-press timeout first; cancelling this coroutine during the wait prevents the
    // long press.
    delay(service.currentValueOf(LocalViewConfiguration).longPressTimeoutMillis)
    service.onLongPress?.invoke()
    // Kind 0 resets primary press state, 1 secondary; any other value only invokes onLongPress.
    when (kind) {
        0.toByte() -> {
            if (service.hapticFeedbackEnabled) {
                service.currentValueOf(LocalHapticFeedback).performHapticFeedback(HapticFeedbackType.LongPress)
            }
            // The handled flag is set before the job and press state are cleared.
            service.primaryLongPressHandled = true
            service.primaryLongPressJob?.cancel()
            service.primaryLongPressJob = null
            service.primaryPressState = null
        }

        1.toByte() -> {
            if (service.hapticFeedbackEnabled) {
                service.currentValueOf(LocalHapticFeedback).performHapticFeedback(HapticFeedbackType.LongPress)
            }
            service.secondaryLongPressHandled = true
            service.secondaryLongPressJob?.cancel()
            service.secondaryLongPressJob = null
            service.secondaryPressState = null
        }
    }
}
