// kotlinx.coroutines stand-in: the internals the first-commit library fragments name (the lock-free list's head and Unsafe, the exception-handler element).
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** The lock-free list's head: a node never removed. */
open class Head : ListNode(null) {
    override fun isRemoved() = false
}

object UnsafeHolder {
    @JvmField val UNSAFE: sun.misc.Unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
}

/** A coroutine context element, keyed. */
abstract class ContextElementBase(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key)

/** The context an exception happened in. */
class ExecutionContext(context: CoroutineContext) : CoroutineContext by context

/** CoroutineExceptionHandler, handed its context as an ExecutionContext. */
interface ExceptionCallback : CoroutineExceptionHandler {
    fun handleException(context: ExecutionContext, exception: Throwable)

    override fun handleException(context: CoroutineContext, exception: Throwable) = handleException(ExecutionContext(context), exception)
}

object ContextKeys {
    @JvmField val EXCEPTION_HANDLER: CoroutineContext.Key<*> = CoroutineExceptionHandler
}

/** A hand-written suspend function that resumes from its continuation's label. */
interface CoroutineOwner {
    fun resume(continuation: Continuation<*>): Any?
}

/** An animated size: its current and target values. */
class AnimatedSizes(@JvmField val current: FloatAnimatable, @JvmField val target: FloatAnimatable)

/** A continuation (Resumable) that is also a debug stack frame; ResumableDelegate is both. */
interface Resumable : kotlin.coroutines.Continuation<Any?>
interface StackFrame : kotlin.coroutines.jvm.internal.CoroutineStackFrame {
    override fun getStackTraceElement(): StackTraceElement? = null
}
interface ResumableDelegate : Resumable, StackFrame

/** The context a continuation reports. */
class ContextHolder(context: CoroutineContext) : CoroutineContext by context
