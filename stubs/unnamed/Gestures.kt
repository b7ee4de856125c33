// Compose stand-in: the gesture detectors the first-commit pointer bodies call (awaitFirstDown, waitForUpOrCancellation, tap-and-press, drags), on the pointer-input stand-in, under the code's and R8 names.
@file:Suppress("UNCHECKED_CAST")

package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

typealias PointerEventData = PointerInputChange

/** A pointer's change in one event (PointerInputChange): its position (c, a packed Offset), whether it is down, whether a gesture took it (consume). */
open class Pointer(@JvmField val c: Long, @JvmField val pressed: Boolean = true) {
    @JvmField var consumed = false
    @JvmField val position = Offset(c)

    fun isConsumed() = consumed

    fun consume() {
        consumed = true
    }

    /** Modifier.pointerInput(key, handler). */
    companion object { @JvmStatic fun pointerInput(modifier: Modifier, key: Any?, handler: PointerInputEventHandler) = Modifiers.same(modifier) }
}

/** Offset arithmetic on boxed offsets. */
object OffsetMath {
    @JvmStatic fun minus(a: Offset, b: Offset) = a - b
    @JvmStatic fun distance(offset: Offset) = kotlin.math.hypot(offset.x, offset.y)
}
typealias tl1 = kotlin.Function<Any?>

/** awaitPointerEvent(pass) called with its continuation. */
fun PointerInputScope.awaitPhase(pass: PointerEventPass, continuation: Continuation<*>): Any? = callSuspend(continuation) { awaitPointerEvent(pass) }

object PointerEventState {
    @JvmStatic fun isReleased(change: Pointer) = !change.pressed
}

fun interface BooleanCallback {
    fun invoke(pressed: Boolean)
}

object GestureGate {
    /** Whether every pointer of [batch] is down (and not consumed, when [requireUnconsumed]). */
    @JvmStatic fun isFirstDown(batch: PointerBatch, requireUnconsumed: Boolean) =
        (batch.pointers as List<Pointer>).all { it.pressed && !(requireUnconsumed && it.consumed) }

    /** waitForUpOrCancellation within the long-press timeout: the up change, or null when cancelled or timed out. */
    @JvmStatic fun awaitGesture(scope: PointerInputScope, pass: PointerEventPass, continuation: Continuation<*>): Any? = callSuspend(continuation) {
        withTimeoutOrNull(android.view.ViewConfiguration.getLongPressTimeout().toLong()) { waitForUp(scope, pass) }
    }
}

/** The first change that is down (and not consumed, when [requireUnconsumed]). */
suspend fun awaitFirstDown(scope: PointerInputScope, requireUnconsumed: Boolean, pass: PointerEventPass): PointerInputChange {
    // Any change that is already pressed is accepted. Compose's awaitFirstDown waits until every
    // change in the event has just gone down, so a pointer held from an earlier gesture does not
    // count there.
    while (true) scope.awaitPointerEvent(pass).let { if (it.pressed && !(requireUnconsumed && it.consumed)) return it }
}

/** The change that lifts the pointer, or null when a gesture consumed it first. */
suspend fun waitForUp(scope: PointerInputScope, pass: PointerEventPass): PointerInputChange? {
    // Only consumption and release are checked. Compose's waitForUpOrCancellation also gives null
    // when the pointer leaves the bounds, and it checks consumption again in the final pass;
    // neither happens here.
    while (true) scope.awaitPointerEvent(pass).let {
        if (it.consumed) return null
        if (!it.pressed) return it
    }
}

/** Drags from the first down (after a long press when [longPress]): [onStart] at the down, [onDrag] with each move, [onEnd] at the up or [onCancel] when a move was consumed. */
suspend fun dragGestures(scope: PointerInputScope, longPress: Boolean, onStart: (Offset) -> Unit, onEnd: () -> Unit, onCancel: () -> Unit, onDrag: (PointerInputChange, Offset) -> Unit) {
    val down = awaitFirstDown(scope, false, PointerEventPass.Main)
    if (longPress && withTimeoutOrNull(android.view.ViewConfiguration.getLongPressTimeout().toLong()) { waitForUp(scope, PointerEventPass.Main) } != null) return
    // The drag starts at the down itself. Compose's detectDragGestures first waits for the pointer
    // to pass the touch slop, so here a tap that never moves still gets onStart and then onEnd.
    // With longPress, only a lift inside the timeout stops the drag; movement during the wait does
    // not.
    onStart(down.position)
    var last = down.position
    while (true) {
        val change = scope.awaitPointerEvent(PointerEventPass.Main)
        when {
            !change.pressed -> return onEnd()
            change.consumed -> return onCancel()
            else -> onDrag(change, change.position - last).also { last = change.position }
        }
    }
}

/** detectTapAndPress's press scope: whether the pointer is down. */
class PressGestureScopeImpl {
    @JvmField var pressed = false
}

