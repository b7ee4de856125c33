/*
 * Drives the playlists screen with Launcher's tap commands and reads its text dump. It checks
 * three things: playlists load from the server, a reload picks up a second RadioServer's data, and
 * a tap moves an entry ahead of another. The second server must be pointed at before the long
 * press, so that the reload reads its data rather than the first server's.
 */
package ru.evnotec.mobile

import android.view.View
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.RadioServer

@RunWith(RobolectricTestRunner::class)
class PlaylistsTest {
    /** The screen lists the server's playlists; a pull (a long press on the list) reloads them from the server, here one holding other data; dragging a playlist (a tap on it) moves it one place up. */
    @Test
    fun thePlaylistsScreenListsThePlaylistsTheServerHolds() {
        Launcher.withApp { activity ->
            Launcher.perform(activity, "tap:Playlists")
            val screen = Launcher.screen(activity)
            assertTrue(screen, "Morning Tones" in screen && "Night Drive" in screen)
            // The copy differs from the stub file only in renaming Night Drive to Late Drive, so
            // that name appearing later proves the reload reached the second server.
            val data = File.createTempFile("data", ".json").apply { writeText(File("stubs/server/stations.json").readText().replace("Night Drive", "Late Drive")) }
            val other = RadioServer(0, data.toPath()).start()
            Launcher.pointAt(other)
            val found = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Morning Tones", View.FIND_VIEWS_WITH_TEXT) }
            // Climbs from the one view showing Morning Tones to its first long-clickable ancestor
            // and long-presses that. single() fails if the name is drawn more than once.
            generateSequence(found.single()) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
            Launcher.settle(2)
            other.stop()
            assertTrue(Launcher.screen(activity), "Late Drive" in Launcher.screen(activity))
            Launcher.perform(activity, "tap:Late Drive")
            // indexOf gives -1 for a missing name, which the 0 until range rejects. So this holds
            // only when both names show and Late Drive comes first.
            assertTrue(Launcher.screen(activity), Launcher.screen(activity).run { indexOf("Late Drive") in 0 until indexOf("Morning Tones") })
        }
    }
}
