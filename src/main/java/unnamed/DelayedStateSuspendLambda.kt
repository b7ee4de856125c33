/*
 * Waits the default delay and then emits the value. It stores the value as primary for mode 0 and
 * as secondary for any other mode.
 */
package unnamed

import kotlinx.coroutines.delay

/** 遅延の後に値を通知し、モードに応じた保持先に記録する。 */
class DelayedStateSuspendLambda(private val mode: Byte, private val flow: EventSink, private val value: StateValue, private val holder: StateHolder) {
    suspend fun run() {
        delay(DelayDefaults.duration)
        flow.emit(value)
        if (mode.toInt() == 0) holder.primaryValue = value else holder.secondaryValue = value
    }
}
