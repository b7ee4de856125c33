package ru.evnotec.mobile.core.player

import ru.evnotec.mobile.Launcher
import android.os.Looper
import androidx.datastore.preferences.core.edit
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.RadioServer
import unnamed.BrowseItem
import unnamed.ComponentLookup
import unnamed.ExoPlayer
import unnamed.LibraryResult
import unnamed.MediaBrowser
import unnamed.MediaItemRecord
import unnamed.MetadataBundle
import unnamed.NowPlayingWidget
import unnamed.PlayerListener
import unnamed.RecorderState
import unnamed.ReplayControls
import unnamed.SettingsRepository
import unnamed.StreamInfo
import unnamed.WidgetRef
import unnamed.settingsStore

@RunWith(RobolectricTestRunner::class)
class PlaybackServiceTest {
    private val server = RadioServer(0).start()
    private val services = ArrayList<PlaybackService>()

    @After
    fun stop() {
        services.filter { it.session != null }.forEach { it.onDestroy() }
        server.stop()
    }

    /** Runs the main looper, its clock moving with the time waited, until [done] holds (at most ten seconds). */
    private fun until(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun <T> CompletableFuture<T>.await(): T {
        until { isDone }
        return get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun CompletableFuture<LibraryResult>.items() = await().value as List<BrowseItem>

    /** Points the server setting at the stand-in, makes its tone station a favourite and starts the service. */
    private fun start(): PlaybackService {
        val app = RuntimeEnvironment.getApplication()
        val bindings = ComponentLookup.bindings(app)
        Launcher.pointAt(server)
        until { bindings.cacheManagerProvider.get().serverConfig.value.baseUrl.endsWith(":${server.port()}") }
        runBlocking {
            val tone = bindings.stationRepositoryProvider.get().search("tone", "all", 1).items!!.single() as MediaItemRecord
            bindings.analyticsTrackerProvider.get().toggleFavorite(tone)
        }
        return newService()
    }

    private fun newService() = Robolectric.buildService(PlaybackService::class.java).create().get().also { services.add(it) }

    /** The service's player reads the station's stream from the server, the service reports it playing shows its notification and the now-playing widget the station. */
    private fun assertPlays(service: PlaybackService) {
        val player = service.playbackController.player as ExoPlayer
        until { player.audioSink.bytesIn > 0 }
        assertTrue(player.getCurrentMediaItem()!!.localConfiguration!!.uri.toString().startsWith("http://127.0.0.1:${server.port()}/"))
        until { (service.playbackState.value as WidgetRef?)?.playing == true }
        assertEquals("Test Tone FM", (service.playbackState.value as WidgetRef).station)
        until { shadowOf(service).lastForegroundNotification != null }
        until { runBlocking { NowPlayingWidget.dataFlow(service).first() }.station == "Test Tone FM" }
    }

    @Test
    fun aControllerBrowsesTheFavouritesAndPlaysOneThroughTheService() {
        val service = start()
        val browser = MediaBrowser(service, "test.controller")
        assertEquals("root", (browser.getLibraryRoot(null).await().value as BrowseItem).mediaId)
        assertEquals(listOf("folder:favorites", "folder:my_stations"), browser.getChildren("root", 0, 10).items().map { it.mediaId })
        val item = browser.getChildren("folder:favorites", 0, 10).items().single()
        assertEquals("Test Tone FM", item.mediaMetadata.title)
        assertEquals(listOf("Harbour Jazz"), browser.search("harbour", 0, 10).items().map { it.mediaMetadata.title })
        browser.play(listOf(item), 0).await()
        assertPlays(service)
    }

    @Test
    fun playWithNothingQueuedResumesTheLastStation() {
        val first = start()
        val browser = MediaBrowser(first, "test.controller")
        browser.play(browser.getChildren("folder:favorites", 0, 10).items(), 0).await()
        assertPlays(first)
        first.onDestroy()
        val service = newService()
        MediaBrowser(service, "test.controller").resume().await()
        assertPlays(service)
    }

    @Test
    fun withTheReplayBufferOnTheStreamIsCapturedAsItPlays() {
        val service = start()
        runBlocking { RuntimeEnvironment.getApplication().settingsStore.edit { it[SettingsRepository.ReplayBufferKey] = "true" } }
        until { service.capture.active }
        val browser = MediaBrowser(service, "test.controller")
        browser.play(browser.getChildren("folder:favorites", 0, 10).items(), 0).await()
        assertPlays(service)
        until { (service.capture.session?.bytesRead ?: 0L) > 0L }
    }

    @Test
    fun rewindPlaysTheBufferedAudioAndGoingLiveReturnsToTheLiveEdge() {
        val service = start()
        runBlocking { RuntimeEnvironment.getApplication().settingsStore.edit { it[SettingsRepository.ReplayBufferKey] = "true" } }
        until { service.capture.active }
        val browser = MediaBrowser(service, "test.controller")
        browser.play(browser.getChildren("folder:favorites", 0, 10).items(), 0).await()
        val player = service.playbackController.player as ExoPlayer
        // The stream's titles as the player reads them: the server changes track every ten seconds.
        val titles = ArrayList<String>()
        player.addListener(object : PlayerListener {
            override fun onMetadata(metadata: MetadataBundle) {
                metadata.entries.filterIsInstance<StreamInfo>().mapNotNullTo(titles) { it.title }
            }
        })
        until { titles.isNotEmpty() }
        val first = titles[0]
        until { titles.last() != first }
        val live = titles.last()
        // A replay segment that begins with the new track, so the live edge plays it.
        val changed = System.currentTimeMillis()
        until { service.capture.session!!.segmentCache.segments.last().startTime > changed }
        fun firstTitleAfter(action: () -> Unit): String {
            shadowOf(Looper.getMainLooper()).idle()
            titles.clear()
            action()
            until { titles.isNotEmpty() }
            return titles[0]
        }
        assertEquals(first, firstTitleAfter { ReplayControls.rewind(service.capture, browser.player) })
        assertEquals(live, firstTitleAfter { ReplayControls.goLive(service.capture, browser.player) })
        // Playback stops and the station goes away: the capture session ends, and the recorder shows nothing captured.
        browser.player.stop()
        server.stop()
        until { !(service.capture.stateFlow.value as RecorderState).isActive }
    }
}
