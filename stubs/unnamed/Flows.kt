// The kotlinx.coroutines.flow names the code uses, on the real flows; Java-style callers collect
// with an explicit continuation.
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(kotlinx.coroutines.FlowPreview::class)

package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex

/** Runs a suspend block for a caller that passes its continuation by hand. */
fun callSuspend(continuation: Continuation<*>, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

/** A real flow that Java-style code collects as collect(collector, continuation). */
open class FlowAdapter(private val flow: Flow<Any?>) : Flow<Any?> by flow {
    fun collect(collector: Any?, continuation: Continuation<*>): Any? =
        callSuspend(continuation) { flow.collect(collector as FlowCollector<Any?>) }
}

/** A real MutableStateFlow under the code's name. */
class MutableStateFlow private constructor(private val state: kotlinx.coroutines.flow.MutableStateFlow<Any?>) :
    FlowAdapter(state), kotlinx.coroutines.flow.MutableStateFlow<Any?> by state {
    constructor(initial: Any?) : this(kotlinx.coroutines.flow.MutableStateFlow(initial))

    /** The value setter as compiled code calls it (StateFlowImpl.updateState): no expected value sets it. */
    fun updateState(expected: Any?, value: Any?) = if (expected == null) true.also { this.value = value } else compareAndSet(expected, value)
}

object FlowUtils {
    @JvmStatic fun createStateFlow(initial: Any?) = MutableStateFlow(initial)

    /** debounce(timeout). */
    @JvmStatic fun withDelay(flow: Flow<*>, timeoutMillis: Long) = FlowAdapter((flow as Flow<Any?>).debounce(timeoutMillis))

    @JvmStatic suspend fun <T> first(flow: Flow<T>): T = flow.first()
}

/** kotlinx.coroutines.sync.Mutex under the code's name. */
class SyncMutex : Mutex by Mutex()

/** The receiver of the widget session key helper (LambdaGroupLibrary.kt). */
object WidgetKeys

/** The warning icon; the receiver of the image composable (ArtworkNames.kt). */
object ImageComposables {
    /** The warning icon (a placeholder). */
    @JvmStatic fun warningIcon() = ImageVectorBuilder("Filled.Warning", 24f, 24f, 24f, 24f, 0L, 0, false, 96).build()
}

object RetryButton {
    /** The retry button's content: its label. */
    @JvmField val content: (Any?, Any?, Any?) -> Any? = object : (Any?, Any?, Any?) -> Any? {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = Material.text(p2 as Composer, Material.string(2131689525, p2), null)
    }
}

/** The receiver of the padding helpers (TextFields.kt). */
object Paddings

/** A real StateFlow under the code's name. */
class StateFlowHolder(state: StateFlow<Any?>) : FlowAdapter(state), StateFlow<Any?> by state

/** callbackFlow's builder: a channel flow whose producer block runs on collection. */
@OptIn(InternalCoroutinesApi::class)
open class ChannelFlowBuilder<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        ChannelFlowBuilder(block, context, capacity, onBufferOverflow)

    /**
     * This only runs the block: callbackFlow's builder in kotlinx.coroutines also throws
     * IllegalStateException when the block returns without closing the channel (no awaitClose),
     * and nothing here checks that.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) = block(scope)
}

object FlowCreator {
    /** currentValueOf(local) in a node. */
    @JvmStatic fun currentValue(node: PointerNode, key: Any) = NodeLocals.currentValueOf(node, key)

    /** The error placeholder's icon: icons show as placeholders, so none is built. */
    @JvmStatic fun defaultIcon(): ImageVector? = null

    @JvmStatic fun wrap(flow: Flow<*>) = FlowAdapter(flow as Flow<Any?>)

    /** A value equal to the last one is not passed on. */
    @JvmStatic fun distinctUntilChanged(flow: Flow<*>) = FlowAdapter((flow as Flow<Any?>).distinctUntilChanged())

    /** restartable(inputs, block) called with its continuation: [block] runs with the inputs read when it starts. */
    @JvmStatic fun observe(inputs: () -> Any?, block: suspend (Any?) -> Unit, continuation: Continuation<*>): Any? =
        callSuspend(continuation) { block(inputs()) }

    // The scrobbling account card's texts.
    @JvmField val loginContent = TextSlot(R.string.action_log_in)
    @JvmField val pendingContent = TextSlot(R.string.scrobble_open_page)
    @JvmField val logoutContent = TextSlot(R.string.action_log_out)
    @JvmField val accountHeadline = TextSlot(R.string.scrobble_title)
    @JvmField val accountSupport = TextSlot(R.string.scrobble_summary)
}

object ChannelUtils {
    @JvmStatic fun toState(flow: Flow<*>, scope: kotlinx.coroutines.CoroutineScope, started: SharingStarted, initial: Any?) =
        StateFlowHolder((flow as Flow<Any?>).stateIn(scope, started, initial))

    /** awaitClose(block). */
    suspend fun awaitClose(scope: ProducerScope<*>, block: () -> Any?) = scope.awaitClose { block() }
}


/** A collector that passes each value on to [sink]. */
class ForwardingCollector(private val sink: FlowCollector<Any?>, kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = sink.emit(value)
}
