package ru.evnotec.mobile.system

import android.os.Looper
import android.service.quicksettings.Tile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.NowPlayingWidget
import unnamed.WidgetRef

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlaybackTileServiceTest {
    @Test
    fun tileShowsWhatPlaysAndItsClickReachesThePlayer() {
        val context = RuntimeEnvironment.getApplication()
        runBlocking { NowPlayingWidget.update(context, WidgetRef("Aurora FM", "First Light", "Aurora Lines", null, true, false)) }
        val tile = Robolectric.buildService(PlaybackTileService::class.java).create().get()
        tile.onStartListening()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (tile.qsTile.label == "Aurora FM") break
            Thread.sleep(20)
        }
        assertEquals("Aurora FM", tile.qsTile.label)
        assertEquals("Aurora Lines — First Light", tile.qsTile.subtitle)
        assertEquals(Tile.STATE_ACTIVE, tile.qsTile.state)

        tile.onClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shadowOf(context).unboundServiceConnections.size)
    }
}
