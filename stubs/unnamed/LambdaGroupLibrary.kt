// Stand-ins for the library names the lambda groups call (Glance session and receiver, Compose clipboard, drag and scroll state, flows collected as a()), with only the members called.
package unnamed

import android.appwidget.AppWidgetProvider
import android.content.ClipboardManager
import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** A flow its holders collect. */
class CollectingFlow(flow: Flow<Any?>) : Flow<Any?> by flow

/** Holds a flow; of wraps one. */
class HeldFlow(@JvmField val flow: CollectingFlow) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun of(flow: Any?) = HeldFlow(CollectingFlow(flow as Flow<Any?>))
    }
}

/** Holds a state that has a flow. */
class FlowStateHolder(@JvmField val state: State) {
    class State(@JvmField val flow: Flow<Any?>)
}

/** A receiver of the values a collector passes on. */
interface ValueReceiver {
    suspend fun receive(value: Any?)
}
interface FlowValueReceiver : ValueReceiver

/** A suspend operation on an owner. */
interface HistoryTaskScope
object HistoryTasks {
    suspend fun run(owner: HistoryTaskScope, operation: HistoryInsertTask) = operation.runIn(owner)
}

/** A suspend operation with a source and a mode. */
interface OperationSource
interface ModeOperation {
    suspend fun perform(source: OperationSource, mode: Int): Any?
}

/** A suspend task receive, run while a helper job is alive; as a channel, receive receives and send sends. */
interface SuspendChannel {
    suspend fun receive(): Any?
    fun send(continuation: Continuation<Any?>, element: Any?): Any?
}

/** The helper job's block: kind 2 waits until it is cancelled. */
class AwaitCancellationBlock(arity: Int, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope): kotlin.Unit = awaitCancellation()
}

/** The scope a block gets. */
interface BlockScope

/** Items added and removed. */
class TrackedItems {
    @JvmField val items = ArrayList<Any?>()
}

/** An owner whose source gives a flow; its collector (LastValueCollector) keeps the last value in value. */
class LastValueOwner(@JvmField val source: Source) {
    @JvmField @Volatile var value: Any? = null

    fun interface Source {
        fun flow(): CollectingFlow
    }
}

class LastValueCollector(kind: Int, private val owner: LastValueOwner, private val scope: CoroutineScope, flag: Boolean) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        owner.value = value
    }
}

/** MutatePriority. */
enum class MutatePriority { Default, UserInput, PreventUserInput }

/** DraggableState: drag runs a drag block under a mutex (one drag at a time), dispatchDelta dispatches a delta. */
class DraggableState(private val onDelta: (Float) -> Any?) {
    private val mutex = Mutex()

    /**
     * The priority is ignored and a second drag waits on the mutex. Compose's DraggableState
     * instead uses a MutatorMutex, which cancels the running drag when a new one comes with equal
     * or higher priority.
     */
    suspend fun drag(priority: MutatePriority, block: suspend (Any?) -> kotlin.Unit) = mutex.withLock { block(this) }

    fun dispatchDelta(delta: Float, fling: Boolean) = onDelta(delta)
}

/** A node holding a drag state. */
class DraggableNode(@JvmField val state: DraggableState)

/** A scroll node holding its state. */
class ScrollingNode(@JvmField val state: DraggableState)

/** A scroll delta, reversed when reverse. */
class ScrollDelta(@JvmField val delta: Float, @JvmField val reverse: Boolean)

/** Compose Clipboard; AndroidClipboard reaches the platform clipboard through manager.nativeClipboard(). */
interface Clipboard

class AndroidClipboardManager(private val context: Context) {
    fun nativeClipboard() = context.getSystemService(ClipboardManager::class.java)!!
}

class AndroidClipboard(context: Context) : Clipboard {
    @JvmField val manager = AndroidClipboardManager(context)
}

/** Glance's id of a widget. */
class AppWidgetId(@JvmField val appWidgetId: Int)

/** Glance's session key of a widget. */
fun WidgetKeys.sessionKey(appWidgetId: Int) = "appWidget-$appWidgetId"

/** Glance's session manager: the open sessions by key. */
class GlanceSessionManager {
    @JvmField val sessions = LinkedHashMap<String, Any?>()
}

/** GlanceAppWidgetReceiver: glanceAppWidget gives its widget; an update records the receiver's widget and composes it into each of the receiver's app widgets. */
abstract class GlanceAppWidgetReceiver : AppWidgetProvider() {
    abstract fun glanceAppWidget(): Any

    override fun onUpdate(context: Context, manager: android.appwidget.AppWidgetManager, ids: IntArray) {
        val result: PendingResult? = goAsync()
        CoroutineScope(kotlinx.coroutines.Dispatchers.Default).launch {
            try {
                GlanceAppWidgetManager(context).setReceiverWidget(this@GlanceAppWidgetReceiver, glanceAppWidget())
                for (id in ids) (glanceAppWidget() as WidgetBase).update(context, id)
            } finally {
                result?.finish()
            }
        }
    }
}

/** GlanceAppWidgetManager: setReceiverWidget records which widget a receiver provides. */
class GlanceAppWidgetManager(context: Context) {
    private val prefs = context.getSharedPreferences("GlanceAppWidgetManager", Context.MODE_PRIVATE)

    fun setReceiverWidget(receiver: GlanceAppWidgetReceiver, widget: Any) = prefs.edit().putString(receiver.javaClass.name, widget.javaClass.name).apply()

    /** The receivers recorded for widgets of [widget]'s class. */
    fun receivers(widget: Any) = prefs.all.filterValues { it == widget.javaClass.name }.keys
}
