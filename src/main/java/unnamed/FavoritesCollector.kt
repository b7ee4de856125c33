/*
 * Runs one suspending step that collects a FlowAdapter into a ForwardingCollector wrapping sink,
 * as a two-argument block taking a CoroutineScope and a continuation. invoke builds a fresh
 * instance bound to the caller's continuation through create and starts it with invokeSuspend. The
 * variant picks the ForwardingCollector mode: 1 for variant 0, 3 otherwise. The label flag tells
 * the first run apart from a resume after collect has suspended.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [source] into a [ForwardingCollector] that forwards values to [sink].
 */
class FavoritesCollector(
    val source: FlowAdapter,
    val sink: FlowCollector<Any?>,
    completion: Continuation<Any?>?,
    val variant: Byte
) : SuspendBlock(2, completion), (Any?, Any?) -> Any? {

    /**
     * False until collection has started, and set true before collect runs so that any later
     * resume takes the finishing branch.
     */
    var label = false

    /**
     * The receiver is only a template, so each call runs on a new instance from create rather than
     * on this one.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val completion = p2 as Continuation<Any?>
        return when (variant.toInt()) {
            0 -> (create(completion, scope) as FavoritesCollector).invokeSuspend(Unit)
            else -> (create(completion, scope) as FavoritesCollector).invokeSuspend(Unit)
        }
    }

    /**
     * Any nonzero variant becomes 1, so variant 5 produces an instance with variant 1; value is
     * not used.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (variant.toInt()) {
            0 -> FavoritesCollector(source, sink, completion, 0)
            else -> FavoritesCollector(source, sink, completion, 1)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome: Any? = Unit
        val sink = this.sink
        val source = this.source
        val suspended = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                val started = this.label
                // Resume path: rethrow a failure delivered by the suspended collect, otherwise
                // finish with Unit.
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    // First run: the initial result is checked before any collection starts.
                    ResultKt.throwOnFailure(result)
                    val collector = ForwardingCollector(sink, 1)
                    this.label = true
                    // Returning COROUTINE_SUSPENDED tells the caller to wait for this continuation
                    // to be resumed; a collect that finishes at once yields Unit.
                    if (source.collect(collector, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                val started = this.label
                if (started) {
                    if (started) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    // Same flow as variant 0, but the collector is built in mode 3.
                    val collector = ForwardingCollector(sink, 3)
                    this.label = true
                    if (source.collect(collector, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
