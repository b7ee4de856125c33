/*
 * Makes a station a favourite through the hook passed to withApp, then checks the search screen's
 * full list, its subtitle and favourite mark, its country chip and text filter, and that a tapped
 * result reaches the service's ExoPlayer. Results arrive asynchronously, so each step polls the
 * screen text for up to ten settle rounds. The polls only wait; the assertions after them decide
 * the outcome.
 */
package ru.evnotec.mobile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import unnamed.ComponentLookup
import unnamed.ExoPlayer
import unnamed.Station

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /** The search screen lists the server's stations with their subtitles and a mark on the favourite, a country chip and a typed query narrow them, and a tapped result plays through the service. */
    @Test
    fun searchListsNarrowsAndPlaysAStation() {
        val bindings = ComponentLookup.bindings(RuntimeEnvironment.getApplication())
        // The tone search must return exactly one Station. It is favoured before the screen opens,
        // so the very first listing already carries the mark.
        Launcher.withApp(null, { runBlocking { bindings.favoritesRepositoryProvider.get().toggleFavorite(bindings.stationRepositoryProvider.get().search("tone", "all", 1).items!!.single() as Station) } }) { activity, _ ->
            Launcher.perform(activity, "tap:Search")
            val shows = { text: String -> Launcher.screen(activity).contains(text) }
            // Harbour Jazz is the name waited for; once it shows, the whole list is taken to be
            // drawn.
            for (i in 0 until 10) if (!shows("Harbour Jazz")) Launcher.settle(1)
            for (name in listOf("Test Tone FM", "Northern Wave", "Harbour Jazz", "River Radio", "City Wave")) assertTrue(Launcher.screen(activity), shows(name))
            assertTrue(shows("Jazz all night") && shows("<Favourite>"))
            Launcher.perform(activity, "tap:France")
            // Waits while Test Tone FM is still shown, that is, until the narrowed list has
            // replaced the full one. The favourite tone station is not among the French results,
            // so its mark goes too.
            for (i in 0 until 10) if (shows("Test Tone FM")) Launcher.settle(1)
            assertTrue(shows("Harbour Jazz") && !shows("Test Tone FM") && !shows("<Favourite>"))
            Launcher.perform(activity, "tap:All")
            // Returning to All restores the full list before the query is typed, so only the query
            // narrows the results that follow.
            for (i in 0 until 10) if (!shows("Test Tone FM")) Launcher.settle(1)
            Launcher.perform(activity, "type:wave")
            for (i in 0 until 10) if (shows("Harbour Jazz")) Launcher.settle(1)
            assertTrue(shows("Northern Wave") && shows("City Wave"))
            assertFalse(shows("Harbour Jazz") || shows("Test Tone FM"))
            Launcher.perform(activity, "tap:City Wave")
            // The player is read from the service, not the activity, so the tap must have reached
            // the service.
            val player = Launcher.service.metadataLoader.player as ExoPlayer
            // Gives up to twenty settle rounds for the tapped station to become the current media
            // item.
            for (i in 0 until 20) if (player.getCurrentMediaItem() == null) Launcher.settle(1)
            assertEquals("City Wave", player.getCurrentMediaItem()!!.mediaMetadata.title)
        }
    }
}
