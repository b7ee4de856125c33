// Compose foundation's lazy-list scroll state: its first item and offset; scroll runs a block under the state's mutation guard.
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

open class ScrollIndexState(@JvmField var index: Int, @JvmField var offset: Int) {
    @JvmField val guard = MutationGuard()

    /** scroll(priority, block): the block (scope, continuation) runs with this state as its scope. */
    @Suppress("UNCHECKED_CAST")
    fun perform(input: MutationMode?, block: Any?, completion: Continuation<Any?>): Any? {
        // Unlike LazyListState.scroll, this doesn't wait for the first layout; the block runs at
        // once.
        val body: suspend () -> Any? = {
            guard.mutate<Any?>(input ?: MutationMode.Default) {
                suspendCoroutineUninterceptedOrReturn<Any?> { (block as Function2<Any?, Any?, Any?>).invoke(this, it) }
            }
            kotlin.Unit
        }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }
}
