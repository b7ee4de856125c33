package ru.evnotec.mobile

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.RadioServer

@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {
    @Test
    fun thePlaylistsScreenListsThePlaylistsTheServerHolds() {
        val server = RadioServer(0).start()
        try {
            val activity = Launcher.launch(server)
            Launcher.perform(activity, "tap:Playlists")
            val screen = Launcher.screen(activity)
            assertTrue(screen, "Morning Tones" in screen && "Night Drive" in screen)
        } finally {
            server.stop()
        }
    }
}
