/*
 * Runs one long player scenario through Launcher.withApp, started with a PLAY_STATION intent for
 * tone. Before launch, tone and river are found by search and made favourites, which gives next
 * and previous something to move between. Playback, metadata and recording run in the background,
 * so most checks poll with settle up to thirty times and then assert once. The player is read from
 * Launcher.service, the service bound for the run, so its state is checked directly beside the
 * rendered screen.
 */
package ru.evnotec.mobile

import android.content.ClipboardManager
import android.content.Intent
import android.os.Environment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import unnamed.ComponentLookup
import unnamed.ExoPlayer
import unnamed.Station
import unnamed.RecordingsStorage

@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {
    /**
     * A PLAY_STATION intent plays the favourite station through the service (its player reads the stream), and the player screen shows it; next and previous play the other favourite and back; its pause button pauses the player, and a station found by search plays on the stream chosen from its stream chip.
     * Copy puts the track on the clipboard and share offers it with the station through a chooser.
     * The record button records the stream until tapped again, into a file with its sidecar; the heart takes the station out of the favourites and back.
     */
    @Test
    fun aPlayStationIntentPlaysTheStationAndThePlayerScreenShowsAndControlsIt() {
        val app = RuntimeEnvironment.getApplication()
        val bindings = ComponentLookup.bindings(app)
        // The action and the station_id extra select the favourite to play at start.
        val intent = Intent("ru.evnotec.action.PLAY_STATION").putExtra("station_id", "tone")
        // This lambda runs after the app points at the server but before the activity starts, so
        // the searches reach the local server.
        Launcher.withApp(intent, {
            runBlocking {
                for (name in listOf("tone", "river"))
                    // Each search must return exactly one result, or single throws and the run
                    // fails before launch.
                    bindings.favoritesRepositoryProvider.get().toggleFavorite(bindings.stationRepositoryProvider.get().search(name, "all", 1).items!!.single() as Station)
            }
        }) { activity, _ ->
            Launcher.perform(activity, "tap:Player")
            val player = Launcher.service.metadataLoader.player
            // Waits until the player plays and the screen shows a Pause control.
            for (i in 0 until 30) if (!player.isPlaying() || !Launcher.screen(activity).contains("Pause")) Launcher.settle(1)
            val playing = Launcher.screen(activity)
            // bytesIn above zero shows that stream audio reached the ExoPlayer's audio sink.
            assertTrue(playing, playing.contains("Test Tone FM") && playing.contains("<Pause>") && (player as ExoPlayer).audioSink.bytesIn > 0)
            for ((step, station) in listOf("Next" to "River Radio", "Previous" to "Test Tone FM")) {
                Launcher.perform(activity, "tap:$step")
                for (i in 0 until 30) if (!player.isPlaying() || !Launcher.screen(activity).contains(station)) Launcher.settle(1)
                // The media item's title and the screen must both name the expected station after
                // each step.
                assertTrue(Launcher.screen(activity), player.getCurrentMediaItem()!!.mediaMetadata.title == station && Launcher.screen(activity).contains(station))
            }
            for (i in 0 until 30) if (!Launcher.screen(activity).contains("<Copy track>")) Launcher.settle(1)
            // The server changes the track every ten seconds: a copy and a share that fall on either side of a change are taken again.
            lateinit var clip: String
            for (attempt in 0 until 3) {
                Launcher.perform(activity, "tap:Copy track")
                clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
                Launcher.perform(activity, "tap:Share")
                // The share line is the one answerSystem built from the chooser's EXTRA_TEXT, so
                // it must be the copied track followed by the station name.
                if (Launcher.handed.last() == "share: $clip · Test Tone FM") break
            }
            assertEquals(clip, "share: $clip · Test Tone FM", Launcher.handed.last())
            Launcher.perform(activity, "tap:Pause")
            // Pausing clears playWhenReady on the service's player.
            assertFalse(player.getPlayWhenReady())
            assertTrue(Launcher.screen(activity).contains("<Play>"))
            Launcher.perform(activity, "tap:Play")
            Launcher.perform(activity, "tap:Record")
            val recordings = File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Recordings")
            // Waits for recorded audio to land on disk before stopping.
            for (i in 0 until 30) if (recordings.listFiles().orEmpty().none { it.length() > 0 }) Launcher.settle(1)
            Launcher.perform(activity, "tap:Record")
            for (i in 0 until 30) if (recordings.listFiles().orEmpty().none { it.name.endsWith(".json") }) Launcher.settle(1)
            // single requires exactly one audio file beside the JSON sidecar.
            val audio = recordings.listFiles().orEmpty().single { !it.name.endsWith(".json") }
            assertTrue(audio.length() > 0 && RecordingsStorage.metadataFile(audio).exists())
            val favorites = bindings.favoritesRepositoryProvider.get()
            Launcher.perform(activity, "tap:Favourite")
            // Waits until the Favourite tap has removed tone, then the next tap must add it back.
            for (i in 0 until 10) if (runBlocking { favorites.isFavorite("tone") }) Launcher.settle(1)
            assertFalse(runBlocking { favorites.isFavorite("tone") })
            Launcher.perform(activity, "tap:Favourite")
            for (i in 0 until 10) if (!runBlocking { favorites.isFavorite("tone") }) Launcher.settle(1)
            assertTrue(runBlocking { favorites.isFavorite("tone") })
            // Searches for northern, opens its player, and taps the 128 kbps stream chip and then
            // the 705 kbps choice.
            for (step in listOf("tap:Search", "type:northern", "tap:Northern Wave", "tap:Player", "tap:128 kbps", "tap:705 kbps")) Launcher.perform(activity, step)
            val address = { player.getCurrentMediaItem()?.localConfiguration?.uri.toString() }
            for (i in 0 until 30) if (!player.isPlaying() || !address().endsWith("/live/north.wav")) Launcher.settle(1)
            // The chosen stream is live/north.wav, and the 128 kbps label is gone once 705 kbps is
            // chosen.
            assertTrue(address(), player.isPlaying() && address().endsWith("/live/north.wav") && !Launcher.screen(activity).contains("128 kbps"))
        }
    }
}
