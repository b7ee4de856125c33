package ru.evnotec.mobile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ExoPlayer

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /** The search screen lists the server's stations, a country chip and a typed query narrow them, and a tapped result plays through the service. */
    @Test
    fun searchListsNarrowsAndPlaysAStation() = Launcher.withService { service ->
        Launcher.withApp { activity ->
            Launcher.perform(activity, "tap:Search")
            val shows = { text: String -> Launcher.screen(activity).contains(text) }
            for (i in 0 until 10) if (!shows("Harbour Jazz")) Launcher.settle(1)
            for (name in listOf("Test Tone FM", "Northern Wave", "Harbour Jazz", "River Radio", "City Wave")) assertTrue(Launcher.screen(activity), shows(name))
            Launcher.perform(activity, "tap:France")
            for (i in 0 until 10) if (shows("Test Tone FM")) Launcher.settle(1)
            assertTrue(shows("Harbour Jazz") && !shows("Test Tone FM"))
            Launcher.perform(activity, "tap:All")
            for (i in 0 until 10) if (!shows("Test Tone FM")) Launcher.settle(1)
            Launcher.perform(activity, "type:wave")
            for (i in 0 until 10) if (shows("Harbour Jazz")) Launcher.settle(1)
            assertTrue(shows("Northern Wave") && shows("City Wave"))
            assertFalse(shows("Harbour Jazz") || shows("Test Tone FM"))
            Launcher.perform(activity, "tap:City Wave")
            val player = service.playbackController.player as ExoPlayer
            for (i in 0 until 20) if (player.getCurrentMediaItem() == null) Launcher.settle(1)
            assertEquals("City Wave", player.getCurrentMediaItem()!!.mediaMetadata.title)
        }
    }
}
