package ru.evnotec.mobile

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {
    @Test
    fun thePlaylistsScreenListsThePlaylistsTheServerHolds() {
        Launcher.withApp { activity ->
            Launcher.perform(activity, "tap:Playlists")
            val screen = Launcher.screen(activity)
            assertTrue(screen, "Morning Tones" in screen && "Night Drive" in screen)
        }
    }
}
