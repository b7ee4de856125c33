package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CachedLookupTest {
    private val server = TestHttp()

    @After
    fun tearDown() = server.stop()

    @Test
    fun looksATrackUpOnceAndKeepsTheAnswer() = runBlocking {
        val queries = ArrayList<String>()
        server.route("/am/ru/track") { x ->
            queries += x.requestURI.query
            200 to """{"artistName":"Low Harbour","trackName":"Night Ferry","genre":"Jazz","artworkUrl":"http://h/c.png"}"""
        }
        val lookup = CachedLookup(NetworkModule.stationApi(server.client(JsonCodec(NetworkModule.json()))))
        val page = lookup.lookup(TrackName("Low Harbour", "Night Ferry"))
        assertEquals(Page(null, "Jazz", "http://h/c.png", null, null, null), page)
        assertEquals(page, lookup.lookup(TrackName("low harbour", "NIGHT FERRY")))
        assertEquals(listOf("track=Night Ferry&artist=Low Harbour"), queries)
    }
}
