/*
 * Runs favourites sync end to end against a local RadioServer with a freshly registered account. A
 * favourite toggled while the shared IdResolver points at an address that does not answer must
 * still show locally. It must reach the server once the resolver is pointed back and syncFavorites
 * runs. Changes submitted straight through the API must then replace the local favourites on the
 * next sync.
 */
package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.evnotec.mobile.core.database.RadioDatabase
import server.RadioServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavoritesSyncTest {
    @Test
    fun aFavouriteQueuedOfflineIsSentLaterAndServerChangesComeBack() = runBlocking {
        val server = RadioServer(0).start()
        val online = ServerConfig.fromSetting("http://127.0.0.1:${server.port()}")
        val json = NetworkModule.json()
        val resolver = IdResolver()
        resolver.resolve(online)
        // Declared before the client so the token lambda can read it; until the assignment below,
        // the lambda gives a null token.
        var auth: AuthRepository? = null
        val client = NetworkModule.serviceClient(NetworkModule.okHttpClient { auth?.session?.token }, JsonCodec(json), resolver)
        auth = AuthRepository(NetworkModule.apiService(client), AccountStore(RuntimeEnvironment.getApplication(), Xor(byteArrayOf(3))), json, resolver)
        val api = NetworkModule.stationApi(client)
        assertTrue(auth.register("bob", "secret1").isSuccess)
        val db = RoomDatabase.create(RuntimeEnvironment.getApplication(), RadioDatabase::class.java, null)
        val favorites = FavoritesRepository(db.favoritesDao() as FavoritesDaoImpl, api, JsonCodec(json))

        // The test treats port 1 on the local host as unreachable, so calls through the same
        // client fail as they would offline.
        resolver.resolve(ServerConfig.fromSetting("http://127.0.0.1:1"))
        favorites.toggleFavorite(Station("tone", "Test Tone FM"))
        favorites.syncPending()
        assertTrue(favorites.isFavorite("tone"))
        // The queued favourite must already show in the local list before any sync has succeeded.
        assertEquals(listOf("tone"), (favorites.favorites.first() as List<*>).map { (it as Station).id })

        resolver.resolve(online)
        favorites.syncFavorites()
        val remote = api.fetchFavorites(ServerIdProvider.currentId()).single { it.songId == "tone" }
        assertEquals(false, remote.isDeleted)
        assertEquals("Test Tone FM", remote.station!!.title)

        // Another device removes "tone" and adds "north".
        assertTrue(api.submitFavorite(FavoriteRequest(5, "tone", "2030-01-01T00:00:00Z", false)).status.isSuccess())
        assertTrue(api.submitFavorite(FavoriteRequest(6, "north", "2030-01-01T00:00:00Z", true)).status.isSuccess())
        // A third request for tone carries 4, lower than the 5 sent before it, and must be refused
        // with 409.
        assertEquals(409, api.submitFavorite(FavoriteRequest(4, "tone", "2030-01-01T00:00:00Z", true)).status.value)
        favorites.syncFavorites()
        // After this sync tone must be gone and only north, titled Northern Wave, left, so the
        // server's state replaces the local one.
        assertFalse(favorites.isFavorite("tone"))
        assertEquals(listOf("Northern Wave"), (favorites.favorites.first() as List<*>).map { (it as Station).title })
        assertEquals(setOf("north"), favorites.favoriteIds.first())
        server.stop()
    }
}
