// Stand-ins for the small receivers of DispatchFunction's library kinds.
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** A message handed to a [Sink]. */
class Message

/** Takes errors reported to it. */
fun interface ErrorSink {
    fun onError(error: Throwable)
}

/** A view model whose list is replaced by [UpdateLambda] kind 25. */
open class Tracker : androidx.lifecycle.ViewModel() {
    @JvmField val items = MutableStateFlow<List<*>>(emptyList<Any?>())
}

/** Sessions kept under a lock. */
class SessionStore {
    @JvmField val lock = ReentrantLock()
    @JvmField val entries = HashMap<Any?, Any?>()
}

/** A suspend call (its continuation the last argument), as a Retrofit-style service method. */
fun interface SuspendServiceMethod {
    suspend fun fetch(): Any?
}

/** Listeners registered with a host. */
class ListenerHost {
    @JvmField val registry = Registry()

    class Registry {
        @JvmField val listeners = ArrayList<Any>()
        fun register(listener: Any) {
            listeners += listener
        }
    }
}

/** A pointer-input node: its scope and the composition locals it reads. */
open class PointerNode {
    @JvmField val locals = HashMap<Any, Any?>()
    /**
     * The scope is made with the node and never cancelled here, while Compose's Modifier.Node
     * scope is cancelled when the node detaches.
     */
    private val scope = CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Main.immediate)

    fun getScope() = scope
}

object NodeLocals {
    @JvmStatic fun currentValueOf(node: PointerNode, key: Any) = node.locals[key]
}

object TapHandlerKeys {
    /** The composition local holding the node's [TapHandler]. */
    @JvmField val KEY = Any()
}

/** Handles a tap at a position. */
fun interface TapHandler {
    fun onTap(position: Long, event: TapEvent)
}

/** Where a tap on a node landed. */
class TapEvent(@JvmField val node: PointerNode, @JvmField val position: Long)

/** Hands a tap to the node's handler (kind 19). */
class TapDispatchLambda(node: PointerNode, private val position: Long, private val handler: TapHandler, private val event: TapEvent,
                        completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = handler.onTap(position, event)
}
