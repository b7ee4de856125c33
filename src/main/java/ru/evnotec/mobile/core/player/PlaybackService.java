/*
 * Media library service that builds one playback stack and hands a single MediaLibrarySession to
 * every controller. onCreate first injects dependencies, then feeds an equalizer filter into the
 * renderers and splits network media into a recorded non-HLS path and an unrecorded HLS path. It
 * optionally wraps the player for cast, attaches a metadata loader and a notification provider,
 * builds the session, and launches coroutines on a main-thread scope. onDestroy tears this down:
 * it runs a blocking shutdown action, detaches the metadata loader, releases the player and
 * session, then cancels the scope.
 */
package ru.evnotec.mobile.core.player;

import android.app.PendingIntent;
import android.content.Intent;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import androidx.media3.session.MediaLibraryService;

import java.util.concurrent.ConcurrentHashMap;

import ru.evnotec.mobile.MainActivity;
import ru.evnotec.mobile.R;

import unnamed.AlarmScheduler;
import unnamed.CastPlayerBuilder;
import unnamed.CastPlayer;
import unnamed.BitmapLoader;
import unnamed.Assertions;
import unnamed.AudioOffloadManager;
import unnamed.CacheBitmapLoader;
import unnamed.BitmapResizer;
import unnamed.DefaultMediaSourceFactory;
import unnamed.CachedLookup;
import unnamed.CallFactory;
import unnamed.CoefficientFilter;
import unnamed.ComponentBindings;
import unnamed.ComponentImpl;
import unnamed.ComponentManager;
import unnamed.ComponentOwner;
import unnamed.ComponentWrapper;
import unnamed.ComposerAdapter;
import unnamed.NotificationProviderInstaller;
import unnamed.ControllerInfo;
import unnamed.CoroutineBuilders;
import unnamed.Scopes;
import unnamed.EqualizerPresetRepository;
import unnamed.ExoPlayer;
import unnamed.FavoritesRepository;
import unnamed.FileLogger;
import unnamed.FilterSection;
import unnamed.FlowUtils;
import unnamed.ForwardingPlayer;
import unnamed.OkHttpDataSourceFactory;
import unnamed.IdResolver;
import unnamed.JsonCodec;
import unnamed.LastFmClient;
import unnamed.PlayerBuilderSupplier;
import unnamed.LastStationSaver;
import unnamed.AudioAttributes;
import unnamed.MediaBrowseRepository;
import unnamed.MediaSourceFactory;
import unnamed.MutableStateFlow;
import unnamed.DefaultMediaNotificationProvider;
import unnamed.NowPlayingReporter;
import unnamed.Util;
import unnamed.MediaLibrarySession;
import unnamed.PlaybackTarget;
import unnamed.Player;
import unnamed.PlayerWrapper;
import unnamed.ExoPlayerBuilder;
import unnamed.PlayerTracker;
import unnamed.Preferences;
import unnamed.Resource;
import unnamed.DelegateFactoryLoader;
import unnamed.ServiceCoroutine;
import unnamed.SessionBitmaps;
import unnamed.LibrarySessionCallback;
import unnamed.MediaLibrarySessionBuilder;
import unnamed.EqualizerRenderersFactory;
import unnamed.SettingsRepository;
import unnamed.ShutdownAction;
import unnamed.FixedNotificationIdProvider;
import unnamed.SharedUtils;
import unnamed.StreamRecorder;
import unnamed.SwitchLambda;
import unnamed.SwitchableSuspendLambda;
import unnamed.TrackMetadataLoader;

