/*
 * Runs one of two pointer-gesture bodies, chosen by kind, on the PointerInputScope passed to
 * invoke. Kind 0 waits for the first down in the Initial pass and hands that change, together with
 * the stored factory, condition, handler, callback and session state, to DragGestureDetector.drag.
 * Kind 1 launches a block built from pressState, waits for a down and consumes it, and launches
 * the press handler unless it is NoPressGesture. It then waits for an up or a cancellation,
 * launches a reset block and, on an up, calls onUp. invoke starts a fresh copy from create, and
 * label, receiver and extra carry the state across suspensions.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Restricted suspend block run on a pointer scope; [kind] chooses which of
 * its two bodies runs.
 */
class PointerInputLambda : RestrictedSuspendLambda, (Any?, Any?) -> Any? {
    /**
     * Resume point: 0 before the first call, 1 after the down wait, and 2 after drag for kind 0 or
     * after the up wait for kind 1; any other value throws.
     */
    @JvmField var label: Byte = 0
    /**
     * Holds the PointerInputScope from invoke. Kind 0 clears it before drag, and kind 1 swaps in
     * the launched Job before the up wait because the scope is not read after that wait.
     */
    @JvmField var receiver: Any? = null
    @JvmField val kind: Byte
    /**
     * A DragStartCondition for kind 0 or a CoroutineScope for kind 1; handler, callback and state
     * change type the same way, and each body casts them for its kind.
     */
    @JvmField val target: Any?
    @JvmField val handler: tl1
    @JvmField val callback: tl1
    @JvmField val state: Any?
    @JvmField var extra: Any? = null

    /**
     * The ValueFactory goes in extra, the same field that kind 1 uses for its Job between the
     * launch and the down wait.
     */
    constructor(
        first: ValueFactory,
        target: DragStartCondition,
        handler: (Any?, Any?) -> Any?,
        callback: () -> Any?,
        state: DragSessionState,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 0
        extra = first
        this.target = target
        this.handler = handler
        this.callback = callback
        this.state = state
    }

    constructor(
        scope: CoroutineScope,
        onDown: PressHandler,
        onUp: oe,
        state: PressGestureScopeImpl,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        kind = 1
        target = scope
        handler = onDown
        callback = onUp
        this.state = state
    }

    /**
     * Both kinds take the same path: a fresh copy from create, with the scope as receiver, started
     * with Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        val scope = p1 as PointerInputScope?
        val completion = p2 as Continuation<Any?>?
        when (kind.toInt()) {
            0 -> return (create(completion, scope) as PointerInputLambda).invokeSuspend(unit)
            else -> return (create(completion, scope) as PointerInputLambda).invokeSuspend(unit)
        }
    }

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val kind = this.kind
        val state = this.state
        val callback = this.callback
        val handler = this.handler
        val target = this.target
        when (kind.toInt()) {
            0 -> {
                val lambda = PointerInputLambda(
                    extra as ValueFactory,
                    target as DragStartCondition,
                    handler as (Any?, Any?) -> Any?,
                    callback as () -> Any?,
                    state as DragSessionState,
                    completion
                )
                lambda.receiver = value
                return lambda
            }
            else -> {
                val lambda = PointerInputLambda(target as CoroutineScope, handler as PressHandler, callback as oe, state as PressGestureScopeImpl, completion)
                lambda.receiver = value
                return lambda
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        val unit: Any? = Unit
        val callback = this.callback
        val handler = this.handler
        val suspended = COROUTINE_SUSPENDED
        val state = this.state
        val target = this.target
        when (kind.toInt()) {
            0 -> {
                val label = this.label
                val scope: PointerInputScope
                val downResult: Any?
                if (label.toInt() != 0) {
                    if (label.toInt() != 1) {
                        if (label.toInt() == 2) {
                            ResultKt.throwOnFailure(result)
                            return unit
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = this.receiver as PointerInputScope
                    ResultKt.throwOnFailure(result)
                    downResult = result
                } else {
                    ResultKt.throwOnFailure(result)
                    scope = this.receiver as PointerInputScope
                    this.receiver = scope
                    this.label = 1
                    // label is set to 1 before this call, so a resume takes the label 1 branch,
                    // which reads result as the down change and falls through to drag.
                    downResult = TapGestureDetector.awaitFirstDown(scope, false, PointerEventPass.Initial, this)
                    if (downResult === suspended) {
                        return suspended
                    }
                }
                val change = downResult as PointerInputChange
                val first = this.extra as ValueFactory
                val targetValue = target as DragStartCondition
                val onEvent = handler as (Any?, Any?) -> Any?
                val onDone = callback as () -> Any?
                val stateValue = state as DragSessionState
                // Once drag is running the scope is not read again, so receiver is cleared and a
                // resume at label 2 only checks result.
                this.receiver = null
                this.label = 2
                if (DragGestureDetector.drag(scope, change, first, targetValue, onEvent, onDone, stateValue, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            else -> {
                val coroutineScope = target as CoroutineScope
                val pressState = state as PressGestureScopeImpl
                val label = this.label
                val job: Job
                val upResult: Any?
                if (label.toInt() != 0 && label.toInt() != 1) {
                    if (label.toInt() != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    job = this.receiver as Job
                    ResultKt.throwOnFailure(result)
                    upResult = result
                } else {
                    val gestureScope: PointerInputScope
                    val downResult: Any?
                    if (label.toInt() != 0) {
                        job = this.extra as Job
                        gestureScope = this.receiver as PointerInputScope
                        ResultKt.throwOnFailure(result)
                        downResult = result
                    } else {
                        ResultKt.throwOnFailure(result)
                        gestureScope = this.receiver as PointerInputScope
                        // The job is saved in extra, with the scope in receiver, before the down
                        // wait, and every launchAwaitingReset call below is given this job.
                        job = CoroutineBuilders.launch(coroutineScope, null, q85(pressState, null, 0), 1)
                        this.receiver = gestureScope
                        this.extra = job
                        this.label = 1
                        downResult = TapGestureDetector.awaitFirstDownWithDefaults(gestureScope, this, 3)
                        if (downResult === suspended) {
                            return suspended
                        }
                    }
                    val down = downResult as PointerInputChange
                    down.consume()
                    val onDown = handler as PressHandler
                    // When onDown is TapGestureDetector.NoPressGesture, no block is launched for the down event.
                    if (onDown !== TapGestureDetector.NoPressGesture) {
                        TapGestureDetector.launchAwaitingReset(coroutineScope, job, mj4(onDown, pressState, down, null, 5))
                    }
                    // The job moves to receiver and extra is cleared, which matches what the label
                    // 2 resume reads back.
                    this.receiver = job
                    this.extra = null
                    this.label = 2
                    upResult = TapGestureDetector.waitForUpOrCancellation(gestureScope, PointerEventPass.Main, this)
                    if (upResult === suspended) {
                        return suspended
                    }
                }
                val up = upResult as PointerInputChange?
                if (up == null) {
                    TapGestureDetector.launchAwaitingReset(coroutineScope, job, p85(pressState, null, 0))
                } else {
                    up.consume()
                    TapGestureDetector.launchAwaitingReset(coroutineScope, job, p85(pressState, null, 1))
                    val onUp = callback as oe
                    val position = up.c
                    onUp.invoke(Offset(position))
                }
                return unit
            }
        }
    }
}
