/*
 * Drives NetworkMonitor and the application's sync manager through Robolectric's shadow
 * ConnectivityManager. Capabilities are set on the active network, and the registered callbacks
 * are called by hand with onLost and onAvailable. Each online flow must follow within five
 * seconds.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.evnotec.mobile.RadioXApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkMonitorTest {
    @Test
    fun theOnlineStateFollowsNetworkReturnAndLoss(): Unit = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        // On a metered network with internet (mobile data) the monitor starts online.
        connectivity.setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) })
        val monitor = NetworkMonitor(context)
        // The value is read before anything collects the flow, so the starting state must come
        // from the capabilities set above.
        assertEquals(true, monitor.isOnline.value)
        // The monitor's callback flow registers its network callback (kind 11) once it is collected.
        withTimeout(5000) { while (connectivity.networkCallbacks.isEmpty()) delay(20) }
        val network = ShadowNetwork.newInstance(1)
        // The callbacks are called directly with a new shadow network rather than the active one,
        // and that loss alone must turn the state offline.
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        // first returns at once if the value already matches, so it waits only until the
        // callback's update lands.
        withTimeout(5000) { monitor.isOnline.first { it == false } }
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        withTimeout(5000) { monitor.isOnline.first { it == true } }
    }

    @Test
    @Config(application = RadioXApplication::class)
    fun theSyncControllerRechecksTheNetworkOnItsCallback(): Unit = runBlocking {
        val online = (RuntimeEnvironment.getApplication() as RadioXApplication).syncManager.online
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        val network = ShadowNetwork.newInstance(1)
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        // Online must reach false before the network comes back, so the later true can only come
        // from the recheck.
        withTimeout(5000) { online.first { !it } }
        // The network comes back with internet; the application's callback (tag 2) runs the connectivity check, which finds it.
        connectivity.setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) })
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        withTimeout(5000) { online.first { it } }
    }
}