public final class PlaybackService extends MediaLibraryService implements ComponentOwner {
    public static final int NO_FLAGS = 0;
    /**
     * Guards the one-time creation of lazyComponent; the volatile field lets the unlocked first
     * check in getComponentManager see a fully built manager.
     */
    public final Object componentLock = new Object();
    public volatile ComponentManager lazyComponent;
    /**
     * Set on the first injectDependencies call so that repeat calls skip fetching again.
     */
    public boolean injected = false;
    /**
     * This field and those below it through lastFm are filled only by injectDependencies; reading
     * them before that throws through the uninitialized-property checks.
     */
    public CallFactory okHttpClient;
    public JsonCodec _json;
    public MediaBrowseRepository library;
    public FavoritesRepository favorites;
    public SettingsRepository settings;
    public CachedLookup trackInfo;
    public IdResolver serverConfig;
    public AlarmScheduler scheduler;
    public StreamRecorder capture;
    public Preferences preferences;
    public EqualizerPresetRepository equalizerRepository;
    public LastFmClient lastFm;
    public TrackMetadataLoader metadataLoader;
    /**
     * Uses a plain Job on the main immediate dispatcher, so every coroutine launched in onCreate
     * runs on the main thread and all of them stop together when onDestroy cancels the scope.
     */
    public final CoroutineScope scope = Scopes.create(JobKt.Job(null).plus(Dispatchers.getMain().getImmediate()));
    public final ConcurrentHashMap activeSessions = new ConcurrentHashMap<>();
    public final MutableStateFlow playbackState = FlowUtils.createStateFlow(null);
    /**
     * Null before onCreate has built it and again after onDestroy.
     */
    public MediaLibrarySession session;

    @Override
    public final Object getComponentManager() {
        // Double-checked locking: the second test inside the lock stops two threads that both saw
        // null from creating two managers.
        if (this.lazyComponent == null) {
            synchronized (this.componentLock) {
                if (this.lazyComponent == null) {
                    this.lazyComponent = new ComponentManager(this);
                }
            }
        }
        return this.lazyComponent.getComponentManager();
    }

    @Override
    public final MediaLibrarySession onGetMediaSession(ControllerInfo controllerInfo) {
        // Every controller gets the same session whatever its controllerInfo; this is null outside
        // the onCreate to onDestroy span.
        return this.session;
    }

    @Override
    public final MediaLibrarySession onGetSession(ControllerInfo controllerInfo) {
        return this.session;
    }

    public final JsonCodec getJson() {
        JsonCodec json = this._json;
        if (json != null) {
            return json;
        }
        // The helper always throws; the following throw only ends the method without a return
        // value.
        Intrinsics.throwUninitializedPropertyAccessException("json");
        throw null;
    }

