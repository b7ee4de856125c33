/*
 * Builds MediaBrowseRepository from real repositories over a Room database and a local
 * RadioServer, then browses and searches it as a media controller would. The one station that a
 * catalogue search for tone finds is made a favourite first. The favourites folder must then hold
 * exactly that station, with its title and its stream id extra.
 */
package unnamed

import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.evnotec.mobile.core.database.RadioDatabase
import server.RadioServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaLibraryTest {
    @Test
    fun aControllerBrowsesTheFavouritesAndFindsStationsBySearch() = runBlocking {
        val server = RadioServer(0).start()
        val context = RuntimeEnvironment.getApplication()
        val json = JsonCodec(NetworkModule.json())
        Locale.setDefault(Locale.ENGLISH)
        val client = TestApi.client(server, json)
        val db = RoomDatabase.create(context, RadioDatabase::class.java, null)
        val favorites = FavoritesRepository(db.favoritesDao() as FavoritesDaoImpl, NetworkModule.stationApi(client), json)
        val catalogue = StationRepository(NetworkModule.radioApi(client), JsonCache(context.cacheDir, json))
        // single() fails the test unless the search gives exactly one item.
        val tone = catalogue.search("tone", "all", 1).items!!.single() as Station
        favorites.toggleFavorite(tone)
        val library = MediaBrowseRepository(
            context, favorites, UserStationsRepository(db.userStationsDao()), catalogue, LibraryRepository(context), IdResolver(), json,
        )

        val folder = library.loadChildren("folder:favorites")!!.single()
        assertEquals("tone", folder.mediaId)
        assertEquals("Test Tone FM", folder.mediaMetadata.title)
        assertEquals("tone-wav", folder.mediaMetadata.extras!!.getString("ru.evnotec.extra.STREAM_ID"))
        // Harbour Jazz is not a favourite, so this result must come from the catalogue search.
        assertEquals(listOf("Harbour Jazz"), library.search("harbour").map { it.mediaMetadata.title })
        // findItem must resolve the bare station id, the same one the folder's mediaId carries.
        assertEquals("Test Tone FM", library.findItem("tone")!!.mediaMetadata.title)
        server.stop()
    }
}
