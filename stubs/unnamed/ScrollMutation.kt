// Compose foundation's scrollable-state mutation: the priority mutex, the scrolling flags and the suspend blocks a scroll runs through.
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** MutatePriority. */
enum class MutationMode { Default, UserInput, PreventUserInput }

/** A running mutation: its priority and job (MutatorMutex.Mutator). */
class PendingJob(@JvmField val priority: MutationMode, @JvmField val job: Job)

/** MutatorMutex: one mutation at a time; a new one cancels a running one of no higher priority, or is itself refused. */
class MutationGuard {
    private val current = AtomicReference<PendingJob?>(null)
    private val mutex = Mutex()

    suspend fun <R> mutate(priority: MutationMode, block: suspend () -> R): R = coroutineScope {
        val mutator = PendingJob(priority, coroutineContext[Job]!!)
        while (true) {
            val old = current.get()
            if (old != null && priority < old.priority) throw java.util.concurrent.CancellationException("Current mutation had a higher priority")
            if (current.compareAndSet(old, mutator)) {
                // The old job is cancelled with a plain CancellationException; Compose's
                // MutatorMutex cancels it with a MutationInterruptedException.
                old?.job?.cancel()
                break
            }
        }
        mutex.withLock {
            try {
                block()
            } finally {
                current.compareAndSet(mutator, null)
            }
        }
    }
}

/** isScrollInProgress's flags: set while a scroll runs. */
class StateFlags(initial: Boolean) {
    @JvmField val primary = SnapshotMutableStateImpl(initial)
    @JvmField val secondary = SnapshotMutableStateImpl(initial)
}

@Suppress("UNCHECKED_CAST")
private fun start(completion: Any?, body: suspend () -> Any?) = body.startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)

/** The scroll's body (kind 1, stopScroll's: does nothing). */
class StateUpdateLambda(holder: SearchStateHolder, completion: Any?, kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(completion: Any?): Any? = Unit
}

/** The guarded block: the scrolling flag set around the body. */
class StateCollector(private val holder: SearchStateHolder, private val body: Any?, input: MutationMode, completion: Any?) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(completion: Any?): Any? = start(completion) {
        holder.flags.primary.value = true
        try {
            (body as suspend () -> Any?)()
        } finally {
            holder.flags.primary.value = false
        }
    }
}

/** mutateWith's scope block: the collector under the guard at its priority. */
class MutateBlock(private val priority: MutationMode, private val guard: MutationGuard, private val body: Any?, completion: Any?, kind: Byte) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? = start(completion) { guard.mutate(priority, body as suspend () -> Any?) }
}
