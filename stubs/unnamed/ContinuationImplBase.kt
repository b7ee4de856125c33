// Kotlin's BaseContinuationImpl under the app's names: runs a suspend function's state machine and
// each finished caller frame in turn, resuming through its context's dispatcher.
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineDispatcher

abstract class ContinuationImplBase(@JvmField val completion: kotlin.coroutines.Continuation<Any?>?) :
    kotlin.coroutines.Continuation<Any?>, kotlin.coroutines.jvm.internal.CoroutineStackFrame, java.io.Serializable {

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext get() = completion!!.context

    override val callerFrame get() = completion as? kotlin.coroutines.jvm.internal.CoroutineStackFrame

    /**
     * This is always null here, while Kotlin builds the element from the frame's debug metadata.
     */
    override fun getStackTraceElement(): StackTraceElement? = null

    /**
     * Kotlin's BaseContinuationImpl runs the frames on the calling thread, while this dispatches
     * to the context's dispatcher when it says a dispatch is needed.
     */
    final override fun resumeWith(result: Result<Any?>) {
        val raw = result.fold({ it }, { ResultKt.failure(it) })
        val dispatcher = context[ContinuationInterceptor] as? CoroutineDispatcher
        if (dispatcher != null && dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { resumeHere(raw) })
        } else {
            resumeHere(raw)
        }
    }

    private fun resumeHere(result: Any?) {
        var current = this
        var param = result
        while (true) {
            val outer = current.completion!!
            param = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) return
                value
            } catch (e: Throwable) {
                ResultKt.failure(e)
            }
            if (outer !is ContinuationImplBase) {
                val exception = ResultKt.exceptionOf(param)
                outer.resumeWith(if (exception == null) Result.success(param) else Result.failure(exception))
                return
            }
            current = outer
        }
    }
}