    public final MediaBrowseRepository getLibrary() {
        MediaBrowseRepository repository = this.library;
        if (repository != null) {
            return repository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("library");
        throw null;
    }

    @Override
    public final void onCreate() {
        // Must come first, because every injected field read below is filled here, and it also
        // runs super.onCreate.
        injectDependencies();
        // Starts with no sections. The same filter is shared by the coroutine launched next and by
        // EqualizerRenderersFactory.
        final CoefficientFilter coefficientFilter = new CoefficientFilter();
        coefficientFilter.sections = new FilterSection[0];
        coefficientFilter.states = new float[0][];

        // Launched on scope, so the coroutine that works with the shared filter stops when
        // onDestroy cancels the scope.
        CoroutineBuilders.launch(
            scope,
            null,
            new SwitchableSuspendLambda(this, coefficientFilter, (byte) 17),
            3
        );

        final EqualizerRenderersFactory renderersFactory = new EqualizerRenderersFactory(this, coefficientFilter);

        // The same injected client backs the user-agent adapter, the data source factory and the
        // metadata loader, and each read repeats the null check.
        CallFactory userAgentClient = this.okHttpClient;
        if (userAgentClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okHttpClient");
            throw null;
        }
        ComposerAdapter customUserAgentAdapter = new ComposerAdapter(userAgentClient);
        customUserAgentAdapter.userAgent = "Tunewave-Android";
        CallFactory dataSourceClient = this.okHttpClient;
        if (dataSourceClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okHttpClient");
            throw null;
        }
        OkHttpDataSourceFactory dataSourceFactory = new OkHttpDataSourceFactory(dataSourceClient);
        // Joins the user-agent adapter and the OkHttp data source factory; both media source
        // factories below are built from this.
        FileLogger combinedFactory = new FileLogger(customUserAgentAdapter, dataSourceFactory, (byte) 27);

        PlayerBuilderSupplier renderersFactorySupplier = new PlayerBuilderSupplier(renderersFactory, (byte) 2);
        // The media source supplier given to the builder here is replaced by the combined
        // MediaSourceFactory before build.
        PlayerBuilderSupplier mediaSourceFactorySupplier = new PlayerBuilderSupplier(this, (byte) 3);

        ExoPlayerBuilder playerBuilder = new ExoPlayerBuilder(this, renderersFactorySupplier, mediaSourceFactorySupplier);

        DefaultMediaSourceFactory streamSourceFactory = new DefaultMediaSourceFactory(this);
        StreamRecorder recorder = this.capture;
        if (recorder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("capture");
            throw null;
        }
        // Only non-HLS media goes through the recorder. The HLS source factory below gets
        // combinedFactory without it.
        FileLogger recordingFactory = new FileLogger(recorder, combinedFactory, (byte) 4);
        streamSourceFactory.dataSourceFactory = recordingFactory;
        // Suppliers and instances cached by the loader belong to the previous factory; clearing
        // them when the reference differs makes later lookups use recordingFactory.
        DelegateFactoryLoader streamFactoryLoader = streamSourceFactory.factoryLoader;
        // Drop cached entries when the data source factory changes
        if (recordingFactory != streamFactoryLoader.factory) {
            streamFactoryLoader.factory = recordingFactory;
            streamFactoryLoader.suppliers.clear();
            streamFactoryLoader.instances.clear();
        }

        DefaultMediaSourceFactory hlsSourceFactory = new DefaultMediaSourceFactory(this);
        // Same replacement for the HLS path, using combinedFactory so that this path skips the
        // recorder.
        hlsSourceFactory.dataSourceFactory = combinedFactory;
        DelegateFactoryLoader hlsFactoryLoader = hlsSourceFactory.factoryLoader;
        if (combinedFactory != hlsFactoryLoader.factory) {
            hlsFactoryLoader.factory = combinedFactory;
            hlsFactoryLoader.suppliers.clear();
            hlsFactoryLoader.instances.clear();
        }

        // Holds both the recording stream factory and the HLS factory; the player gets only this
        // combined factory.
        MediaSourceFactory mediaSourceFactory = new MediaSourceFactory(streamSourceFactory, hlsSourceFactory);

        // Each setting is preceded by checkState on built, so all builder configuration must
        // happen before build below or it throws.
        Assertions.checkState(!playerBuilder.built);
        playerBuilder.mediaSourceFactory = new PlayerBuilderSupplier(mediaSourceFactory, (byte) 1);

        AudioAttributes audioAttributes = new AudioAttributes(2, 0, 1, 1, 0, false, true);
        Assertions.checkState(!playerBuilder.built);
        playerBuilder.audioAttributes = audioAttributes;

        playerBuilder.handleAudioFocus = true;
        Assertions.checkState(!playerBuilder.built);

        playerBuilder.handleBecomingNoisy = true;
        Assertions.checkState(!playerBuilder.built);

        playerBuilder.wakeMode = 2;
        playerBuilder.wakeModeSet = true;

        // Both listeners are added to the built player's listener list, so they see events only
        // from the local ExoPlayer, not from the cast player.
        ExoPlayer exoPlayer = playerBuilder.build();
        PlayerTracker playerTracker = new PlayerTracker(exoPlayer);
        exoPlayer.listeners.add(playerTracker);
        AudioOffloadManager audioOffloadManager = new AudioOffloadManager(this);
        exoPlayer.listeners.add(audioOffloadManager);

        Player finalPlayer = exoPlayer;
        // With cast available, the session sees a PlayerWrapper around the cast player.
        // innerPlayer falls back to exoPlayer when the forwarding player has no delegate.
        if (SharedUtils.castAvailable) {
            CastPlayerBuilder castPlayerBuilder = new CastPlayerBuilder(this);
            Assertions.checkState(!castPlayerBuilder.built);
            // Marking the cast builder as built makes any second build attempt fail its
            // checkState.
            castPlayerBuilder.built = true;
            ForwardingPlayer forwardingPlayer = new ForwardingPlayer(castPlayerBuilder);
            Player innerPlayer = (forwardingPlayer.delegate != null) ? forwardingPlayer : exoPlayer;
            CastPlayer castPlayer = new CastPlayer(exoPlayer, forwardingPlayer, innerPlayer);
            finalPlayer = new PlayerWrapper(castPlayer);
        }

        // Wraps whichever player was chosen, either the cast wrapper or the plain ExoPlayer; the
        // session builder and the now-playing reporter use it, while the metadata loader gets both
        // it and exoPlayer.
        PlaybackTarget trackReporter = new PlaybackTarget(finalPlayer);
        CachedLookup trackInfoLookup = this.trackInfo;
        if (trackInfoLookup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trackInfo");
            throw null;
        }
        CallFactory metadataClient = this.okHttpClient;
        if (metadataClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("okHttpClient");
            throw null;
        }
        // Kept in a field so onDestroy can detach it from the player, cancel its jobs and close
        // its source.
        metadataLoader = new TrackMetadataLoader(
            exoPlayer,
            trackReporter,
            scope,
            trackInfoLookup,
            metadataClient,
            getJson(),
            new LastStationSaver(this, (byte) 22),
            new SwitchLambda(this, (byte) 6)
        );

        FixedNotificationIdProvider notificationIdProvider = new FixedNotificationIdProvider((byte) 1);
        DefaultMediaNotificationProvider notificationProvider = new DefaultMediaNotificationProvider(this, notificationIdProvider, R.string.notification_channel_playback);
        notificationProvider.smallIcon = R.drawable.ic_notification;
        // postOrRun runs the installer at once when already on mainHandler's thread and posts it
        // otherwise.
        Util.postOrRun(mainHandler, new NotificationProviderInstaller(this, notificationProvider, (byte) 2));

        LibrarySessionCallback sessionCallback = new LibrarySessionCallback(this);
        MediaLibrarySessionBuilder sessionBuilder = new MediaLibrarySessionBuilder(this, trackReporter, sessionCallback);

        Intent launchIntent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android 12 and later require an explicit mutability flag; FLAG_UPDATE_CURRENT reuses the
        // PendingIntent for request code 0 and refreshes it, and SINGLE_TOP reuses a MainActivity
        // already on top instead of stacking another.
        PendingIntent sessionActivity = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Rejects a PendingIntent that does not launch an activity before it becomes the session
        // activity.
        Assertions.checkArgument(sessionActivity.isActivity());
        sessionBuilder.sessionActivity = sessionActivity;

        Assertions.checkState(!sessionBuilder.buildStarted);
        // Set before the bitmap loader is finished, so a second build from this builder fails the
        // check above.
        sessionBuilder.buildStarted = true;

        Object lock = MediaLibrarySession.LOCK;
        // Worked example: if coverSize were 512, the default resizer would cap at 1023, just under
        // twice the cover size, and the outer resizer wraps the chain at 512 before the final
        // cache.
        int coverSize = SessionBitmaps.BITMAP_SIZE.get();
        BitmapLoader loader = sessionBuilder.bitmapLoader;
        // The default cache-plus-resizer is created only when the builder has no loader; either
        // way the loader is wrapped again below.
        if (loader == null) {
            BitmapResizer resizer = new BitmapResizer(sessionBuilder.context);
            resizer.maxSize = coverSize * 2 - 1;
            loader = new CacheBitmapLoader(resizer);
            sessionBuilder.bitmapLoader = loader;
        }
        BitmapResizer sizedLoader = new BitmapResizer(loader, coverSize, (byte) 12);
        sessionBuilder.bitmapLoader = new CacheBitmapLoader(sizedLoader);

        // The session is built directly from the builder's fields, including the bitmap loader
        // chain finished just above.
        session = new MediaLibrarySession(
            sessionBuilder.context,
            sessionBuilder.id,
            sessionBuilder.player,
            sessionBuilder.sessionActivity,
            sessionBuilder.customLayout,
            sessionBuilder.mediaButtons,
            sessionBuilder.commandButtons,
            sessionBuilder.callback,
            sessionBuilder.tokenExtras,
            sessionBuilder.sessionExtras,
            sessionBuilder.bitmapLoader,
            sessionBuilder.playIfSuppressed,
            sessionBuilder.updatePeriodically,
            sessionBuilder.mode
        );

        CoroutineBuilders.launch(scope, null, new ServiceCoroutine(this, null, (byte) 1), 3);

        // The reporter is registered on trackReporter before the coroutine that receives
        // trackReporter is launched.
        NowPlayingReporter reporter = new NowPlayingReporter(this, trackReporter);
        trackReporter.listeners.add(reporter);

        CoroutineBuilders.launch(
            scope,
            null,
            new SwitchableSuspendLambda(this, trackReporter, (byte) 20),
            3
        );

        CoroutineBuilders.launch(scope, null, new ServiceCoroutine(this, null, (byte) 2), 3);
    }

    @Override
    public final void onDestroy() {
        MediaLibrarySession currentSession = this.session;
        // runBlocking holds the calling thread until the shutdown action finishes, so its work
        // ends before the player is released below; it is skipped when there is no session or
        // player.
        if ((currentSession != null ? currentSession.getPlayer() : null) != null) {
            CoroutineBuilders.runBlocking(EmptyCoroutineContext.INSTANCE, new ShutdownAction(this, null, (byte) 2));
        }

        TrackMetadataLoader loader = this.metadataLoader;
        if (loader != null) {
            // Detaching first keeps player callbacks from reaching the loader while its jobs are
            // cancelled and its source is closed.
            loader.player.removeListener(loader);
            Job connectJob = loader.connectJob;
            if (connectJob != null) {
                connectJob.cancel(null);
            }

            Job refreshJob = loader.refreshJob;
            if (refreshJob != null) {
                refreshJob.cancel(null);
            }

            Resource receiver = loader.metadataSource;
            if (receiver != null) {
                receiver.close();
            }
        }

        final MediaLibrarySession sessionRef = this.session;
        if (sessionRef != null) {
            // The player is released before the session leaves the shared SESSIONS map and its
            // impl is released; exceptions from the removal and impl release are swallowed so
            // onDestroy still reaches scope cancellation.
            sessionRef.getPlayer().release();
            try {
                // SESSIONS is only changed while holding MediaLibrarySession.LOCK.
                synchronized (MediaLibrarySession.LOCK) {
                    MediaLibrarySession.SESSIONS.remove(sessionRef.impl.sessionId);
                }
                sessionRef.impl.release();
            } catch (Exception e) {
                // Ignore cleanup errors
            }
        }
        // Clearing the field makes both session getters return null from here on.
        this.session = null;

        // Cancels every coroutine launched in onCreate that is still running, before the
        // superclass teardown.
        Scopes.cancel(scope, null);
        super.onDestroy();
    }

    /**
     * Fetches each dependency from the component's bindings only once, on the first call, while
     * every call ends with super.onCreate. The casts, not the provider names, tell what each field
     * receives, and the value from extraProvider is fetched but not stored.
     */
    public final void injectDependencies() {
        if (!this.injected) {
            this.injected = true;
            ComponentBindings impl = ((ComponentImpl) (ComponentWrapper) getComponentManager()).bindings;
            this.okHttpClient = (CallFactory) impl.okHttpClientProvider.get();
            this._json = (JsonCodec) impl.jsonProvider.get();
            this.settings = (SettingsRepository) impl.mediaStoreProvider.get();
            this.trackInfo = (CachedLookup) impl.trackInfoProvider.get();
            this.serverConfig = (IdResolver) impl.cacheManagerProvider.get();
            impl.extraProvider.get();
            this.preferences = (Preferences) impl.preferencesProvider.get();
            this.equalizerRepository = (EqualizerPresetRepository) impl.imageLoaderProvider.get();
            this.library = (MediaBrowseRepository) impl.libraryProvider.get();
            this.favorites = (FavoritesRepository) impl.analyticsTrackerProvider.get();
            this.scheduler = (AlarmScheduler) impl.networkMonitorProvider.get();
            this.capture = (StreamRecorder) impl.captureProvider.get();
            this.lastFm = (LastFmClient) impl.repositoryProvider.get();
        }
        super.onCreate();
    }
}
