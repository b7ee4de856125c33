/*
 * Checks which stream LibraryRepository.findStation picks for a station that has an mp3 and a wav
 * stream. With no saved choice, the wav stream must come back. After savePreference("tone",
 * "mp3"), and once stationsState holds that choice, the mp3 stream must come back.
 */
package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryRepositoryTest {
    @Test
    fun theChosenStreamWinsOverTheDefaultOne() = runBlocking {
        val streams = listOf(
            StationStream(127, "mp3", "http://h/a.mp3", 128, "mp3", true, false, 1),
            StationStream(127, "wav", "http://h/a.wav", 705, "wav", true, true, 0),
        )
        val station = Station("tone", "Tone", streams = streams)
        // The store is read once first, as the running app has long done before a stream is chosen.
        RuntimeEnvironment.getApplication().libraryStore.data.first()
        val library = LibraryRepository(RuntimeEnvironment.getApplication())
        assertEquals("wav", library.findStation(station)!!.id)

        library.savePreference("tone", "mp3")
        // Waits up to 30 s for the saved choice to show in stationsState, so findStation is
        // checked only after the new choice is there.
        withTimeout(30_000) { library.stationsState.first { it["tone"] == "mp3" } }
        assertEquals("mp3", library.findStation(station)!!.id)
    }
}
