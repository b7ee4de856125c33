// The classes Hilt generates, written by hand: the application component builds each singleton
// once and hands it out through the providers the injected classes read; the activity, view-model
// and service components and the entry-point lookups sit over it.
package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Provider
import kotlin.reflect.KClass
import ru.evnotec.mobile.MainActivity
import ru.evnotec.mobile.RadioXApplication
import ru.evnotec.mobile.core.database.RadioDatabase

/** A scoped provider: get() builds the value on its first call and gives the same one after. */
class SingletonProvider<T>(factory: () -> T) : Provider<T> {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still run the factory once.
     */
    private val value by lazy(factory)

    override fun get(): T = value
}

/** The singleton component's entry point for widgets. */
interface WidgetEntryPoint

/** What a widget reads from the application's component. */
interface AppComponent : WidgetEntryPoint {
    val favoritesRepositoryProvider: Provider<FavoritesRepository>
    val imageUrlBuilderProvider: Provider<ServerConfigResolver>
}

/** The application (singleton) component: every singleton of the app and its provider. */
class ComponentBindings(@JvmField val context: Context) : AppComponent {
    @JvmField val jsonProvider = SingletonProvider { JsonCodec(NetworkModule.json()) }
    @JvmField val cacheManagerProvider = SingletonProvider { IdResolver() }
    @JvmField val mediaStoreProvider = SingletonProvider { SettingsRepository(context, jsonProvider.get()) }
    @JvmField val accountStoreProvider = SingletonProvider { AccountStore(context, Xor(context.packageName.toByteArray())) }
    /**
     * The token is read through a lambda rather than at build time, so building the client does
     * not touch authRepositoryProvider. That provider's own chain, through apiService and
     * serviceClient, leads back here, so an eager read would re-enter this provider while it is
     * still being built.
     */
    @JvmField val okHttpClientProvider: SingletonProvider<CallFactory> = SingletonProvider { NetworkModule.okHttpClient { authRepositoryProvider.get().session?.token } }
    @JvmField val serviceClientProvider = SingletonProvider {
        NetworkModule.serviceClient(okHttpClientProvider.get(), jsonProvider.get(), cacheManagerProvider.get())
    }
    @JvmField val stationApiProvider = SingletonProvider { NetworkModule.stationApi(serviceClientProvider.get()) }
    @JvmField val radioApiProvider = SingletonProvider { NetworkModule.radioApi(serviceClientProvider.get()) }
    @JvmField val apiServiceProvider = SingletonProvider { NetworkModule.apiService(serviceClientProvider.get()) }
    /**
     * The explicit types here and on okHttpClientProvider are needed because the two initializers
     * refer to each other, and Kotlin cannot infer types that depend on themselves.
     */
    @JvmField val authRepositoryProvider: SingletonProvider<AuthRepository> = SingletonProvider {
        AuthRepository(apiServiceProvider.get(), accountStoreProvider.get(), jsonProvider.get().json, cacheManagerProvider.get())
    }
    @JvmField val stationRepositoryProvider = SingletonProvider { StationRepository(radioApiProvider.get(), JsonCache(context.cacheDir, jsonProvider.get())) }
    @JvmField val libraryRepositoryProvider = SingletonProvider { LibraryRepository(context) }
    @JvmField val trackInfoProvider = SingletonProvider { CachedLookup(stationApiProvider.get()) }
    /**
     * One database, radio.db, from which the favorites, user stations and preset repositories all
     * take their DAOs.
     */
    @JvmField val databaseProvider = SingletonProvider { RoomDatabase.create(context, RadioDatabase::class.java, "radio.db") }
    @JvmField val analyticsTrackerProvider = SingletonProvider {
        FavoritesRepository(databaseProvider.get().favoritesDao() as FavoritesDaoImpl, stationApiProvider.get(), jsonProvider.get())
    }
    /**
     * Hands widgets the same provider object, so they share the app's single FavoritesRepository.
     */
    override val favoritesRepositoryProvider get() = analyticsTrackerProvider
    /**
     * Makes a new Provider on each read, but every one returns cacheManagerProvider's single
     * IdResolver.
     */
    override val imageUrlBuilderProvider get() = Provider<ServerConfigResolver> { cacheManagerProvider.get() }
    @JvmField val networkMonitorProvider = SingletonProvider { AlarmScheduler(context) }
    @JvmField val imageLoaderProvider = SingletonProvider { EqualizerPresetRepository(databaseProvider.get().eqPresetsDao(), context) }
    @JvmField val repositoryProvider = SingletonProvider { LastFmClient(context, okHttpClientProvider.get()) }
    @JvmField val recordingsStorageProvider = SingletonProvider { RecordingsStorage(context, jsonProvider.get()) }
    @JvmField val captureProvider = SingletonProvider {
        StreamRecorder(context, okHttpClientProvider.get(), recordingsStorageProvider.get(), mediaStoreProvider.get())
    }
    @JvmField val libraryProvider = SingletonProvider {
        MediaBrowseRepository(
            context, analyticsTrackerProvider.get(), UserStationsRepository(databaseProvider.get().userStationsDao()), stationRepositoryProvider.get(),
            libraryRepositoryProvider.get(), cacheManagerProvider.get(), jsonProvider.get(),
        )
    }
    @JvmField val preferencesProvider = SingletonProvider { Preferences(context.settingsStore) }
    /** What the service only asks for to have it made: the stream choices, read from their store from then on. */
    @JvmField val extraProvider = libraryRepositoryProvider
    @JvmField val syncManagerProvider = SingletonProvider {
        SynchronizationController(context, authRepositoryProvider.get(), analyticsTrackerProvider.get())
    }

