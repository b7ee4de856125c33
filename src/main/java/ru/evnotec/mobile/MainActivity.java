/*
 * Sets up the activity's screen. It runs dependency injection, a retained view model holder, the
 * splash screen, edge-to-edge system bars and Compose content, and it reacts to intents that carry
 * the PLAY_STATION action with a station id. The constructor registers an injection listener and a
 * lazy MainViewModel. onCreate then runs in a fixed order: theme switch, super.onCreate through
 * setupViewModel, bar styling, splash keep condition, lifecycle observer, intent handling, and
 * finally content. The component manager is created once under a lock. setupViewModel stores the
 * retained state holder on it, and onDestroy clears that holder's extras.
 */
package ru.evnotec.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ActivityComponents;
import unnamed.ActivityEntryComponent;
import unnamed.ActivityLifecycle;
import unnamed.ActivityTask;
import unnamed.BarStyle;
import unnamed.ClassRefs;
import unnamed.ComponentHolder;
import unnamed.ComposeContentView;
import unnamed.ComposerAdapter;
import unnamed.ConfigChangeView;
import unnamed.ContentDefaults;
import unnamed.ContentLambda;
import unnamed.ContextListeners;
import unnamed.Contexts;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineDispatcher;
import unnamed.EdgeToEdgeImpl;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeSupport;
import unnamed.EdgeToEdgeTask;
import unnamed.EntryPointLookup;
import unnamed.KindTag;
import unnamed.ExtrasSupport;
import unnamed.FactoryEntryPoint;
import unnamed.FavoritesRepository;
import unnamed.InjectingModelFactory;
import unnamed.InjectionListener;
import unnamed.Jobs;
import unnamed.KeySet;
import unnamed.KotlinClassRef;
import unnamed.ComposeShortcuts;
import unnamed.LazyViewModel;
import unnamed.LifecycleOwnerLookup;
import unnamed.LifecycleScope;
import unnamed.MainLifecycleObserver;
import unnamed.MainViewModel;
import unnamed.ModeSelector;
import unnamed.PlayerConnection;
import unnamed.ProviderBuilder;
import unnamed.RetainedFactory;
import unnamed.RetainedOwner;
import unnamed.RetainedViewModel;
import unnamed.SavedStateHolder;
import unnamed.ScopeContext;
import unnamed.ScopeRegistrationTask;
import unnamed.SplashHierarchyListener;
import unnamed.SplashPreDrawListener;
import unnamed.StoreOwnerLookup;
import unnamed.SupervisorHandle;
import unnamed.SwitchableSuspendLambda;
import unnamed.SystemBarStyler;
import unnamed.TextStyle;
import unnamed.ValueRef;
import unnamed.ViewModelComponentFactory;
import unnamed.ViewModelProducer;
import unnamed.ComponentActivity;

public final class MainActivity extends ComponentActivity implements ComponentHolder {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Monitor used only by getComponentManager to create componentManager at most once.
     */
    public final Object lock;
    /**
     * Volatile so the double-checked locking in getComponentManager shows other threads a fully
     * constructed instance.
     */
    public volatile ActivityComponents componentManager;
    public FavoritesRepository favorites;
    public final LazyViewModel viewModelFactory;
    public boolean injected;
    public PlayerConnection playerConnection;

    public MainActivity() {
        super();
        lock = new Object();
        injected = false;
        InjectionListener injectionListener = new InjectionListener(this);
        ContextListeners contextListeners = this.contextListeners;
        contextListeners.getClass();
        ComponentActivity context = contextListeners.context;
        // If a context is already attached, the injection listener runs at once; it is also added
        // to the list for later notifications.
        if (context != null) {
            injectionListener.onContextAvailable(context);
        }
        contextListeners.listeners.add(injectionListener);
        // The three producers differ only by their tag byte and are handed to the lazy model as
        // its factory, store and extras sources for MainViewModel.
        ViewModelProducer factoryProducer = new ViewModelProducer(this, (byte) 0);
        KotlinClassRef kClass = ClassRefs.of(MainViewModel.class);
        ViewModelProducer storeProducer = new ViewModelProducer(this, (byte) 1);
        ViewModelProducer extrasProducer = new ViewModelProducer(this, (byte) 2);
        LazyViewModel lazyModel = new LazyViewModel();
        lazyModel.viewModelClass = kClass;
        lazyModel.storeProducer = storeProducer;
        lazyModel.factoryProducer = factoryProducer;
        lazyModel.extrasProducer = extrasProducer;
        viewModelFactory = lazyModel;
    }

