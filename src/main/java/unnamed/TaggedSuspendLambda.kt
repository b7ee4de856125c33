/*
 * Runs two suspending pointer-input lambdas as one hand-written coroutine state machine, with
 * `kind` choosing the behaviour and `payload` supplying its argument. `invoke` builds a fresh
 * instance through `create`, which stores the PointerInputScope as `receiver`, then runs
 * `invokeSuspend` on it. The `started` flag separates the first run from resumptions.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Kind 0 awaits a gesture for the PointerEventPass payload. Kind 1 reports pressed state to the
 * BooleanCallback payload for every initial-pass event.
 */
class TaggedSuspendLambda : SuspendLambda, (Any?, Any?) -> Any? {
    /**
     * False on the first run; once true, a resumption only rethrows a failed result and continues
     * from the stored state.
     */
    var started: Boolean = false
    var receiver: Any? = null
    val payload: Any
    val kind: Byte

    constructor(payload: Any, completion: Continuation<*>?, kind: Byte) : super(2, completion) {
        this.payload = payload
        this.kind = kind
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as PointerInputScope?
        val completion = p2 as Continuation<*>?
        when (kind) {
            0.toByte() -> {
                // Kind 0 returns the gesture result directly when it completes without suspending.
                return (create(completion, scope) as TaggedSuspendLambda).invokeSuspend(Unit)
            }
            else -> {
                (create(completion, scope) as TaggedSuspendLambda).invokeSuspend(Unit)
                // Kind 1 always reports suspension to the caller, since its loop never finishes
                // normally.
                return COROUTINE_SUSPENDED
            }
        }
    }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        if (kind == 0.toByte()) {
            // Each call yields a new instance, so repeated invocations never share `started` or
            // `receiver`.
            val create = TaggedSuspendLambda(payload as PointerEventPass, completion, 0)
            create.receiver = value
            return create
        }

        val create = TaggedSuspendLambda(payload as BooleanCallback, completion, 1)
        create.receiver = value
        return create
    }

    override fun invokeSuspend(result: Any?): Any? {
        var current = result
        if (kind == 0.toByte()) {
            if (started) {
                // Rethrows if the awaited gesture failed; otherwise the resumed value is the
                // gesture result.
                ResultKt.throwOnFailure(current)
            } else {
                ResultKt.throwOnFailure(current)
                val scope = receiver as PointerInputScope
                val phase = payload as PointerEventPass
                started = true
                current = GestureGate.awaitGesture(scope, phase, this)
                if (current === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            return current
        } else {
            val scope: PointerInputScope
            if (started) {
                scope = receiver as PointerInputScope
                // On resumption the result is the next initial-pass event, which falls straight
                // into the loop below.
                ResultKt.throwOnFailure(current)
            } else {
                ResultKt.throwOnFailure(current)
                scope = receiver as PointerInputScope
                receiver = scope
                started = true
                current = scope.awaitPhase(PointerEventPass.Initial, this)
                if (current === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Reports every event of the initial pass until the coroutine suspends
            do {
                val event = current as PointerEventData
                (payload as BooleanCallback).invoke(!PointerEventState.isReleased(event))
                receiver = scope
                started = true
                // Events already available are handled here without suspending; once `awaitPhase`
                // suspends, the next event arrives through a resumption with `started` set.
                current = scope.awaitPhase(PointerEventPass.Initial, this)
            } while (current !== COROUTINE_SUSPENDED)
            return COROUTINE_SUSPENDED
        }
    }
}
