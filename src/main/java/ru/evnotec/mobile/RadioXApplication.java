/*
 * Provides the app's image loader and, on creation, starts analytics, startup coroutines, the
 * synchronization controller and cast support. Fields such as syncManager, settings and favorites
 * are not set in this class. onCreate expects syncManager to be set once super.onCreate returns
 * and throws otherwise. Coroutines started here run on a scope created together with the object.
 */
package ru.evnotec.mobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import java.util.ArrayList;

import unnamed.AppProvider;
import unnamed.BackgroundTask;
import unnamed.CallFactory;
import unnamed.CastContext;
import unnamed.ClassRefs;
import unnamed.CoroutineBuilders;
import unnamed.ExtrasBuilder;
import unnamed.FavoritesRepository;
import unnamed.IdResolver;
import unnamed.ImageKey;
import unnamed.ImageLoader;
import unnamed.ImageLoaderProvider;
import unnamed.InjectedApplication;
import unnamed.CrossfadeTransitionFactory;
import unnamed.KotlinClassRef;
import unnamed.ComposeShortcuts;
import unnamed.NetworkFetcherFactory;
import unnamed.LoaderComponents;
import unnamed.InitialConnectivityCheck;
import unnamed.NetworkCallbackHandler;
import unnamed.GoogleApiAvailability;
import unnamed.PlayServicesVersion;
import unnamed.PrimaryKeys;
import unnamed.ProviderBuilder;
import unnamed.Scopes;
import unnamed.TransitionKeys;
import unnamed.SettingsRepository;
import unnamed.SharedUtils;
import unnamed.StartupSyncJob;
import unnamed.SwitchableSuspendLambda;
import unnamed.SyncStep;
import unnamed.SynchronizationController;
import unnamed.Texts;
import unnamed.TypedFactoryEntry;
import unnamed.TypedHolder;

public final class RadioXApplication extends InjectedApplication implements ImageLoaderProvider {
    public CallFactory appScope;
    public SettingsRepository settings;
    public IdResolver serverConfig;
    public SynchronizationController syncManager;
    public FavoritesRepository favorites;
    /**
     * Scope created at construction and not tied to any activity lifecycle.
     */
    public final CoroutineScope scope = Scopes.newScope();

    @Override
    public final ImageLoader createImageLoader(Context context) {
        // getClass serves as a null check, throwing NullPointerException for a null context.
        context.getClass();
        ProviderBuilder builder = new ProviderBuilder(context, (byte) 8);
        // Only the fourth group gets an entry: a network fetcher factory keyed by ImageKey. The
        // other four stay empty, and all five are copied immutably into the components.
        ArrayList firstGroup = new ArrayList<>();
        ArrayList secondGroup = new ArrayList<>();
        ArrayList thirdGroup = new ArrayList<>();
        ArrayList factories = new ArrayList<>();
        ArrayList fifthGroup = new ArrayList<>();
        AppProvider appProvider = new AppProvider(this, (byte) 23);
        NetworkFetcherFactory factory = new NetworkFetcherFactory(new AppProvider(appProvider, (byte) 16));
        KotlinClassRef keyClass = ClassRefs.of(ImageKey.class);
        factories.add(new TypedFactoryEntry(factory, keyClass, (byte) 15));
        builder.components = new LoaderComponents(SharedUtils.immutableCopy(firstGroup), SharedUtils.immutableCopy(secondGroup), SharedUtils.immutableCopy(thirdGroup), SharedUtils.immutableCopy(factories), SharedUtils.immutableCopy(fifthGroup));
        TypedHolder primaryKey = PrimaryKeys.key;
        TypedHolder secondaryKey = TransitionKeys.key;
        CrossfadeTransitionFactory setting = new CrossfadeTransitionFactory(200);
        ExtrasBuilder extras = (ExtrasBuilder) builder.extras;
        TypedHolder key = TransitionKeys.key;
        // The value 200 is stored under TransitionKeys.key in the builder's extras.
        extras.values.put(key, setting);
        return builder.build();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Analytics starts only when the key string is not blank, with crash reporting on,
        // location tracking off and activity auto-tracking enabled.
        if (!Texts.isBlank("YOUR_APPMETRICA_API_KEY")) {
            AppMetricaConfig config = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").withCrashReporting(true).withLocationTracking(false).build();
            AppMetrica.activate(this, config);
            AppMetrica.enableActivityAutoTracking(this);
        }

        CoroutineBuilders.launch(this.scope, null, new StartupSyncJob(this, null, (byte) 0), 3);
        SynchronizationController controller = this.syncManager;
        // An unset syncManager raises UninitializedPropertyAccessException, so nothing below runs.
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("syncManager");
            throw null;
        }
        CoroutineScope controllerScope = controller.scope;
        // Starts the sync jobs and the network listener only once
        if (!controller.started) {
            controller.started = true;
            CoroutineBuilders.launch(controllerScope, null, new BackgroundTask(controller, null, (byte) 9), 3);
            CoroutineBuilders.launch(controllerScope, null, new SyncStep(controller, null, (byte) 0), 3);
            CoroutineBuilders.launch(controllerScope, null, new SyncStep(controller, null, (byte) 1), 3);
            // The initial connectivity check runs on the Main dispatcher, unlike the other
            // controller jobs.
            CoroutineBuilders.launch(controllerScope, Dispatchers.getMain(), new InitialConnectivityCheck(controller, null, (byte) 6), 2);
            ConnectivityManager connectivityManager = controller.context.getSystemService(ConnectivityManager.class);
            // The default-network callback is registered only when the system service is
            // available.
            if (connectivityManager != null) {
                connectivityManager.registerDefaultNetworkCallback(new NetworkCallbackHandler(controller, (byte) 2));
            }
        }
        // Cast is initialized only when the availability check returns 0; if initialization
        // throws, a warning is logged and castAvailable is not set.
        if (GoogleApiAvailability.instance.check(PlayServicesVersion.required, this) == 0) {
            try {
                CastContext.getShared(this).initialize();
                SharedUtils.castAvailable = true;
            } catch (Exception e) {
                Log.w("CastSupport", "Cast недоступен", e);
            }
        }

        // The remaining startup coroutines launch last, after sync and cast setup.
        CoroutineBuilders.launch(this.scope, null, new StartupSyncJob(this, null, (byte) 1), 3);
        CoroutineBuilders.launch(this.scope, null, new SwitchableSuspendLambda(this, (byte) 23), 3);
    }
}
