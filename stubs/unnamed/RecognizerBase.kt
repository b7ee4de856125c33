// Stand-in: Compose foundation's clickable node as DispatchFunction kind 0 calls it: the presses it tracks, the pending one, its scope and an update bracket.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class RecognizerBase {
    @JvmField val activeEntries = CalendarImpl()
    @JvmField var pending: Any? = null
    @JvmField var pendingEntry: TrackedEntry? = null
    @JvmField var updates = 0
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun getScope() = scope

    fun beginUpdate() {
        updates++
    }

    fun endUpdate() {
        updates--
    }
}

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
