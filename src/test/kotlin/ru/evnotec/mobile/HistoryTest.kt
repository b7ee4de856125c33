/*
 * Seeds two history rows straight into the database, calling HistoryDaoImpl.insert inside
 * RoomDatabase.perform. It then checks the History screen: the later row is listed first, one
 * Remove tap drops that row, and Clear leaves only the empty-list title.
 */
package ru.evnotec.mobile

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ComponentLookup
import unnamed.DbConnection
import unnamed.HistoryDaoImpl
import unnamed.HistoryEntry
import unnamed.RoomDatabase

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @Test
    fun theTracksHeardAreListedAndRemovedOneByOneOrAllAtOnce() = Launcher.withApp { activity ->
        val db = ComponentLookup.bindings(activity).databaseProvider.get()
        for ((i, title) in listOf("Second Light", "Night Ferry").withIndex()) {
            // Timestamps 1000 and 1001 make Night Ferry the later row, and the order check expects
            // it above Second Light.
            val entry = HistoryEntry(0, "river", "River Radio", "Aurora Lines", title, null, null, 1000L + i)
            runBlocking { RoomDatabase.perform({ c: DbConnection -> (db.historyDao() as HistoryDaoImpl).insert(c, entry) }, db, false, true) }
        }
        Launcher.perform(activity, "tap:History")
        var screen = Launcher.screen(activity)
        assertTrue(screen, screen.indexOf("Aurora Lines - Night Ferry") in 0 until screen.indexOf("Aurora Lines - Second Light"))
        // A tap takes the first visible match in layout order, so this Remove belongs to the top
        // row and Night Ferry goes while Second Light stays.
        Launcher.perform(activity, "tap:Remove")
        screen = Launcher.screen(activity)
        assertFalse(screen, screen.contains("Night Ferry"))
        assertTrue(screen, screen.contains("Aurora Lines - Second Light"))
        Launcher.perform(activity, "tap:Clear")
        screen = Launcher.screen(activity)
        assertFalse(screen, screen.contains("Second Light"))
        assertTrue(screen, screen.contains(activity.getString(R.string.list_empty_title)))
    }
}