    fun inject(application: RadioXApplication) {
        // Each get() here builds its singleton and what it depends on; syncManagerProvider, for
        // example, builds authRepositoryProvider and through it apiService, serviceClient and the
        // OkHttp client.
        application.appScope = okHttpClientProvider.get()
        application.settings = mediaStoreProvider.get()
        application.serverConfig = cacheManagerProvider.get()
        application.syncManager = syncManagerProvider.get()
        application.favorites = analyticsTrackerProvider.get()
    }
}

/** Something that holds a generated component (GeneratedComponentManager). */
interface ComponentOwner {
    fun getComponentManager(): Any
}

/** Something that holds its component (an activity, the application). */
interface ComponentHolder {
    fun getComponent(): Any
}

/** Hilt_RadioXApplication: builds the application component and injects the application. */
abstract class InjectedApplication : Application(), ComponentOwner, ComponentHolder {
    /**
     * Built on first use, from getComponent or from onCreate, whichever comes first.
     */
    private val component by lazy { ComponentBindings(this) }
    private var injected = false

    override fun getComponentManager(): Any = component

    override fun getComponent(): Any = component

    override fun onCreate() {
        // Guards against injecting the application twice.
        if (!injected) {
            injected = true
            component.inject(this as RadioXApplication)
        }
        // The application's fields are set before Application.onCreate runs.
        super.onCreate()
    }
}

/** The application a context belongs to, which holds the singleton component (Contexts.getApplication). */
object ComponentLookup {
    /**
     * Returns the application context; bindings then casts it to ComponentHolder, which fails for
     * an application that is not one.
     */
    @JvmStatic fun of(context: Context): Any = context.applicationContext

    /** The application's component. */
    @JvmStatic fun bindings(context: Context) = (of(context) as ComponentHolder).getComponent() as ComponentBindings
}

/** The service component: its bindings are the application component's. */
interface ComponentWrapper

open class ComponentImpl(@JvmField val bindings: ComponentBindings) : ComponentWrapper

/** ServiceComponentManager: the service's component, made from the application's. */
class ComponentManager(private val service: android.app.Service) {
    /**
     * Built on first request, over the application's component.
     */
    private val component by lazy { ComponentImpl(ComponentLookup.bindings(service)) }

