package ru.evnotec.mobile

import android.content.ComponentName
import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.evnotec.mobile.core.player.PlaybackService
import server.RadioServer
import unnamed.ComponentLookup
import unnamed.ExoPlayer
import unnamed.MediaItemRecord
import unnamed.PlayerConnection

@RunWith(RobolectricTestRunner::class)
class PlayStationIntentTest {
    /** A PLAY_STATION intent for a favourite starts the activity's player connection on it: the service's player reads the station's stream. */
    @Test
    fun aPlayStationIntentPlaysTheFavouriteStationThroughTheService() {
        val server = RadioServer(0).start()
        val app = RuntimeEnvironment.getApplication()
        val bindings = ComponentLookup.bindings(app)
        Launcher.pointAt(server)
        runBlocking {
            val tone = bindings.stationRepositoryProvider.get().search("tone", "all", 1).items!!.single() as MediaItemRecord
            bindings.favoritesRepositoryProvider.get().toggleFavorite(tone)
        }
        val service = Robolectric.buildService(PlaybackService::class.java).create().get()
        try {
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerConnection.SERVICE), service.onBind(null))
            Robolectric.buildActivity(MainActivity::class.java, Intent("ru.evnotec.action.PLAY_STATION").putExtra("station_id", "tone")).setup()
            val player = service.playbackController.player as ExoPlayer
            for (i in 0 until 30) if (player.audioSink.bytesIn == 0L) Launcher.settle(1)
            assertEquals("Test Tone FM", player.getCurrentMediaItem()!!.mediaMetadata.title)
            assertTrue(player.audioSink.bytesIn > 0)
        } finally {
            service.onDestroy()
            server.stop()
        }
    }
}
