/*
 * Checks that TaggedDispatcher.createShortcuts publishes the first favourites as launcher
 * shortcuts through the platform ShortcutManager, read back via Robolectric. Of six stations only
 * four become shortcuts. Each shortcut id is station_ plus the station id, and each intent carries
 * the play action and the station id extra.
 */
package unnamed

import android.content.pm.ShortcutManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StationShortcutsTest {
    @Test
    fun theFirstFavouritesBecomeLauncherShortcutsThatPlayThem(): Unit = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val stations = (1..6).map { Station("s$it", "Station number $it with a long name") }
        TaggedDispatcher(0).createShortcuts(context, stations) { "" }
        // Sorted by rank, so the check does not depend on the order in which dynamicShortcuts is
        // returned.
        val shortcuts = context.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.sortedBy { it.rank }
        assertEquals(listOf("station_s1", "station_s2", "station_s3", "station_s4"), shortcuts.map { it.id })
        // The 33-character name is cut to its first 25 characters, ending at "a l".
        assertEquals("Station number 1 with a l", shortcuts[0].shortLabel)
        val intent = shortcuts[1].intent!!
        assertEquals("ru.evnotec.action.PLAY_STATION", intent.action)
        assertEquals("s2", intent.getStringExtra("station_id"))
    }
}
