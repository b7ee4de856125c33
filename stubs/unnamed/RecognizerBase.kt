// Stand-in: Compose foundation's clickable node (AbstractClickableNode) as DispatchFunction kind 0 and GestureRecognizer call it: its interaction source, the presses it tracks, an update bracket and the recognizer's hooks.
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlinx.coroutines.CoroutineScope

abstract class RecognizerBase(
    @JvmField var eventSink: EventSink?, private val config: RecognizerConfig?, useLocalIndication: Boolean, @JvmField var enabled: Boolean,
    label: String?, role: RecognizerCallback?, private val onClick: () -> Any?,
) : PointerNode() {
    @JvmField val activeEntries = CalendarImpl()
    /** The interaction source again, under kind 0's name. */
    @JvmField var pending: Any? = eventSink
    @JvmField var pendingEntry: TrackedEntry? = null
    @JvmField var updates = 0
    @JvmField var state = "idle"
    @JvmField var listener: Listener? = null
    @JvmField val delegates = ArrayList<Any>()
    /** The press under way, ended (Release or Cancel) once it is recognized, reset or released. */
    @JvmField var pendingEvent: Event? = null

    fun beginUpdate() {
        updates++
    }

    fun endUpdate() {
        updates--
    }

    /** onPointerEvent(event, pass, bounds). */
    open fun processPointers(batch: PointerBatch, phase: PointerEventPass, size: Long) = prepare()

    /** onIndirectTouchEvent(event, pass). */
    abstract fun processSamples(batch: SampleBatch, phase: PointerEventPass)

    abstract fun release()

    abstract fun cancel()

    /** With an indication but no interaction source, the node makes its own source. */
    fun prepare() {
        if (eventSink == null && config != null) eventSink = MutableInteractionSourceImpl().also { pending = it }
    }

    /** delegate(node). */
    fun attach(delegate: Listener) {
        delegates += delegate
    }

    /** How far beyond [size] (an IntSize) a touch still counts: half of what it lacks of the 48dp minimum touch target, as a Size. */
    fun touchPadding(size: Long): Long {
        // The target is fixed at 48dp here; Compose reads it from
        // ViewConfiguration.minimumTouchTargetSize, whose default is 48dp.
        val min = 48 * ((locals[LocalsKey.DENSITY] as PixelDensity?)?.density ?: 1f)
        return Offset(maxOf(0f, min - (size ushr 32).toInt()) / 2, maxOf(0f, min - size.toInt()) / 2).packedValue
    }

    fun onPointerDown(pointer: Pointer) = press()

    fun onSampleDown(sample: Sample) = press()

    fun onRecognized(isSample: Boolean, position: Offset) {
        onClick()
    }

    fun onFinished() = endPress()

    fun onReset(isSample: Boolean) = endPress()

    private fun press() {
        pendingEvent = Event().also { eventSink?.send(it) }
    }

    private fun endPress() {
        pendingEvent?.let { eventSink?.send(EventWrapper(it)) }
        pendingEvent = null
    }
}

/** IndicationNodeFactory: the indication a clickable node draws (the views draw none). */
interface RecognizerConfig

/** PressInteraction.Release or Cancel: the end of [press]. */
class EventWrapper(@JvmField val press: Event)

/** An indirect pointer's change (IndirectPointerInputChange): consumed (handled), pressed before (active), not pressed now (released). */
class Sample(@JvmField val position: Offset, @JvmField val active: Boolean, @JvmField val released: Boolean) {
    @JvmField var handled = false
}

/** IndirectTouchEvent: its changes. */
class SampleBatch(@JvmField val samples: List<Sample>)

/** A press being tracked; released once its release runs. */
class TrackedEntry {
    @JvmField @Volatile var released = false
}

/** Releases a tracked press (kinds 0 and 1). */
class ReleaseLambda(recognizer: RecognizerBase, private val entry: TrackedEntry, completion: Continuation<*>?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        entry.released = true
    }
}

/**
 * The slots of an open-addressing map (ScatterMap): a control byte per slot, 0x80 when empty,
 * in groups of eight, with one group more at the end.
 */
class CalendarImpl {
    @JvmField var slots = arrayOfNulls<Any>(7)
    @JvmField var control = LongArray(2) { EMPTY }

    fun clear() {
        slots.fill(null)
        control.fill(EMPTY)
    }

    companion object {
        const val EMPTY = -0x7f7f7f7f7f7f7f80L
    }
}
