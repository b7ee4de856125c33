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
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationRepositoryTest {
    private val server = RadioServer(0).start()
    private val repository = JsonCodec(NetworkModule.json()).let { json ->
        Locale.setDefault(Locale.ENGLISH)
        StationRepository(NetworkModule.radioApi(TestApi.client(server, json)), JsonCache(RuntimeEnvironment.getApplication().cacheDir, json))
    }

    @After
    fun tearDown() = server.stop()

    private fun search(query: String, country: String) = runBlocking { repository.search(query, country, 1) }

    @Test
    fun searchKeepsActiveStationsAndFallsBackToTheCachedFirstPage() {
        val page = search(" ", "ru")
        assertEquals(listOf("tone", "north"), page.items!!.map { (it as MediaItemRecord).id })
        assertEquals(3, page.total)
        assertEquals(listOf("Harbour Jazz"), search("jazz", "all").items!!.map { (it as MediaItemRecord).title })

        server.stop()
        val cached = search("", "ru")
        assertEquals(listOf("Test Tone FM", "Northern Wave"), cached.items!!.map { (it as MediaItemRecord).title })
        assertTrue(cached.isLastPage)
    }

    @Test
    fun countriesPutRussiaFirst() {
        val countries = runBlocking { repository.categories() }
        assertEquals(listOf("ru", "de", "fr", "gb"), countries.map { it.iso })
        assertEquals("Germany", countries[1].name)
    }
}
