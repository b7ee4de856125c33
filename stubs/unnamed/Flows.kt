// The kotlinx.coroutines.flow names the code uses, on the real flows; Java-style callers collect
// with an explicit continuation.
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Runs a suspend block for a caller that passes its continuation by hand. */
fun callSuspend(continuation: Continuation<*>, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

/** A real flow that Java-style code collects as collect(collector, continuation). */
open class CpsFlow(private val flow: Flow<Any?>) : Flow<Any?> by flow {
    fun collect(collector: Any?, continuation: Continuation<*>): Any? =
        callSuspend(continuation) { flow.collect(collector as FlowCollector<Any?>) }
}

/** A real MutableStateFlow under the code's name. */
class MutableStateFlow private constructor(private val state: kotlinx.coroutines.flow.MutableStateFlow<Any?>) :
    CpsFlow(state), kotlinx.coroutines.flow.MutableStateFlow<Any?> by state {
    constructor(initial: Any?) : this(kotlinx.coroutines.flow.MutableStateFlow(initial))
}

object FlowUtils {
    @JvmStatic fun createStateFlow(initial: Any?) = MutableStateFlow(initial)
    @JvmStatic fun create(initial: Any?) = MutableStateFlow(initial)
}
