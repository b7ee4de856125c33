// kotlinx.coroutines stand-in: a cancellable wait for hand-written state machines (CancellableContinuationImpl, intercepted, withTimeoutOrNull) and the poll scheduler a waiter parks on.
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/** CancellableContinuationImpl: [getResult] suspends its caller until [resumeWith] or the caller's job is cancelled. */
class CancellableContinuation(mode: Int, private val delegate: Continuation<Any?>) : Continuation<Any?> {
    private var waiter: kotlinx.coroutines.CancellableContinuation<Any?>? = null
    private var early: Result<Any?>? = null
    private val handlers = ArrayList<(Throwable?) -> Unit>()

    override val context get() = delegate.context

    /**
     * Empty here; in kotlinx.coroutines it ties the continuation to its parent job's cancellation,
     * which this stub gets from getResult's suspendCancellableCoroutine.
     */
    fun initCancellability() {}

    /**
     * Handlers accumulate, and only those added before getResult take effect; kotlinx.coroutines
     * throws when a second handler is registered.
     */
    fun invokeOnCancellation(handler: (Throwable?) -> Unit) {
        handlers += handler
    }

    fun getResult(): Any? = callSuspend(delegate) {
        suspendCancellableCoroutine<Any?> { waiting ->
            handlers.forEach { waiting.invokeOnCancellation(it) }
            synchronized(this) { early?.let { waiting.resumeWith(it) } ?: run { waiter = waiting } }
        }
    }

    override fun resumeWith(result: Result<Any?>) = synchronized(this) { waiter?.resumeWith(result) ?: run { early = result } }
}

object ContinuationUtils {
    @JvmStatic fun intercept(continuation: Continuation<*>) = (continuation as Continuation<Any?>).intercepted()
}

object ResultUtils {
    /** withTimeoutOrNull(timeMillis, block) called with its continuation. */
    @JvmStatic fun delay(timeMillis: Long, block: Any, continuation: Continuation<*>): Any? =
        callSuspend(continuation) { withTimeoutOrNull(timeMillis, block as suspend kotlinx.coroutines.CoroutineScope.() -> Any?) }
}

/** A poll loop's scheduler: a waiter parks its continuation here ([waiting] frames) until [wake]; [stop] ends the current poll. */
class PollScheduler {
    @JvmField val lock = Any()
    @JvmField var waiting = 0
    @JvmField var continuation: CancellableContinuation? = null
    @JvmField var polling = true

    fun stop() {
        polling = false
    }

    fun wake() = synchronized(lock) { continuation.also { continuation = null; waiting = 0 } }?.resumeWith(Result.success(Unit))
}

/** The waiter's cancellation handler: the scheduler forgets it. */
class PollWaitCancel(private val scheduler: PollScheduler, kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = synchronized(scheduler.lock) {
        scheduler.continuation = null
        scheduler.waiting = 0
    }
}
