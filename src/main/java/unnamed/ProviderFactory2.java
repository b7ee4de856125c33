/*
 * One lambda class whose kind byte picks what invoke produces, so a single type serves as many
 * different value factories. Most kinds return a fresh state object, a shared singleton or null.
 * Kinds 5 and 7 throw because no value is present. Any other byte value, including negative ones,
 * reaches the default branch, which builds a list of network fetcher targets.
 */
package unnamed;

import android.graphics.PathMeasure;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class ProviderFactory2 implements ComposableLambda {
    public final byte kind;

    public ProviderFactory2(byte kind) {
        this.kind = kind;
    }

    @Override // unnamed.ComposableLambda
    public final Object invoke() {
        // Kinds 0, 1, 12, 16, 21, 22, 26 and 27 construct a new object on every call, so callers
        // never share those instances. Singleton kinds return the same object each time.
        switch (this.kind) {
            case 0:
                return new IndexOffsetState(0, 0);
            case 1:
                return new ScrollIndexState(0, 0);
            case 2:
                return null;
            case 3:
                return DefaultSettings.INSTANCE;
            case 4:
                return DefaultConfig.INSTANCE;
            case 5:
                // Kinds 5 and 7 stand for required values with no default. Reading them fails
                // loudly with IllegalStateException instead of returning null.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 6:
                return LocalOwnerDefaults.NONE;
            case 7:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 8:
                return Boolean.FALSE;
            case 9:
                return DefaultState.INSTANCE;
            case 10:
                // Kind 10 gives a different random UUID on every invoke.
                return UUID.randomUUID();
            case 11:
                return new SingletonSerializer("ru.evnotec.mobile.ui.MyStationsRoute", MyStationsRoute.INSTANCE, new Annotation[0]);
            case 12:
                return new StateContainer();
            case 13:
                // Builds a serializer module in which SerializableEntry is handled by a
                // ProviderLambda of kind 24. This branch builds a fresh module on every call.
                ModuleBuilder moduleBuilder = new ModuleBuilder();
                ProviderLambda providerLambda = new ProviderLambda((byte) 24);
                moduleBuilder.register(ClassRefs.of(SerializableEntry.class), providerLambda);
                return moduleBuilder.build();
            case 14:
                float spacing = SpacingTokens.value;
                return ShapeDefaults.INSTANCE;
            case 15:
                float padding = PaddingTokens.value;
                return ColorDefaults.INSTANCE;
            case 16:
                return new VisibilityHolder(VisibilityState.Visible);
            case 17:
                CoroutineScope serviceScope = Scopes.create(EmptyCoroutineContext.INSTANCE);
                Scopes.cancel(serviceScope, null);
                return serviceScope;
            case 18:
                return DefaultClock.INSTANCE;
            case 19:
                return EmptyCallback.INSTANCE;
            case 20:
                // Each call creates a new CallFactory and wraps it in a CallFactoryNetworkClient.
                // The default branch uses this kind as the provider for its fetcher factories.
                CallFactory callFactory = new CallFactory(new CallFactoryBuilder());
                return new CallFactoryNetworkClient(callFactory);
            case 21:
                return new PathHolder();
            case 22:
                return new PathMeasurer(new PathMeasure());
            case 23:
                return null;
            case 24:
                return DispatcherDefaults.DEFAULT;
            case 25:
                return null;
            case 26:
                return new FloatBox(0.0f);
            case 27:
                return new AnimatableHolder(new AnimatableValue(Float.valueOf(0.0f), VectorConverters.floatConverter, null, 12));
            case 28:
                return PointerUtils.stateOf(Boolean.FALSE);
            default:
                // Sorts the registry entries with the kind-10 comparator and adds one
                // FetcherServiceLoaderTarget typed to NetworkClient per entry. An empty registry
                // yields an empty list.
                List list = CollectionUtils.sortedWith((Iterable) (List) ModuleRegistry.entries.getValue(), new ComparatorLambda((byte) 10));
                ArrayList arrayList = new ArrayList();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((ModuleEntry) list.get(i)).getClass();
                    // Each binding gets its own kind-20 factory, so the client is built through
                    // OkHttpNetworkFetcherFactory and never here in the loop.
                    OkHttpNetworkFetcherFactory provider = new OkHttpNetworkFetcherFactory(new ProviderFactory2((byte) 20));
                    ClassRef type = ClassRefs.of(NetworkClient.class);
                    arrayList.add(new FetcherServiceLoaderTarget(provider, type));
                }
                return arrayList;
        }
    }
}
