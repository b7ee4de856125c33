package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.RadioServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavoritesApiTest {
    @Test
    fun aSignedInUserSendsAndFetchesFavourites() = runBlocking {
        val server = RadioServer(0).start()
        val json = NetworkModule.json()
        val resolver = IdResolver()
        resolver.resolve(ServerConfig.fromSetting("http://127.0.0.1:${server.port()}"))
        var auth: AuthRepository? = null
        val client = NetworkModule.serviceClient(NetworkModule.okHttpClient { auth?.session?.token }, JsonCodec(json), resolver)
        auth = AuthRepository(NetworkModule.apiService(client), AccountStore(RuntimeEnvironment.getApplication(), Xor(byteArrayOf(3))), json, resolver)
        val api = NetworkModule.stationApi(client)
        assertTrue(auth.register("ann", "secret1").isSuccess)

        assertTrue(api.submitFavorite(FavoriteRequest(2, "tone", "2025-01-02T03:04:05Z", true)).status.isSuccess())
        assertEquals(409, api.submitFavorite(FavoriteRequest(1, "tone", "2025-01-02T03:04:05Z", false)).status.value)
        val remote = api.fetchFavorites(ServerIdProvider.currentId()).single()
        assertEquals(2, remote.version)
        assertEquals(false, remote.isDeleted)
        assertEquals("Test Tone FM", remote.station!!.title)
        server.stop()
    }
}
