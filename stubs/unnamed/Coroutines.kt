// The kotlinx.coroutines names the code uses (scopes, jobs, dispatchers, builders), on the real
// kotlinx.coroutines. Continuations are the real kotlin.coroutines.Continuation.
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

typealias Continuation<T> = kotlin.coroutines.Continuation<T>
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

object Scopes {
    @JvmStatic fun create(context: CoroutineContext) = kotlinx.coroutines.CoroutineScope(context)
    @JvmStatic fun newScope() = create(SupervisorJob() + Dispatchers.Main)
    @JvmStatic fun cancel(scope: kotlinx.coroutines.CoroutineScope, cause: java.util.concurrent.CancellationException?) = scope.cancel(cause)

    /** coroutineScope(block), started with [completion]: the result, or COROUTINE_SUSPENDED. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun runScoped(block: Any?, completion: Continuation<Any?>): Any? =
        (suspend { kotlinx.coroutines.coroutineScope { (block as suspend (kotlinx.coroutines.CoroutineScope) -> Any?)(this) } }).startCoroutineUninterceptedOrReturn(completion)
}

/** The receiver of the remembered-lambda helper (TextFields.kt). */
object RememberedLambdas

/** The receiver of a modifier helper (GlanceTree.kt). */
object GlanceModifiers

object CoroutineBuilders {
    /** SingleChoiceSegmentedButtonRow over [count] options. */
    @JvmStatic fun segmentedButtonRow(count: Int, selected: Int, onSelect: Function1<Any?, *>, label: Function3<Any?, Any?, Any?, Any?>, modifier: Modifier?,
                                      composer: Composer, changed: Int, mask: Int) = Material.segmentedRow(composer, count, onSelect, label, modifier)
    @JvmStatic fun <T> listOf(vararg items: T) = items.toList()
    @JvmStatic fun singletonList(item: Any?) = kotlin.collections.listOf(item)
    /** LazyColumn(modifier, state, contentPadding, ..., content) with the arguments in the order the list screens pass them. */
    @JvmStatic fun lazyColumn(changed: Int, mask: Int, modifier: Modifier?, state: Any?, arrangement: Any?, alignment: Any?, content: Function1<Any?, *>,
                              composer: Composer, fling: Any?, overscroll: Any?, padding: Any?, reverse: Boolean) = Material.lazy(composer, modifier, 1, content)
    /** launch(scope, context, block) with the default start; the mask says which arguments were left out. */
    @JvmStatic fun launch(scope: kotlinx.coroutines.CoroutineScope, context: CoroutineContext?, block: Any, mask: Int) =
        scope.launch(context ?: EmptyCoroutineContext, block = block as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)

    /** withContext(context, block) called with its continuation. */
    @JvmStatic fun withContext(context: CoroutineContext, block: Any, continuation: Continuation<*>): Any? =
        suspend { kotlinx.coroutines.withContext(context, block as suspend kotlinx.coroutines.CoroutineScope.() -> Any?) }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

    /** runBlocking(context, block). */
    @JvmStatic fun runBlocking(context: CoroutineContext, block: Any) =
        kotlinx.coroutines.runBlocking(context, block as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)

    /** withContext(context, block) from a suspend function. */
    @JvmName("withContextSuspend")
    suspend fun withContext(context: CoroutineContext, block: Any): Any? =
        kotlinx.coroutines.withContext(context, block as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
}

/** The configuration a component takes at its init (ComponentInitializer). */
class Config
