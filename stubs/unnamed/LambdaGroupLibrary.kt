// Stand-ins for the library names the lambda groups call (Glance session and receiver, Compose clipboard, drag and scroll state, flows collected as a()), with only the members called.
package unnamed

import android.appwidget.AppWidgetProvider
import android.content.ClipboardManager
import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** A flow its holders collect as a(collector). */
class CollectingFlow(flow: Flow<Any?>) : Flow<Any?> by flow {
    suspend fun a(collector: FlowCollector<Any?>) = collect(collector)
}
typealias z05 = CollectingFlow

/** Holds a flow as a; o wraps one. */
class f46(@JvmField val a: CollectingFlow) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun o(flow: Any?) = f46(CollectingFlow(flow as Flow<Any?>))
    }
}

/** Holds state a whose j is a flow. */
class ya0(@JvmField val a: State) {
    class State(@JvmField val j: Flow<Any?>)
}

/** A receiver of the values a collector passes on. */
interface as1 {
    suspend fun a(value: Any?)
}
interface y63 : as1

/** A suspend operation on an owner. */
interface mj2
object ku3 {
    suspend fun a(owner: mj2, operation: k5) = operation.a(owner)
}

/** A suspend operation with a source and a mode. */
interface e02
interface z54 {
    suspend fun a(source: e02, mode: Int): Any?
}

/** A suspend task i, run while a helper job is alive; as a channel, i receives and k sends. */
interface tx {
    suspend fun i(): Any?
    fun k(continuation: vh0, element: Any?): Any?
}

/** The helper job's block: kind 2 waits until it is cancelled. */
class cc2(arity: Int, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope): kotlin.Unit = awaitCancellation()
}

/** Job.cancel(cause) under the R8 name. */
fun TaskHandle.d(cause: CancellationException?) = cancel(cause)

/** The scope a block gets. */
interface cr3

/** Items added and removed as r. */
class jb4 {
    @JvmField val r = ArrayList<Any?>()
}

/** An owner whose o gives a flow; its collector (mw0) keeps the last value in value. */
class sd(@JvmField val o: Source) {
    @JvmField @Volatile var value: Any? = null

    fun interface Source {
        fun a(): CollectingFlow
    }
}

class mw0(kind: Int, private val owner: sd, private val scope: CoroutineScope, flag: Boolean) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        owner.value = value
    }
}

/** MutatePriority. */
enum class MutatePriority { Default, UserInput, PreventUserInput }
typealias va3 = MutatePriority

/** DraggableState: g runs a drag block under a mutex (one drag at a time), c dispatches a delta. */
class DraggableState(private val onDelta: (Float) -> Any?) {
    private val mutex = Mutex()

    suspend fun g(priority: MutatePriority, block: suspend (Any?) -> kotlin.Unit) = mutex.withLock { block(this) }

    fun c(delta: Float, fling: Boolean) = onDelta(delta)
}

/** A node holding a drag state a. */
class fi3(@JvmField val a: DraggableState)

/** A scroll node holding its state as c0. */
class nj4(@JvmField val c0: DraggableState)

/** A scroll delta a, reversed when b. */
class xx0(@JvmField val a: Float, @JvmField val b: Boolean)

object xq5 {
    fun f(value: Float, factor: Float) = value * factor
}

/** Compose Clipboard; AndroidClipboard reaches the platform clipboard through a.w(). */
interface Clipboard
typealias p60 = Clipboard

class AndroidClipboardManager(private val context: Context) {
    fun w() = context.getSystemService(ClipboardManager::class.java)!!
}

class AndroidClipboard(context: Context) : Clipboard {
    @JvmField val a = AndroidClipboardManager(context)
}
typealias o9 = AndroidClipboard

/** Glance's id of a widget (AppWidgetId). */
class ij(@JvmField val a: Int)

/** Glance's session key of a widget. */
fun ku2.n(appWidgetId: Int) = "appWidget-$appWidgetId"

/** Glance's session manager: the open sessions by key. */
class gp4 {
    @JvmField val a = LinkedHashMap<String, Any?>()
}

/** Channel.close under the R8 name. */
object vn4 {
    fun j(channel: Any?) = (channel as SendChannel<*>).close()
}

/** GlanceAppWidgetReceiver: e gives its widget; an update records the receiver's widget and composes it into each of the receiver's app widgets. */
abstract class GlanceAppWidgetReceiver : AppWidgetProvider() {
    abstract fun e(): Any

    override fun onUpdate(context: Context, manager: android.appwidget.AppWidgetManager, ids: IntArray) {
        val result: PendingResult? = goAsync()
        CoroutineScope(kotlinx.coroutines.Dispatchers.Default).launch {
            try {
                io1(context).d(this@GlanceAppWidgetReceiver, e())
                for (id in ids) (e() as WidgetBase).update(context, id)
            } finally {
                result?.finish()
            }
        }
    }
}
typealias po1 = GlanceAppWidgetReceiver

/** GlanceAppWidgetManager: d records which widget a receiver provides. */
class io1(context: Context) {
    private val prefs = context.getSharedPreferences("GlanceAppWidgetManager", Context.MODE_PRIVATE)

    fun d(receiver: po1, widget: Any) = prefs.edit().putString(receiver.javaClass.name, widget.javaClass.name).apply()

    /** The receivers recorded for widgets of [widget]'s class. */
    fun receivers(widget: Any) = prefs.all.filterValues { it == widget.javaClass.name }.keys
}

/** collect(collector) under the R8 name. */
suspend fun FlowAdapter.a(collector: FlowCollector<Any?>) = collect(collector)