/** detectTapAndPress's onPress: a suspend (press scope, position) block. */
interface PressHandler : (Any?, Any?, Any?) -> Any?

/** Launched blocks of detectTapAndPress: q85 resets the press, p85 cancels (0) or releases (1) it, mj4 runs onPress at the down. */
class q85(private val press: PressGestureScopeImpl, completion: Continuation<*>?, kind: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        press.pressed = true
    }
}
/**
 * kind is ignored, so a cancel and a release both just clear pressed. Compose's
 * PressGestureScopeImpl records them apart, and tryAwaitRelease gives false after a cancel and
 * true after a release.
 */
class p85(private val press: PressGestureScopeImpl, completion: Continuation<*>?, kind: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        press.pressed = false
    }
}
class mj4(private val onPress: PressHandler, private val press: PressGestureScopeImpl, private val down: PointerInputChange, completion: Continuation<*>?, kind: Int) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        (onPress as suspend (PressGestureScopeImpl, Offset) -> Unit)(press, down.position)
    }
}

object TapGestureDetector {
    @JvmField val NoPressGesture: PressHandler = object : PressHandler {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?) = Unit
    }

    /** awaitFirstDown(requireUnconsumed, pass) called with its continuation. */
    @JvmStatic fun awaitFirstDown(scope: PointerInputScope, requireUnconsumed: Boolean, pass: PointerEventPass, continuation: Continuation<*>): Any? =
        callSuspend(continuation) { awaitFirstDown(scope, requireUnconsumed, pass) }

    /** awaitFirstDown with its defaults ([mask]). */
    @JvmStatic fun awaitFirstDownWithDefaults(scope: PointerInputScope, continuation: Continuation<*>, mask: Int): Any? = awaitFirstDown(scope, true, PointerEventPass.Main, continuation)

    /** launchAwaitingReset: [block] runs once the reset job is done. */
    @JvmStatic fun launchAwaitingReset(scope: kotlinx.coroutines.CoroutineScope, reset: Job, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) =
        scope.launch { reset.join(); block() }

    /** waitForUpOrCancellation(pass) called with its continuation. */
    @JvmStatic fun waitForUpOrCancellation(scope: PointerInputScope, pass: PointerEventPass, continuation: Continuation<*>): Any? = callSuspend(continuation) { waitForUp(scope, pass) }
}

/** A drag's opaque captured parts: its start condition and its state. */
interface DragStartCondition
interface DragSessionState

object DragGestureDetector {
    /** The drag after [down]: each move goes to [onDrag] (change, delta), the end to [onEnd]. */
    @JvmStatic fun drag(scope: PointerInputScope, down: PointerInputChange, start: ValueFactory, condition: DragStartCondition, onDrag: (Any?, Any?) -> Any?, onEnd: () -> Any?, state: DragSessionState, continuation: Continuation<*>): Any? =
        callSuspend(continuation) {
            var last = down.position
            while (true) {
                val change = scope.awaitPointerEvent(PointerEventPass.Main)
                if (!change.pressed || change.consumed) break
                onDrag(change, change.position - last)
                last = change.position
            }
            onEnd()
        }
}

/** A draggable's interaction state: pressed, dragging, and the distance dragged. */
class InteractionState {
    @JvmField var pressed = false
    @JvmField var dragging = false
    @JvmField var dragged = 0f
}

/** Tracks presses on [source]: down sets pressed, the up (or a cancel) clears it. InputTask is the block, ScopeTask runs it in a scope. */
class ScopeTask(private val scope: PointerInputScope, private val source: InteractionState, completion: Continuation<*>?, kind: Int) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(outer: kotlinx.coroutines.CoroutineScope) = InputTask(source, null)(scope)
}
class InputTask(private val source: InteractionState, completion: Continuation<*>?) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        awaitFirstDown(scope, false, PointerEventPass.Main)
        source.pressed = true
        waitForUp(scope, PointerEventPass.Main)
        source.pressed = false
    }
}

object SuspendHelpers {
    /** coroutineScope(block). */
    suspend fun runInScope(block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) = kotlinx.coroutines.coroutineScope(block)
}

/** The drag callbacks on [source]: the start, the end (0) or cancel (1), and each move. */
class StartCallback(private val source: InteractionState, kind: Int) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        source.dragging = true
    }
}
class StopCallback(private val source: InteractionState, kind: Int) : () -> Unit {
    override fun invoke() {
        source.dragging = false
    }
}
class StateCallback(private val source: InteractionState, kind: Int) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, delta: Offset) {
        change.consume()
        source.dragged += delta.y
    }
}

object GestureDetection {
    /** detectDragGestures. */
    suspend fun detectDrags(scope: PointerInputScope, onStart: (Offset) -> Unit, onEnd: () -> Unit, onCancel: () -> Unit, onDrag: (PointerInputChange, Offset) -> Unit) =
        dragGestures(scope, false, onStart, onEnd, onCancel, onDrag)
}
