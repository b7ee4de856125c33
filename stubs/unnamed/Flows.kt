// The kotlinx.coroutines.flow names the code uses, on the real flows; Java-style callers collect
// with an explicit continuation.
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.stateIn

typealias g14 = ProducerScope<Any?>

/** Runs a suspend block for a caller that passes its continuation by hand. */
fun callSuspend(continuation: Continuation<*>, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

/** A real flow that Java-style code collects as collect(collector, continuation). */
open class FlowAdapter(private val flow: Flow<Any?>) : Flow<Any?> by flow {
    fun collect(collector: Any?, continuation: Continuation<*>): Any? =
        callSuspend(continuation) { flow.collect(collector as FlowCollector<Any?>) }
}

/** A real MutableStateFlow under the code's name. */
class MutableStateFlow private constructor(private val state: kotlinx.coroutines.flow.MutableStateFlow<Any?>) :
    FlowAdapter(state), kotlinx.coroutines.flow.MutableStateFlow<Any?> by state {
    constructor(initial: Any?) : this(kotlinx.coroutines.flow.MutableStateFlow(initial))
}

object FlowUtils {
    @JvmStatic fun createStateFlow(initial: Any?) = MutableStateFlow(initial)
    @JvmStatic fun create(initial: Any?) = MutableStateFlow(initial)
}

/** A real StateFlow under the code's name. */
class StateFlowHolder(state: StateFlow<Any?>) : FlowAdapter(state), StateFlow<Any?> by state

/** callbackFlow's builder: a channel flow whose producer block runs on collection. */
@OptIn(InternalCoroutinesApi::class)
open class ChannelFlowBuilder<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        ChannelFlowBuilder(block, context, capacity, onBufferOverflow)

    override suspend fun collectTo(scope: ProducerScope<T>) = block(scope)
}

object FlowCreator {
    @JvmStatic fun wrap(flow: Flow<*>) = FlowAdapter(flow as Flow<Any?>)
}

class SharingMode private constructor() {
    companion object {
        @JvmField val DEFAULT: SharingStarted = SharingStarted.Eagerly
    }
}

object ChannelUtils {
    @JvmStatic fun toState(flow: Flow<*>, scope: kotlinx.coroutines.CoroutineScope, started: SharingStarted, initial: Any?) =
        StateFlowHolder((flow as Flow<Any?>).stateIn(scope, started, initial))
}

object pb3 {
    /** awaitClose(block). */
    suspend fun d(scope: ProducerScope<*>, block: () -> Any?) = scope.awaitClose { block() }
}
