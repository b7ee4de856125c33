/*
 * Tests StationRepository's search and country list against a local RadioServer, with a JsonCache
 * in the app's cache directory. Each test gets its own server and repository from the field
 * initialisers, and the server is stopped after the test. Search pages hold 50 stations.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.RadioServer
import java.nio.file.Path
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationRepositoryTest {
    /**
     * JUnit makes a new instance for each test, so every test starts its own server here.
     */
    private val server = RadioServer(0).start()
    private val repository = repository(server)

    private fun repository(server: RadioServer) = JsonCodec(NetworkModule.json()).let { json ->
        Locale.setDefault(Locale.ENGLISH)
        StationRepository(NetworkModule.radioApi(TestApi.client(server, json)), JsonCache(RuntimeEnvironment.getApplication().cacheDir, json))
    }

    @After
    fun tearDown() = server.stop()

    private fun search(query: String, country: String) = runBlocking { repository.search(query, country, 1) }

    @Test
    fun searchKeepsActiveStationsAndFallsBackToTheCachedFirstPage() {
        val page = search(" ", "ru")
        assertEquals(listOf("tone", "north"), page.items!!.map { (it as Station).id })
        // total is 3 while only two stations come back, so total counts a station that items leave
        // out.
        assertEquals(3, page.total)
        assertEquals(listOf("Harbour Jazz"), search("jazz", "all").items!!.map { (it as Station).title })

        server.stop()
        // With the server stopped, an empty query for ru must still give the same two stations,
        // from the cache, and report itself as the last page.
        val cached = search("", "ru")
        assertEquals(listOf("Test Tone FM", "Northern Wave"), cached.items!!.map { (it as Station).title })
        assertTrue(cached.isLastPage)
    }

    @Test
    fun searchByCountryComesPageByPage() {
        val paging = RadioServer(0, Path.of("src/test/resources/paging-stations.json")).start()
        try {
            val pages = repository(paging).let { runBlocking { listOf(it.search("wave", "de", 1), it.search("wave", "de", 2)) } }
            // Page 1 must hold de1 to de50 in order, and page 2 the remaining de51 and de52.
            assertEquals((1..50).map { "de$it" }, pages[0].items!!.map { (it as Station).id })
            assertEquals(listOf("de51", "de52"), pages[1].items!!.map { (it as Station).id })
            // 52 matches: page 1 leaves more to load, page 2 is the last.
            assertEquals(listOf(1 to 52, 2 to 52), pages.map { it.page to it.total })
            // Worked through: 1 × 50 = 50 < 52 leaves more to load, and 2 × 50 = 100 ≥ 52 ends the
            // paging.
            assertTrue(pages[0].page * 50 < pages[0].total && pages[1].page * 50 >= pages[1].total)
        } finally {
            paging.stop()
        }
    }

    @Test
    fun countriesPutRussiaFirst() {
        val countries = runBlocking { repository.categories() }
        assertEquals(listOf("ru", "de", "fr", "gb"), countries.map { it.iso })
        assertEquals("Germany", countries[1].name)
    }
}
