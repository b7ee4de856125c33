// Stand-in for the view-model plumbing of androidx.lifecycle and Hilt under the code's names, on
// the real androidx.lifecycle ViewModel, ViewModelStore and ViewModelProvider.
@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** A class reference; ClassRef is its name where the code binds fetchers. */
interface ClassRef

class KotlinClassRef(@JvmField val kClass: KClass<*>) : ClassRef {
    fun qualifiedName() = kClass.qualifiedName
}

object ClassRefs {
    @JvmStatic fun of(type: Class<*>) = KotlinClassRef(type.kotlin)
    @JvmStatic fun kotlinClass(type: Class<*>) = type.kotlin
}

/** ViewModelProvider over a store, a factory and creation extras. */
class ProviderBuilder {
    private lateinit var provider: ViewModelProvider

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        provider = ViewModelProvider.create(store, factory, extras)
    }

    /** ImageLoader.Builder (tag 8): the components and default extras of the image loader it builds. */
    constructor(context: Context, tag: Byte) {
        this.context = context
    }

    private var context: Context? = null
    @JvmField var components: LoaderComponents? = null
    @JvmField var extras: Any = ExtrasBuilder()

    fun build() = ImageLoader(context!!.applicationContext, components, (extras as ExtrasBuilder).build())

    fun obtain(type: KotlinClassRef, key: String) = provider.get(key, type.kClass as KClass<ViewModel>)
}

/** ViewModelLazy: the view model is got from the store on first read. */
class LazyViewModel : Lazy<ViewModel> {
    @JvmField var viewModelClass: KotlinClassRef? = null
    @JvmField var storeProducer: ViewModelProducer? = null
    @JvmField var factoryProducer: ViewModelProducer? = null
    @JvmField var extrasProducer: ViewModelProducer? = null
    private var cached: ViewModel? = null

    override val value: ViewModel
        get() = cached ?: ViewModelProvider.create(
            storeProducer!!() as ViewModelStore, factoryProducer!!() as ViewModelProvider.Factory, extrasProducer!!() as CreationExtras,
        ).get(viewModelClass!!.kClass as KClass<ViewModel>).also { cached = it }

    override fun isInitialized() = cached != null
}

/** The host's factory (tag 0), store (tag 1) or default extras (tag 2). */
class ViewModelProducer(private val host: ComponentActivity, private val tag: Byte) : () -> Any {
    override fun invoke(): Any = when (tag.toInt()) {
        0 -> host.getDefaultModelFactory()
        1 -> host.getModelStore()
        else -> host.getDefaultExtras()
    }
}

object ExtrasSupport {
    @JvmStatic fun defaultExtrasOf(owner: ComponentActivity) = owner.getDefaultExtras()
}

/** The class names of the view models that Hilt injects. */
class KeySet(names: Set<String>) : Set<String> by names

/** HiltViewModelFactory: injected view models come from the component factory, others from the delegate. */
class InjectingModelFactory(private val keys: KeySet, private val delegate: ViewModelProvider.Factory, private val components: ViewModelProvider.Factory) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        (if (modelClass.java.name in keys) components else delegate).create(modelClass, extras)
}

/** Hilt's SavedStateHandleHolder: extras may be set later only if it was made with extras. */
class SavedStateHolder(@JvmField var extras: CreationExtras?) {
    @JvmField val extrasAllowed = extras != null
}

/** Hilt's ActivityRetainedComponentViewModel: the retained component, kept in the store across recreation. */
class RetainedViewModel(@JvmField val stateHolder: SavedStateHolder, @JvmField val component: RetainedComponent) : ViewModel()

/** Hilt's ActivityRetainedComponentManager: the activity and the store owner it retains into. */
class RetainedOwner(activity: ru.evnotec.mobile.MainActivity) {
    @JvmField val storeOwner = activity
    @JvmField val activity = activity
}

/** The factory of the retained view model (tag 0). */
class RetainedFactory(private val activity: ComponentActivity, tag: Byte) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras) = RetainedViewModel(SavedStateHolder(extras), RetainedComponent(ComponentLookup.bindings(activity))) as T
}
