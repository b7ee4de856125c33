package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.RadioServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ArtworkLoadTest {
    @Test
    fun stationArtworkIsFetchedDownsampledAndKeptInMemory() = runBlocking {
        val server = RadioServer(0).start()
        val context = RuntimeEnvironment.getApplication()
        val builder = b02(context)
        builder.c = "http://127.0.0.1:${server.port()}/images/harbour.png"
        builder.i = g64(mv4(zu0(32), zu0(32)))
        val request = builder.a()

        val loaded = gv4.a(context).execute(request) as SuccessResult
        assertEquals(NetworkSource.NETWORK, loaded.dataSource)
        assertTrue(loaded.isSampled)
        assertEquals(32, loaded.image.b())

        server.stop()
        val cached = gv4.a(context).execute(request) as SuccessResult
        assertEquals(NetworkSource.MEMORY_CACHE, cached.dataSource)
        assertSame(loaded.image, cached.image)
    }
}
