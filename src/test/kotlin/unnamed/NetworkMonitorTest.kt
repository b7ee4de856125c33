package unnamed

import android.net.ConnectivityManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkMonitorTest {
    @Test
    fun theOnlineStateFollowsNetworkReturnAndLoss(): Unit = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val monitor = NetworkMonitor2(context)
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        // The monitor's callback flow registers its network callback (kind 11) once it is collected.
        withTimeout(5000) { while (connectivity.networkCallbacks.isEmpty()) delay(20) }
        val network = ShadowNetwork.newInstance(1)
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        withTimeout(5000) { monitor.isOnline.first { it == true } }
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        withTimeout(5000) { monitor.isOnline.first { it == false } }
    }
}
