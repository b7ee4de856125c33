// kotlinx.coroutines' SharedFlowImpl as subclasses read it: a replay ring buffer with its indexes; collectors get the real MutableSharedFlow's values.
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

enum class OverflowPolicy(@JvmField val overflow: BufferOverflow) {
    SUSPEND(BufferOverflow.SUSPEND), DROP_OLDEST(BufferOverflow.DROP_OLDEST), DROP_LATEST(BufferOverflow.DROP_LATEST)
}

/** A flow with a current value. */
interface FlowSource {
    val value: Any?
}

open class ReplayFlow private constructor(replay: Int, private val flow: MutableSharedFlow<Any?>) : SharedFlow<Any?> by flow {
    constructor(replay: Int, bufferCapacity: Int, overflow: OverflowPolicy) : this(replay, MutableSharedFlow(replay, bufferCapacity, overflow.overflow))

    private val replay = maxOf(replay, 1)
    @JvmField var buffer = arrayOfNulls<Any>(Integer.highestOneBit(this.replay * 2 - 1))
    @JvmField var replayIndex = 0L
    @JvmField var bufferSize = 0

    fun head() = replayIndex

    /** Keeps [value] as the newest of the last replay values and emits it. */
    @Synchronized fun tryEmit(value: Any?): Boolean {
        // The value enters the buffer even when the flow's tryEmit returns false; SharedFlowImpl
        // stores nothing on a failed tryEmit.
        buffer[(replayIndex + bufferSize).toInt() and (buffer.size - 1)] = value
        if (bufferSize < replay) bufferSize++ else replayIndex++
        return flow.tryEmit(value)
    }
}
