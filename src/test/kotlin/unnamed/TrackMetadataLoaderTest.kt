/*
 * Plays a live WAV stream from a local RadioServer through an ExoPlayer that fetches over OkHttp,
 * with a TrackMetadataLoader attached to the player and its PlaybackTarget. The server reads a
 * copy of the stations file with two-second tracks. The test polls the target's metadata extras
 * until two distinct artist and title pairs appear, and both must be among three expected names.
 */
package unnamed

import android.net.Uri
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.RadioServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrackMetadataLoaderTest {
    @Test
    fun trackTitleFollowsTheStreamTitles() {
        // Tracks of two seconds, so the stream's title changes during the test.
        val data = Files.createTempFile("stations", ".json")
        Files.writeString(data, Files.readString(Path.of("stubs/server/stations.json")).replace("\"trackSeconds\": 10", "\"trackSeconds\": 2"))
        val server = RadioServer(0, data).start()
        val context = RuntimeEnvironment.getApplication()
        val json = JsonCodec(NetworkModule.json())
        // The OkHttp factory is set on the source factory's loader, so the stream is fetched with
        // OkHttp.
        val sources = DefaultMediaSourceFactory(context).apply { factoryLoader.factory = OkHttpDataSourceFactory(OkHttpClient()) }
        val player = ExoPlayerBuilder(context, { DefaultRenderersFactory(context) }, { sources }).build()
        val target = PlaybackTarget(player)
        val lookup = CachedLookup(NetworkModule.stationApi(TestApi.client(server, json)))
        // The loader is not kept in a variable, and the test sees its work only through the
        // target's metadata. The last callback ignores its arguments.
        TrackMetadataLoader(player, target, Scopes.create(Dispatchers.Main), lookup, CallFactory(), json, {}, object : (Any?, Any?, Any?) -> Any? {
            override fun invoke(station: Any?, name: Any?, page: Any?) = Unit
        })
        val uri = Uri.parse("http://127.0.0.1:${server.port()}/live/tone.wav")
        val config = LocalConfiguration(uri, "audio/wav", null, null, emptyList<Any>(), null, null, -9223372036854775807L)
        player.setMediaItem(MediaItem("tone", null, config, null, MediaMetadata.EMPTY, RequestMetadata.EMPTY))
        player.prepare()
        player.play()
        val seen = LinkedHashSet<String>()
        try {
            // Up to 160 rounds of 50 ms, about eight seconds, leaving early once two names have
            // been seen.
            for (i in 0 until 160) {
                if (seen.size >= 2) break
                // The loader's scope uses Dispatchers.Main, whose work Robolectric runs only when
                // the main looper is idled.
                shadowOf(Looper.getMainLooper()).idle()
                // The set keeps first-seen order and drops repeats, so each name counts once
                // however often it is read.
                target.getMediaMetadata().extras?.let { seen.add(it.getString("ru.evnotec.extra.TRACK_ARTIST") + " - " + it.getString("ru.evnotec.extra.TRACK_TITLE")) }
                Thread.sleep(50)
            }
        } finally {
            player.release()
            server.stop()
        }
        assertEquals(2, seen.size)
        val playlist = listOf("Aurora Lines - First Light", "Aurora Lines - Second Light", "Nobody Known - Unlisted Song")
        assertTrue(seen.toString(), playlist.containsAll(seen))
    }
}
