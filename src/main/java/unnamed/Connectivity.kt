/*
 * Supplies the connectivity watch: its events, long counters shared by reference and changed
 * through value, the default network, whether a network has internet capability, and a timeout
 * callback. The provider and checker ask ConnectivityManager afresh on every call and keep no
 * state.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** What the connectivity watch is told: CLOSED ends it, CHECK looks at the network again. */
enum class ConnectivityEvent { CLOSED, AVAILABLE, LOST, CHANGED, CHECK }

/** A count the check compares: the changes seen, the changes handled, the retry timeout in ms. */
class Counter(@JvmField var value: Long)
typealias SettingsHolder = Counter
typealias FlagHolder = Counter
typealias TimeoutHolder = Counter

/** The default network. */
class ConnectivityProvider(private val context: Context) {
    fun get(): Network? = context.getSystemService(ConnectivityManager::class.java)?.activeNetwork
}

/** Whether a network reaches the internet. */
class ConnectivityChecker {
    /**
     * Comparing with true turns a missing service or a missing capabilities record into false.
     */
    fun isConnected(context: Context, network: Network?) = network != null &&
        context.getSystemService(ConnectivityManager::class.java)?.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

/** Restarts what waits on the network, [timeout] ms from now. */
fun interface TimeoutHandler {
    fun update(timeout: Long)
}
