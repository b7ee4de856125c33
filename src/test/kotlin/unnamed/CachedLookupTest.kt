/*
 * Checks CachedLookup against a local RadioServer: a known track yields its page with album and
 * artwork URL, and an unknown one yields null. After the server stops, looking up the same track
 * in other letter case must still return an equal page, so that answer has to come from what the
 * lookup kept.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.RadioServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CachedLookupTest {
    @Test
    fun looksATrackUpAndKeepsTheAnswer() = runBlocking {
        val server = RadioServer(0).start()
        val lookup = CachedLookup(NetworkModule.stationApi(TestApi.client(server, JsonCodec(NetworkModule.json()))))
        val page = lookup.lookup(TrackName("Low Harbour", "Night Ferry"))!!
        assertEquals("Crossings", page.album)
        assertEquals("http://127.0.0.1:${server.port()}/images/crossings.png", page.artworkUrl)
        assertNull(lookup.lookup(TrackName("Nobody", "Nothing")))

        server.stop()
        assertEquals(page, lookup.lookup(TrackName("low harbour", "NIGHT FERRY")))
    }
}
