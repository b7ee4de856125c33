package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationRepositoryTest {
    @get:Rule val folder = TemporaryFolder()
    private val server = TestHttp()
    private val queries = ArrayList<String>()
    private lateinit var repository: StationRepository

    @Before
    fun setUp() {
        Locale.setDefault(Locale.ENGLISH)
        server.route("/stations/en/search") { x ->
            queries += x.requestURI.rawQuery
            200 to """{"stations":[{"id":"a","title":"Alpha","streams":[{"id":"s","url":"http://h/a"}]},
                {"id":"b","title":"Beta","isActive":false}],"pagination":{"page":1,"per":50,"total":7}}"""
        }
        server.route("/stations/en/country") {
            200 to """[{"iso":"de","name":"Germany"},{"iso":"ru","name":"Russia"},{"iso":"fr","name":"France"}]"""
        }
        val json = JsonCodec(NetworkModule.json())
        repository = StationRepository(NetworkModule.radioApi(server.client(json)), JsonCache(folder.root, json))
    }

    @After
    fun tearDown() = server.stop()

    private fun search(query: String) = runBlocking {
        suspendCoroutineUninterceptedOrReturn { repository.loadStations(query, "de", 1, it) } as StationPage
    }

    @Test
    fun searchKeepsActiveStationsAndFallsBackToTheCachedFirstPage() {
        val page = search(" ")
        assertEquals(listOf("a"), page.items!!.map { (it as MediaItemRecord).id })
        assertEquals(7, page.total)
        assertEquals("name=&country=de&page=1&per=50", queries.single())

        server.stop()
        val cached = search("")
        assertEquals(listOf("Alpha"), cached.items!!.map { (it as MediaItemRecord).title })
        assertTrue(cached.isLastPage)
    }

    @Test
    fun countriesPutRussiaFirst() {
        val countries = runBlocking { suspendCoroutineUninterceptedOrReturn { repository.loadCountries(it) } as List<*> }
        assertEquals(listOf("ru", "de", "fr"), countries.map { (it as Country).iso })
    }
}
