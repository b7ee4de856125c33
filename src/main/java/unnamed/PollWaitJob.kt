/*
 * Runs one of two suspendable waits against a PollScheduler, picked by mode. Mode 0 stops the
 * scheduler, stores a cancellable continuation in its waiting and continuation fields under its
 * lock, attaches a PollWaitCancel handler and suspends until that continuation is resumed. Any
 * other mode passes 5000L and a fresh mode-0 job for the same scheduler to ResultUtils.delay.
 * invoke casts its scope and continuation, builds a new instance through create and starts
 * invokeSuspend on it.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class PollWaitJob(
	val scheduler: PollScheduler,
	completion: Continuation<Unit>?,
	val mode: Byte
) : ArityFunction(2, completion), (Any?, Any?) -> Any? {

	/**
	 * Set true before the first suspension, so a resumed invokeSuspend skips the setup and just
	 * returns Unit.
	 */
	var started: Boolean = false

	override fun invoke(p1: Any?, p2: Any?): Any? {
		val scope = p1 as CoroutineScope
		val continuation = p2 as Continuation<Unit>
		return when (mode.toInt()) {
			0 -> (create(continuation, scope) as PollWaitJob).invokeSuspend(Unit)
			else -> (create(continuation, scope) as PollWaitJob).invokeSuspend(Unit)
		}
	}

	override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
		return when (mode.toInt()) {
			0 -> PollWaitJob(scheduler, completion as Continuation<Unit>?, 0)
			else -> PollWaitJob(scheduler, completion as Continuation<Unit>?, 1)
		}
	}

	override fun invokeSuspend(result: Any?): Any? {
		var returned: Any? = null
		when (mode.toInt()) {
			0 -> {
				if (started) {
					if (!started) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
						return returned
					}
				} else {
					scheduler.stop()
					val target = scheduler
					started = true
					// Hands the continuation to the scheduler and suspends until it is resumed or cancelled
					val holder = CancellableContinuation(1, ContinuationUtils.intercept(this))
					holder.initCancellability()
					// Both fields are written inside one synchronized block, so code that locks
					// target.lock sees them change together.
					synchronized(target.lock) {
						target.waiting = 20
						target.continuation = holder
					}
					holder.invokeOnCancellation(PollWaitCancel(target, 6))
					if (holder.getResult() == COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				returned = Unit
				return returned
			}
			else -> {
				if (started) {
					if (!started) {
						throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
						return returned
					}
				} else {
					val target = scheduler
					started = true
					if (
						ResultUtils.delay(5000L, PollWaitJob(target, null, 0), this) ==
						COROUTINE_SUSPENDED
					) {
						return COROUTINE_SUSPENDED
					}
				}
				returned = Unit
				return returned
			}
		}
	}
}
