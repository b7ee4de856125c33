// Stand-in for androidx.activity's ComponentActivity and its lifecycle under the code's names, on
// the real androidx.lifecycle runtime: context listeners, lifecycle events, the lifecycle scope,
// the view-model store kept across recreation and the view-tree owner lookups.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

/** ComponentActivity: dispatches its callbacks as lifecycle events and owns the view-model store. */
open class ComponentActivity : Activity(), LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    @JvmField val contextListeners = ContextListeners()
    @JvmField val lifecycleRegistry = ActivityLifecycle(this)
    /**
     * Views are built by calling the class's no-argument constructor; androidx's ComponentActivity
     * defaults to a SavedStateViewModelFactory, which also builds AndroidViewModel and
     * SavedStateHandle-taking models.
     */
    @JvmField val defaultFactoryLazy: Lazy<ViewModelProvider.Factory> = lazy { ViewModelProvider.NewInstanceFactory() }
    private var store: ViewModelStore? = null

    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val viewModelStore get() = getModelStore()
    override val defaultViewModelProviderFactory get() = getDefaultModelFactory()
    override val defaultViewModelCreationExtras get() = getDefaultExtras()

    /** The store survives a configuration change through the non-configuration instance. */
    fun getModelStore(): ViewModelStore = store ?: (lastNonConfigurationInstance as? ViewModelStore ?: ViewModelStore()).also { store = it }

    open fun getDefaultModelFactory(): ViewModelProvider.Factory = defaultFactoryLazy.value

    /**
     * Always empty here, while androidx fills the default extras with the application, the
     * saved-state owner, the view-model store owner and any intent extras as default arguments.
     */
    fun getDefaultExtras(): CreationExtras = MutableCreationExtras()

    override fun onRetainNonConfigurationInstance(): Any? = store

    /**
     * Callbacks live only in this map and are lost when the activity is recreated, so a result
     * arriving after recreation falls through to super; androidx's result registry saves its
     * pending keys and delivers such results to the re-registered launcher.
     */
    private val results = HashMap<Int, (Intent?) -> Any?>()

    /** The activity-result registry: starts [intent] for a result and hands the answer's data (null when cancelled) to [onResult]. */
    fun startForResult(intent: Intent, onResult: (Intent?) -> Any?) {
        val code = (results.keys.maxOrNull() ?: 0) + 1
        results[code] = onResult
        startActivityForResult(intent, code)
    }

    @Deprecated("the activity-result registry")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val onResult = results.remove(requestCode)
        if (onResult != null) onResult(if (resultCode == RESULT_OK) data else null) else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        contextListeners.dispatch(this)
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        contextListeners.context = null
        if (!isChangingConfigurations) store?.clear()
        super.onDestroy()
    }
}

/** ContextAwareHelper: listeners told when the activity's context is available. */
class ContextListeners {
    fun interface Listener {
        fun onContextAvailable(context: Context)
    }

    @JvmField var context: ComponentActivity? = null
    @JvmField val listeners: MutableSet<Listener> = CopyOnWriteArraySet()

    fun dispatch(host: ComponentActivity) {
        context = host
        listeners.forEach { it.onContextAvailable(host) }
    }
}

/** A LifecycleRegistry that also holds the slot for its coroutine scope. */
class ActivityLifecycle(owner: LifecycleOwner) : Lifecycle() {
    /**
     * createUnsafe skips the main-thread check that the registry ComponentActivity builds with
     * LifecycleRegistry(this) enforces.
     */
    private val registry = LifecycleRegistry.createUnsafe(owner)
    @JvmField val scopeRef = ValueRef(AtomicReference<Any?>())

    override val currentState get() = registry.currentState
    override fun addObserver(observer: LifecycleObserver) = registry.addObserver(observer)
    override fun removeObserver(observer: LifecycleObserver) = registry.removeObserver(observer)
    fun handleLifecycleEvent(event: Event) = registry.handleLifecycleEvent(event)
}

class ValueRef(@JvmField var value: Any?)

/** Lifecycle.coroutineScope: a scope cancelled when its lifecycle is destroyed. */
class LifecycleScope(@JvmField val lifecycle: ActivityLifecycle, override val coroutineContext: CoroutineContext) :
    kotlinx.coroutines.CoroutineScope, LifecycleEventObserver {
    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) coroutineContext.cancel()
    }

    fun register() {
        if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) lifecycle.addObserver(this) else coroutineContext.cancel()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycle.currentState <= Lifecycle.State.DESTROYED) {
            lifecycle.removeObserver(this)
            coroutineContext.cancel()
        }
    }
}

/** The block that registers a new lifecycle scope with its lifecycle (tag 7). */
class ScopeRegistrationTask(private val scope: LifecycleScope, completion: Continuation<*>?, tag: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, continuation: Any?): Any? = scope.register()
}

class SupervisorHandle(job: Job) : Job by job

object Jobs {
    @JvmStatic fun supervisorJob() = SupervisorHandle(SupervisorJob())
}

class ScopeContext(context: CoroutineContext) : CoroutineContext by context

object Contexts {
    @JvmStatic fun combine(first: CoroutineContext, second: CoroutineContext) = ScopeContext(first + second)
}

/** The owner that a view or one of its parents carries under a view-tree tag. */
private fun viewTreeOwner(view: View, id: Int): Any? {
    var current: View? = view
    while (current != null) {
        current.getTag(id)?.let { return it }
        current = current.parent as? View
    }
    return null
}

object LifecycleOwnerLookup {
    @JvmStatic fun find(view: View) = viewTreeOwner(view, R.id.view_tree_lifecycle_owner) as LifecycleOwner?
}

object StoreOwnerLookup {
    @JvmStatic fun find(view: View) = viewTreeOwner(view, R.id.view_tree_view_model_store_owner) as ViewModelStoreOwner?
}

/** A name the code gives to unrelated things; for MainActivity, the saved-state owner lookup. */
class CoroutineDispatcher private constructor() {
    companion object {
        @JvmStatic fun findOwner(view: View) = viewTreeOwner(view, R.id.view_tree_saved_state_registry_owner)
        /** stringResource, under this name in the settings screen. */
        @JvmStatic fun stringResource(id: Int, composer: Composer) = Material.string(id, composer)
    }
}

object ContentDefaults {
    @JvmField val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
