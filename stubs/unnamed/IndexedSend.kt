// kotlinx.coroutines stand-in: combine's collector names (R8): a collector called with its continuation, its frame, the update channel, yield.
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

/** A FlowCollector whose emit is written by hand as e(value, continuation). */
interface sf1 : FlowCollector<Any?> {
    fun e(value: Any?, continuation: Continuation<Any?>?): Any?

    override suspend fun emit(value: Any?) {
        suspendCoroutineUninterceptedOrReturn<Any?> { e(value, it) }
    }
}

/** IndexedSendCollector.e's frame: d the resumed result, f the label (sign bit: a resumed call). */
class d90(private val collector: IndexedSendCollector, completion: Continuation<Any?>?) : BaseFunction(completion) {
    @JvmField var d: Any? = null
    @JvmField var f = 0

    override fun invokeSuspend(result: Any?): Any? {
        d = result
        f = f or Int.MIN_VALUE
        return collector.e(null, this)
    }
}

/** The channel combine's collectors send their updates to. */
class UpdateChannel(private val channel: Channel<Any?>) : SuspendChannel {
    override suspend fun receive() = channel.receive()
    override fun send(continuation: Continuation<Any?>, element: Any?): Any? = callSuspend(continuation) { channel.send(element) }
}

typealias f22 = IndexedValue<Any?>

object w73 {
    /** updateChangedFlags, as ActionInvoker2 restarts its content. */
    @JvmStatic fun s(flags: Int) = TextDisplay.updateChangedFlags(flags)
    /** yield(). */
    @JvmStatic fun t(continuation: Continuation<Any?>): Any? = callSuspend(continuation) { kotlinx.coroutines.yield() }
}
