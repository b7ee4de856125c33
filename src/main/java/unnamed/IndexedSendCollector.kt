package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Sends every collected value, paired with [index], to [channel] and then
 * yields.
 */
class IndexedSendCollector(
    @JvmField val channel: SuspendChannel,
    @JvmField val index: Int
) : sf1 {
    /**
     * There are two suspension points: the send resumes at label 1 and the following call resumes
     * at label 2.
     */
    override fun e(value: Any?, continuation: Continuation<Any?>?): Any? {
        val frame: d90
        if (continuation is d90 && (continuation.f and Int.MIN_VALUE) != 0) {
            continuation.f -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = d90(this, continuation)
        }
        val result = frame.d
        val label = frame.f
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
            // Each value is sent together with this collector's index.
            val indexed = f22(index, value)
            frame.f = 1
            if (channel.send(frame, indexed) === suspended) {
                return suspended
            }
        }
        // This runs after every send, whether or not the send suspended.
        frame.f = 2
        if (w73.t(frame) === suspended) {
            return suspended
        }
        return Unit
    }
}
