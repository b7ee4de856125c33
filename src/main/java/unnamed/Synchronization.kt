/*
 * Wires network state, login state and pending favourite changes into coroutines on one IO scope.
 * The network callback feeds networkChanged and onLost, which update the shared online flow. The
 * tagged tasks collect that flow, together with the auth state or the pending rows, and start
 * syncs or session refreshes when their condition turns true. DataMapper prepares the startup
 * flows, and WidgetUpdater redraws the home-screen widgets when the favourites settle.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.evnotec.mobile.RadioXApplication

/**
 * Keeps the account's favourites in step with the server: pending changes go out whenever the
 * network is there, and a full sync runs when the user is logged in and online.
 */
class SynchronizationController(
    @JvmField val context: Context,
    @JvmField val auth: AuthRepository,
    @JvmField val favorites: FavoritesRepository,
) {
    /**
     * With SupervisorJob in the context, a failing child coroutine does not cancel the other tasks
     * on this scope.
     */
    @JvmField val scope: CoroutineScope = Scopes.create(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)
    @JvmField var started = false
    /** Whether the device has a network that reaches the internet. */
    @JvmField val online = MutableStateFlow(false)
    /** The network changes the callback reported; the check looks again while some are unhandled. */
    @JvmField val changes = Counter(0)
    /**
     * Sets [online] when the default network reaches the internet. Its timeout handler restarts
     * nothing: the tasks waiting on the network collect [online] and go on when it is set.
     */
    @JvmField val connectivityCheck = ConnectivityCheckSuspendLambda(ConnectivityChecker(), changes, Counter(0), online, context, ConnectivityProvider(context),
        TimeoutHandler {}, Counter(0), scope)

    /** Counts a network change and checks the network again. */
    fun networkChanged() {
        // The counter goes up before a check is launched, so a check in progress can see that
        // another change arrived. Losing the network does not come through here.
        changes.value++
        scope.launch { connectivityCheck.run(ConnectivityEvent.CHECK) }
    }
}

/** Tag 9: sends the pending favourite changes whenever the device is online: those made offline when the network comes back, a new one at once. */
class BackgroundTask(private val controller: SynchronizationController, completion: Continuation<*>?, tag: Byte) : suspend (CoroutineScope) -> Unit {
    /**
     * The pending rows come from an observation of the favorites table, so an insert or delete
     * re-emits them. The combined value is true only when online and at least one row is pending.
     * collectLatest cancels a sync still running when a new value arrives, and runCatching keeps a
     * failed sync from ending the collection.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = controller.favorites.dao
        val pending = TableFlows.observe(dao.database, arrayOf("favorites"), StationQuery(dao, 29))
        controller.online.combine(pending) { online, rows -> online && (rows as List<*>).isNotEmpty() }
            .collectLatest { if (it) runCatching { controller.favorites.syncPending() } }
    }
}

/** Tag 0: a full favourites sync while logged in and online; tag 1: a new session token when the network comes back. */
class SyncStep(private val controller: SynchronizationController, completion: Continuation<*>?, private val tag: Byte) : suspend (CoroutineScope) -> Unit {
    /**
     * For tag 0, going offline or logging out emits false, and collectLatest cancels a full sync
     * in flight. Any other tag refreshes the session each time online turns true, without catching
     * failures.
     */
    override suspend fun invoke(scope: CoroutineScope) = when (tag.toInt()) {
        0 -> controller.auth.authStateFlow.combine(controller.online) { state, online -> state is AuthState.LoggedIn && online }
            .collectLatest { if (it) runCatching { controller.favorites.syncFavorites() } }
        else -> controller.online.collectLatest { if (it) controller.auth.refreshSession() }
    }
}

/** Tag 6, on the main thread: the network state at start, before any callback. */
class InitialConnectivityCheck(private val controller: SynchronizationController, completion: Continuation<*>?, tag: Byte) : suspend (CoroutineScope) -> Unit {
    /**
     * The first check runs without waiting for a callback, so online is correct even if no network
     * change ever happens.
     */
    override suspend fun invoke(scope: CoroutineScope) = controller.connectivityCheck.run(ConnectivityEvent.CHECK)
}

/** The default-network callback (tag 2): tells the controller when the network comes and goes. */
class NetworkCallbackHandler(private val controller: SynchronizationController, tag: Byte) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = controller.networkChanged()

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = controller.networkChanged()

    /**
     * Loss clears online at once, without running a check. The collectors then see false and stop
     * their work.
     */
    override fun onLost(network: Network) {
        controller.online.value = false
    }
}

/** The startup flows: tag 7 the server config the settings name, tag 3 the favourite stations. */
class DataMapper(source: Flow<*>, private val tag: Int) : Flow<Any?> by source.map({ mapValue(tag, it) }) {
    /** The mapping of one value, called with its continuation. */
    fun map(value: Any?, continuation: Continuation<*>): Any? = mapValue(tag, value)
}

/**
 * Tag 7 turns stored Preferences into a ServerConfig. Every other tag passes the value through
 * unchanged.
 */
private fun mapValue(tag: Int, value: Any?) = if (tag == 7) ServerConfig.of(value as Preferences) else value

/** Each settled change of the favourites redraws the app's home-screen widgets. */
class WidgetUpdater(private val application: RadioXApplication) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // When there is no widget manager, nothing is sent. Providers with no placed widgets (an
        // empty id array) get no broadcast. Each broadcast names one provider and lists all of its
        // widget ids.
        val manager = AppWidgetManager.getInstance(application) ?: return
        for (info in manager.getInstalledProvidersForPackage(application.packageName, null)) {
            val ids = manager.getAppWidgetIds(info.provider)
            if (ids.isNotEmpty()) application.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }
}
