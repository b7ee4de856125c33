/*
 * Emits each collected value into the channel as an IndexedValue tagged with index and then
 * yields, as a state machine whose state lives in an IndexedSendFrame. Label 0 sends, label 1
 * resumes after the send and moves on to the yield, and label 2 resumes after the yield and
 * returns Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.yield

/**
 * Sends every collected value, paired with [index], to [channel] and then
 * yields.
 */
class IndexedSendCollector(
    @JvmField val channel: SuspendChannel,
    @JvmField val index: Int
) : ContinuationCollector {
    override fun emitValue(value: Any?, continuation: Continuation<Any?>?): Any? {
        val frame: IndexedSendFrame
        // A frame whose label has the sign bit set is this call being resumed, so the bit is
        // cleared and the frame reused; anything else starts a new frame that wraps the caller's
        // continuation.
        if (continuation is IndexedSendFrame && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = IndexedSendFrame(this, continuation)
        }
        val result = frame.result
        val label = frame.label
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    ResultKt.throwOnFailure(result)
                    return Unit
                }
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            val indexed = IndexedValue<Any?>(index, value)
            frame.label = 1
            if (channel.send(frame, indexed) === suspended) {
                return suspended
            }
        }
        frame.label = 2
        if (callSuspend(frame) { yield() } === suspended) {
            return suspended
        }
        return Unit
    }
}
