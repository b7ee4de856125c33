/*
 * Checks that a server address saved in the settings store decides where the station API sends its
 * calls. The URL is written to settingsStore, read once through SettingsRepository and turned into
 * a ServerConfig. That config is then emitted into a ServerConfigCollector over the same resolver
 * the client is built with.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.RadioServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerSettingTest {
    @Test
    fun callsGoToTheServerTheSettingNames() = runBlocking {
        val server = RadioServer(0).start()
        val context = RuntimeEnvironment.getApplication()
        context.settingsStore.edit { it[SettingsRepository.ServerKey] = "http://127.0.0.1:${server.port()}" }
        val json = JsonCodec(NetworkModule.json())
        val resolver = IdResolver()
        ServerConfigCollector(resolver).emit(SettingsRepository(context, json).settingsFlow.map { ServerConfig.of(it) }.first())
        // The token lambda gives null, so requests carry no token.
        val api = NetworkModule.stationApi(NetworkModule.serviceClient(NetworkModule.okHttpClient { null }, json, resolver))
        assertEquals("Folk", CachedLookup(api).lookup(TrackName("The Quiet Pines", "Snowfield"))!!.genre)
        server.stop()
    }
}