    /**
     * Does nothing for a null intent, any other action or a missing station_id extra. Clearing the
     * action afterwards makes a second call with the same Intent object return at the action
     * check.
     */
    public final void handleIntent(Intent intent) {
        String action = (intent != null) ? intent.getAction() : null;
        if (!Intrinsics.areEqual(action, "ru.evnotec.action.PLAY_STATION")) return;
        String stationId = intent.getStringExtra("station_id");
        if (stationId == null) return;
        intent.setAction(null);
        ActivityLifecycle lifecycle = this.lifecycleRegistry;
        lifecycle.getClass();
        ValueRef scopeRef = lifecycle.scopeRef;
        LifecycleScope scope;
        // Creates the lifecycle-bound scope once; concurrent callers reuse the stored one
        outer:
        while (true) {
            scope = (LifecycleScope) ((AtomicReference) scopeRef.value).get();
            if (scope != null) {
                break;
            }
            SupervisorHandle job = Jobs.supervisorJob();
            ScopeContext context = Contexts.combine(job, Dispatchers.getMain().getImmediate());
            scope = new LifecycleScope(lifecycle, context);
            AtomicReference ref = (AtomicReference) scopeRef.value;
            do {
                // compareAndSet from null lets only one caller install its scope, and only that
                // caller launches the registration task; if another caller won, the outer loop
                // re-reads and reuses that scope.
                if (ref.compareAndSet(null, scope)) {
                    CoroutineBuilders.launch(scope, Dispatchers.getMain().getImmediate(), new ScopeRegistrationTask(scope, null, (byte) 7), 2);
                    break outer;
                }
            } while (ref.get() == null);
        }
        // Launches the station-handling coroutine on the lifecycle-bound scope with the extracted
        // id.
        CoroutineBuilders.launch(scope, null, new SwitchableSuspendLambda(this, stationId, (byte) 6), 3);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultModelFactory() {
        // Wraps the inherited default factory in an injecting factory built from the entry point's
        // view model key set and a component factory made from its app and retained components;
        // requireNonNull fails fast with NullPointerException if the delegate is null.
        ViewModelProvider.Factory delegateFactory = (ViewModelProvider.Factory) this.defaultFactoryLazy.getValue();
        ActivityEntryComponent entryPoint = (ActivityEntryComponent) (FactoryEntryPoint) EntryPointLookup.get(FactoryEntryPoint.class, this);
        KeySet viewModelKeys = entryPoint.viewModelKeys();
        ViewModelComponentFactory componentFactory = new ViewModelComponentFactory(entryPoint.appComponent, entryPoint.retainedComponent);
        return new InjectingModelFactory(viewModelKeys, Objects.requireNonNull(delegateFactory), componentFactory);
    }

    @Override
    public final Object getComponent() {
        return getComponentManager().getComponent();
    }

    /**
     * Double-checked locking: the unlocked read skips the monitor once the manager exists, and the
     * second check under the lock stops two threads from each creating one.
     */
    public final ActivityComponents getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponents(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Calls the superclass onCreate first, so it must run before anything that needs the activity
     * created. It obtains the RetainedViewModel from the activity's ViewModelStore under the
     * platform's default-key format, so the same instance persists across configuration changes.
     * It then keeps its state holder on the component manager.
     */
    public final void setupViewModel(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityComponents componentManager = getComponentManager();
        RetainedOwner owner = componentManager.retainedOwner;
        ComponentActivity storeOwner = owner.storeOwner;
        MainActivity activity = owner.activity;
        RetainedFactory defaultFactory = new RetainedFactory(activity, (byte) 0);
        ViewModelStore modelStore = storeOwner.getModelStore();
        CreationExtras extras = ExtrasSupport.defaultExtrasOf(storeOwner);
        extras.getClass();
        ProviderBuilder provider = new ProviderBuilder(modelStore, defaultFactory, extras);
        KotlinClassRef modelClass = ClassRefs.of(RetainedViewModel.class);
        String className = modelClass.qualifiedName();
        // qualifiedName is null for local or anonymous classes, which leads to the IllegalArgument
        // throw at the end.
        if (className != null) {
            RetainedViewModel retainedViewModel = (RetainedViewModel) provider.obtain(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className);
            SavedStateHolder stateHolder = retainedViewModel.stateHolder;
            componentManager.stateHolder = stateHolder;
            // Extras are attached only when none are set. If they are unset and not allowed, an
            // IllegalStateException is thrown.
            if (stateHolder.extras == null) {
                CreationExtras defaultExtras = componentManager.activity.getDefaultExtras();
                if (stateHolder.extrasAllowed) {
                    stateHolder.extras = (MutableCreationExtras) defaultExtras;
                    return;
                }
                Intrinsics.throwIllegalState("setExtras should only be called for an Activity that extends ComponentActivity");
            }
            return;
        }
        Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ComposerAdapter splashScreen = new ComposerAdapter(this);
        Resources.Theme theme = getTheme();
        TypedValue value = new TypedValue();
        // Switches to the theme configured for after the splash screen, if any
        if (theme.resolveAttribute(2130968882, value, true)) {
            int resourceId = value.resourceId;
            // A resource id of 0 means the attribute holds no resource, so the current theme is
            // kept.
            if (resourceId != 0) {
                setTheme(resourceId);
            }
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 33 the splash helper watches the decor view's children through a hierarchy
        // listener.
        if (sdkVersion < 33) {
            View decorView = getWindow().getDecorView();
            ((ViewGroup) decorView).setOnHierarchyChangeListener((SplashHierarchyListener) splashScreen.hierarchyListener);
        }

        setupViewModel(savedInstanceState);
        // The status bar style uses 0 for both scrims, while the navigation bar uses the shared
        // light and dark scrims.
        ModeSelector statusBarSelector = new ModeSelector((byte) 16);
        BarStyle statusBarStyle = new BarStyle(0, 0, statusBarSelector);
        int lightScrim = EdgeToEdgeSupport.lightScrim;
        int darkScrim = EdgeToEdgeSupport.darkScrim;
        ModeSelector navigationBarSelector = new ModeSelector((byte) 16);
        BarStyle navigationBarStyle = new BarStyle(lightScrim, darkScrim, navigationBarSelector);
        View decorView = getWindow().getDecorView();
        EdgeToEdgeImpl impl = EdgeToEdgeSupport.impl;
        // The chosen implementation is cached in a static field, so the API check runs once per
        // process; API 35 and above get their own variant.
        if (impl == null) {
            if (sdkVersion >= 35) {
                impl = new EdgeToEdgeApi35();
            } else {
                impl = new EdgeToEdgeImpl();
            }
            EdgeToEdgeSupport.impl = impl;
        }

        EdgeToEdgeTask barTask = new EdgeToEdgeTask(impl, statusBarStyle, navigationBarStyle, this, decorView, (byte) 0);
        ViewGroup group = (ViewGroup) decorView;
        // Adds the hidden helper view only if the decor view has none yet
        int index = 0;
        while (true) {
            if (index >= group.getChildCount()) {
                Context context = group.getContext();
                View helperView = new ConfigChangeView(barTask, context);
                helperView.setTag(impl);
                // GONE, so the helper view takes no space and never draws.
                helperView.setVisibility(View.GONE);
                helperView.setWillNotDraw(true);
                group.addView(helperView);
                break;
            }
            int next = index + 1;
            View child = group.getChildAt(index);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            // A child whose tag is a SystemBarStyler ends the scan, and no second helper is added.
            if (child.getTag() instanceof SystemBarStyler) {
                break;
            }
            index = next;
        }

        // Applies the bar styles at once, then lets the implementation adjust the window itself.
        barTask.run();
        Window window = getWindow();
        impl.applyTo(window);
        splashScreen.keepCondition = new ActivityTask(this, (byte) 19);
        View contentView = findViewById(android.R.id.content);
        ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
        // Removes any earlier pre-draw listener, so only the new one stays on the content view's
        // observer.
        if ((SplashPreDrawListener) splashScreen.preDrawListener != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener((SplashPreDrawListener) splashScreen.preDrawListener);
        }
        SplashPreDrawListener preDrawListener = new SplashPreDrawListener(splashScreen, contentView);
        splashScreen.preDrawListener = preDrawListener;
        viewTreeObserver.addOnPreDrawListener(preDrawListener);
        MainLifecycleObserver lifecycleObserver = new MainLifecycleObserver(this);
        this.lifecycleRegistry.addObserver(lifecycleObserver);
        // The launch intent is handled after the lifecycle observer is added; later intents arrive
        // through onNewIntent.
        handleIntent(getIntent());
        ContentLambda content = new ContentLambda(this, (byte) 19);
        TextStyle composable = new TextStyle(-873930630, true, content);
        ViewGroup.LayoutParams layoutParams = ContentDefaults.layoutParams;
        // An existing ComposeContentView as the first child of the content frame is reused with
        // only its content replaced; otherwise a new one is created and set as content.
        View existing = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeContentView composeView;
        if (existing instanceof ComposeContentView) {
            composeView = (ComposeContentView) existing;
        } else {
            composeView = null;
        }
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(composable);
            return;
        }
        ComposeContentView createdView = new ComposeContentView(this);
        createdView.setParentCompositionContext(null);
        createdView.setContent(composable);
        View rootView = getWindow().getDecorView();
        // Each owner tag is set on the decor view only where none is found, so owners already
        // present in the tree are kept.
        if (LifecycleOwnerLookup.find(rootView) == null) {
            rootView.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (StoreOwnerLookup.find(rootView) == null) {
            rootView.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (CoroutineDispatcher.findOwner(rootView) == null) {
            rootView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(createdView, ContentDefaults.layoutParams);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the retained holder's extras so they do not outlive this activity; setupViewModel
        // sets them again when they are null.
        SavedStateHolder stateHolder = getComponentManager().stateHolder;
        if (stateHolder != null) {
            stateHolder.extras = null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents go through the same action and station id checks as the launch intent.
        this.handleIntent(intent);
    }
}
