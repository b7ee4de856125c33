// kotlinx.coroutines stand-in: combine's collector parts: a collector called with its continuation, its frame, the update channel.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

/** A FlowCollector whose emit is written by hand as emitValue(value, continuation). */
interface ContinuationCollector : FlowCollector<Any?> {
    fun emitValue(value: Any?, continuation: Continuation<Any?>?): Any?

    override suspend fun emit(value: Any?) {
        suspendCoroutineUninterceptedOrReturn<Any?> { emitValue(value, it) }
    }
}

/** IndexedSendCollector.emitValue's frame: the resumed result and the label (sign bit: a resumed call). */
class IndexedSendFrame(private val collector: IndexedSendCollector, completion: Continuation<Any?>?) : BaseFunction(completion) {
    @JvmField var result: Any? = null
    @JvmField var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return collector.emitValue(null, this)
    }
}

/** The channel combine's collectors send their updates to. */
class UpdateChannel(private val channel: Channel<Any?>) : SuspendChannel {
    override suspend fun receive() = channel.receive()
    override fun send(continuation: Continuation<Any?>, element: Any?): Any? = callSuspend(continuation) { channel.send(element) }
}
