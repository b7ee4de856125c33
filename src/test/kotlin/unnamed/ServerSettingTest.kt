package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerSettingTest {
    private val server = TestHttp()

    @After
    fun tearDown() = server.stop()

    @Test
    fun callsGoToTheServerTheSettingNames() = runBlocking {
        server.route("/am/ru/track") { 200 to """{"artistName":"A","trackName":"T","genre":"Folk"}""" }
        val context = RuntimeEnvironment.getApplication()
        context.settingsStore.edit { it[SettingsRepository.ServerKey] = server.baseUrl }
        val json = JsonCodec(NetworkModule.json())
        val resolver = IdResolver()
        ServerConfigCollector(resolver).emit(SettingsRepository(context, json).settingsFlow.map { ServerConfig.of(it) }.first())
        val api = NetworkModule.stationApi(NetworkModule.serviceClient(NetworkModule.okHttpClient { null }, json, resolver))
        assertEquals("Folk", CachedLookup(api).lookup(TrackName("A", "T"))!!.genre)
    }
}
