// A completion observer as ObserverWrapper extends it: cancel, success and failure each run the observer's listener in its scope.
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlinx.coroutines.CoroutineScope

/** What a completion observer is told; [once] says it is told once. */
abstract class BaseObserver(@JvmField val once: Boolean) {
    abstract fun onCancel()
    abstract fun onInvoke()
    abstract fun onSuccess(outcome: Outcome)
    abstract fun onFailure(outcome: Outcome)
}

/** A finished result. */
class Outcome(@JvmField val value: Any?)

/** The scope an observer's tasks run in. */
interface TaskScope : CoroutineScope

/** The tasks an observer launches: the listener's task runs on its executor (on the scope when it has none). */
class ObserverTask(private val owner: ObserverWrapper, completion: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = notify(owner.listener)
}
class OutcomeTask(private val owner: ObserverWrapper, private val outcome: Outcome, completion: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = notify(owner.listener)
}

private fun notify(listener: Listener?) {
    val task = listener?.task ?: return
    listener.executor?.execute(task) ?: task.run()
}

object Launcher {
    @JvmStatic fun launch(scope: CoroutineScope, context: kotlin.coroutines.CoroutineContext?, block: Any, mask: Int) = CoroutineBuilders.launch(scope, context, block, mask)
}