    fun getComponentManager(): Any = component
}

/** An entry point of the activity component that gives the view-model factory's parts. */
interface FactoryEntryPoint

/** The activity-retained component: what lives as long as the activity across recreation (the player connection). */
class RetainedComponent(@JvmField val appComponent: ComponentBindings) {
    /**
     * Kept in the retained component, so the activity gets the same PlayerConnection back after
     * recreation.
     */
    @JvmField val playerConnectionProvider = SingletonProvider { PlayerConnection(appComponent.context) }
}

/** The activity component: the application component, the retained one, and the activity's injections. */
class ActivityEntryComponent(@JvmField val appComponent: ComponentBindings, @JvmField val retainedComponent: RetainedComponent) : FactoryEntryPoint {
    fun viewModelKeys() = KeySet(ViewModelComponentFactory.factories.keys)

    fun inject(activity: MainActivity) {
        activity.favorites = appComponent.analyticsTrackerProvider.get()
        activity.playerConnection = retainedComponent.playerConnectionProvider.get()
    }
}

/** ActivityComponentManager: builds the activity's component once, over the retained one kept in the view-model store. */
class ActivityComponents(@JvmField val activity: MainActivity) {
    @JvmField val retainedOwner = RetainedOwner(activity)
    @JvmField var stateHolder: SavedStateHolder? = null
    private val component by lazy {
        val type = ClassRefs.of(RetainedViewModel::class.java)
        // Uses the key the default ViewModelProvider would use, so after a configuration change
        // the store returns the existing RetainedViewModel instead of a new one.
        val retained = ProviderBuilder(activity.getModelStore(), RetainedFactory(activity, 0), activity.getDefaultExtras())
            .obtain(type, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + type.qualifiedName()) as RetainedViewModel
        ActivityEntryComponent(ComponentLookup.bindings(activity), retained.component)
    }

    fun getComponent(): Any = component
}

/** EntryPoints.get: the component of a holder (activity or application), as the entry point asked for. */
object EntryPointLookup {
    /**
     * type.cast throws ClassCastException when the component does not implement the requested
     * entry point.
     */
    @JvmStatic fun get(type: Class<*>, holder: Any): Any = type.cast((holder as ComponentHolder).getComponent())
}

/** Hilt_MainActivity's injection once the activity has its context. */
class InjectionListener(private val activity: MainActivity) : ContextListeners.Listener {
    override fun onContextAvailable(context: Context) {
        // However often the context becomes available, the activity is injected only once.
        if (activity.injected) return
        activity.injected = true
        (activity.getComponent() as ActivityEntryComponent).inject(activity)
    }
}

/** The view-model component: builds the injected view models by class from the singletons. */
class ViewModelComponentFactory(private val app: ComponentBindings, private val retained: RetainedComponent) : ViewModelProvider.Factory {
    /**
     * Looks the factory up by class name; getValue throws NoSuchElementException for a view model
     * not listed below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        factories.getValue(modelClass.java.name)(app) as T

    companion object {
        /**
         * Each entry builds a new view model on every create call from the singletons, e.g.
         * AuthViewModel gets the one LastFmClient from repositoryProvider.
         */
        @JvmField val factories: Map<String, (ComponentBindings) -> ViewModel> = mapOf(
            MainViewModel::class.java.name to { MainViewModel(it.mediaStoreProvider.get()) },
            SearchViewModel::class.java.name to { SearchViewModel(it.stationRepositoryProvider.get(), it.mediaStoreProvider.get(), FilterSet(), it.favoritesRepositoryProvider.get()) },
            PlaylistsViewModel::class.java.name to { PlaylistsViewModel(it.serviceClientProvider.get().create(PlaylistApi::class.java)) },
            SleepTimerViewModel::class.java.name to { SleepTimerViewModel(it.networkMonitorProvider.get(), it.mediaStoreProvider.get()) },
            AuthViewModel::class.java.name to { AuthViewModel(it.repositoryProvider.get()) },
        )
    }
}
