/*
 * Runs PlaybackService under Robolectric against a RadioServer with shortened tracks, and drives
 * it the ways a user can: a MediaBrowser controller, the widgets, the quick-settings tile, the
 * player screen and direct settings writes. until moves the main looper forward in 50 ms steps and
 * also sleeps in real time, because the server and the player's network reads run on other
 * threads. start points the app at the server, favours a station and creates the service; tests
 * then play it and use assertPlays to wait for the stream, the playback state, the notification
 * and the widget. Every service built goes into services, so teardown reaches those still running.
 */
package ru.evnotec.mobile.core.player

import ru.evnotec.mobile.Launcher
import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.service.quicksettings.Tile
import androidx.datastore.preferences.core.edit
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.evnotec.mobile.R
import ru.evnotec.mobile.system.PlaybackTileService
import ru.evnotec.mobile.widget.FavoritesWidgetReceiver
import ru.evnotec.mobile.widget.NowPlayingWidgetReceiver
import server.RadioServer
import androidx.media3.common.MediaItem
import unnamed.ComponentLookup
import unnamed.DbConnection
import unnamed.ExoPlayer
import unnamed.LibraryResult
import unnamed.MediaBrowser
import unnamed.Station
import unnamed.Metadata
import unnamed.NowPlayingWidget
import unnamed.PlayerListener
import unnamed.RoomDatabase
import unnamed.RecordingResult
import unnamed.RecorderState
import unnamed.RecordingsStorage
import unnamed.Segment
import unnamed.SettingsRepository
import unnamed.IcyInfo
import unnamed.WidgetRef
import unnamed.settingsStore

@RunWith(RobolectricTestRunner::class)
class PlaybackServiceTest {
    /** The server stand-in, its tracks two seconds long so the stream's titles change while a test listens. */
    private val server = RadioServer(0, Files.createTempFile("stations", ".json").also {
        // The replace matches the exact text "trackSeconds": 10 from the stub file. Any other
        // spacing there would leave the tracks at their original length.
        Files.writeString(it, Files.readString(Path.of("stubs/server/stations.json")).replace("\"trackSeconds\": 10", "\"trackSeconds\": 2"))
    }).start()
    /** What the river station (its titles only in its stream) plays in turn. */
    private val playlist = listOf("Aurora Lines - Second Light", "Low Harbour - Night Ferry")
    /**
     * Set by start. It is read by the recording test to start a recording, and throws if read
     * before start has run.
     */
    private lateinit var station: Station
    private val services = ArrayList<PlaybackService>()

    @After
    fun stop() {
        // Only services that still hold a session are destroyed. The server stops afterwards, in
        // either case.
        services.filter { it.session != null }.forEach { it.onDestroy() }
        server.stop()
    }

    /** Runs the main looper, its clock moving with the time waited, until [done] holds (at most [seconds] seconds). */
    private fun until(seconds: Int = 10, done: () -> Boolean) {
        // Runs seconds * 20 rounds, each moving the looper clock by 50 ms and sleeping 50 ms of
        // real time. The default of 10 gives 200 rounds, about ten seconds on each clock. done is
        // checked after each idle, so a condition that already holds returns after one step.
        for (i in 0 until seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        // Throws AssertionError so that a timeout fails the test instead of passing silently.
        throw AssertionError("timed out")
    }

    private fun <T> CompletableFuture<T>.await(): T {
        // Waits through until rather than a blocking get, so main-looper tasks keep running while
        // the future completes.
        until { isDone }
        return get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun CompletableFuture<LibraryResult>.items() = await().value as List<MediaItem>

    /** Points the server setting at the stand-in, makes the station [name] finds (by default the tone station) a favourite and starts the service. */
    private fun start(name: String = "tone"): PlaybackService {
        val app = RuntimeEnvironment.getApplication()
        val bindings = ComponentLookup.bindings(app)
        Launcher.pointAt(server)
        runBlocking {
            // The search must yield exactly one Station for the name, or single() throws. The
            // station is kept in the field for later use.
            station = bindings.stationRepositoryProvider.get().search(name, "all", 1).items!!.single() as Station
            // Favouring the station is what places it in folder:favorites, which play reads from.
            bindings.analyticsTrackerProvider.get().toggleFavorite(station)
        }
        return newService()
    }

    /** Plays the favourite station through a media controller. */
    private fun play(service: PlaybackService) {
        val browser = MediaBrowser(service, "test.controller")
        // Plays the first ten children of the favourites folder from index 0. With the single
        // favourite start made, that is the chosen station.
        browser.play(browser.getChildren("folder:favorites", 0, 10).items(), 0).await()
    }

    private fun newService() = Robolectric.buildService(PlaybackService::class.java).create().get().also { services.add(it) }

    /** The service's player reads the station's stream from the server, the service reports it playing shows its notification and the now-playing widget the station. */
    private fun assertPlays(service: PlaybackService) {
        val player = service.metadataLoader.player as ExoPlayer
        // Bytes reaching the audio sink show the stream is really being read, not just queued.
        until { player.audioSink.bytesIn > 0 }
        // The URI must be on this server's port, so a stale server setting fails here.
        assertTrue(player.getCurrentMediaItem()!!.localConfiguration!!.uri.toString().startsWith("http://127.0.0.1:${server.port()}/"))
        // A null state casts to null and keeps the loop waiting; the check passes only once
        // playing is true.
        until { (service.playbackState.value as WidgetRef?)?.playing == true }
        // The station name is fixed, so assertPlays fits only the tone station; the river tests do
        // not call it.
        assertEquals("Test Tone FM", (service.playbackState.value as WidgetRef).station)
        until { shadowOf(service).lastForegroundNotification != null }
        // Each round reads the first, current value of the widget's data flow.
        until { runBlocking { NowPlayingWidget.dataFlow(service).first() }.station == "Test Tone FM" }
    }

    @Test
    fun aControllerBrowsesTheFavouritesAndPlaysOneThroughTheService() {
        val service = start()
        val browser = MediaBrowser(service, "test.controller")
        assertEquals("root", (browser.getLibraryRoot(null).await().value as MediaItem).mediaId)
        // The root must hold exactly these two folders, in this order.
        assertEquals(listOf("folder:favorites", "folder:my_stations"), browser.getChildren("root", 0, 10).items().map { it.mediaId })
        val item = browser.getChildren("folder:favorites", 0, 10).items().single()
        assertEquals("Test Tone FM", item.mediaMetadata.title)
        // Only Harbour Jazz may match the query harbour.
        assertEquals(listOf("Harbour Jazz"), browser.search("harbour", 0, 10).items().map { it.mediaMetadata.title })
        browser.play(listOf(item), 0).await()
        assertPlays(service)
    }

    @Test
    fun playWithNothingQueuedResumesTheLastStation() {
        val first = start()
        play(first)
        assertPlays(first)
        // The first service is destroyed before the second is built. resume() on the new service,
        // with nothing queued, must then bring back the tone station again.
        first.onDestroy()
        val service = newService()
        MediaBrowser(service, "test.controller").resume().await()
        assertPlays(service)
    }

    @Test
    fun withTheReplayBufferOnTheStreamIsCapturedAsItPlays() {
        val service = start()
        // The replay setting is written straight to the settings store, and the service picks it
        // up by itself, as the wait on capture.active shows.
        runBlocking { RuntimeEnvironment.getApplication().settingsStore.edit { it[SettingsRepository.ReplayBufferKey] = "true" } }
        until { service.capture.active }
        play(service)
        assertPlays(service)
        // A missing session counts as 0 bytes, so the wait goes on until a session exists and has
        // read audio.
        until { (service.capture.session?.bytesRead ?: 0L) > 0L }
        // The state tells how much audio is buffered: seconds, not a time of day.
        until { (service.capture.stateFlow.value as RecorderState).position in 1L..60_000L }
    }

    /** Starts the service as the start serves it to the app's bindings (the widgets and the tile bind it by the library service's action). */
    private fun startBound(): PlaybackService = start().also { Launcher.bind(it) }

    /**
     * Lists the view and all its descendants depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theFavouritesWidgetPlaysTheStationClickedAndTheNowPlayingWidgetsButtonPausesIt() {
        val service = startBound()
        val widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        // getViewFor is read again each time, because the widget is redrawn. The click goes to the
        // parent of the first view whose content description matches.
        val click = { id: Int, description: String ->
            until { views(widgets.getViewFor(id)).any { it.contentDescription == description } }
            views(widgets.getViewFor(id)).first { it.contentDescription == description }.let { it.parent as View }.performClick()
        }
        // Each createWidget makes a new widget id bound to the given receiver, using the shared
        // glance_box layout.
        click(widgets.createWidget(FavoritesWidgetReceiver::class.java, R.layout.glance_box), "Test Tone FM")
        assertPlays(service)
        click(widgets.createWidget(NowPlayingWidgetReceiver::class.java, R.layout.glance_box), "Pause")
        // The pause shows up as the same service's player no longer playing.
        until { !service.metadataLoader.player.isPlaying() }
    }

    @Test
    fun theTileShowsWhatPlaysAndItsClickPausesThePlayer() {
        val service = startBound()
        play(service)
        assertPlays(service)
        // The tile service is built on its own. onStartListening makes it begin following playback
        // before its label and state are checked.
        val tile = Robolectric.buildService(PlaybackTileService::class.java).create().get()
        tile.onStartListening()
        until { tile.qsTile.label == "Test Tone FM" && tile.qsTile.state == Tile.STATE_ACTIVE }
        // A click while active pauses the player, and only then does the tile turn inactive.
        tile.onClick()
        until { !service.metadataLoader.player.isPlaying() }
        until { tile.qsTile.state == Tile.STATE_INACTIVE }
    }

    @Test
    fun theStreamsTitlesLandInTheHistory() {
        val service = start("river")
        play(service)
        val db = ComponentLookup.bindings(service).databaseProvider.get()
        // Steps through the cursor until step() returns false, formatting each row as station_id:
        // artist - title. use closes the statement afterwards.
        val read = { c: DbConnection -> c.prepare("SELECT station_id, artist, title FROM history").use { generateSequence { if (it.step()) it.getText(0) + ": " + it.getText(1) + " - " + it.getText(2) else null }.toList() } }
        var rows = emptyList<Any?>()
        // Waits for at least two distinct rows, meaning two different tracks, since repeats of one
        // track count once.
        until { rows = runBlocking { RoomDatabase.perform(read, db, true, false) } as List<Any?>; rows.toSet().size >= 2 }
        // Every row must be one of the river playlist's tracks, shown under the river station id.
        assertTrue(rows.toString(), playlist.map { "river: $it" }.containsAll(rows))
    }

    @Test
    fun withALastFmUserSignedInTheTrackPlayingReachesLastFm() {
        val service = start("river")
        val lastFm = ComponentLookup.bindings(service).repositoryProvider.get()
        val client = OkHttpClient()
        runBlocking {
            // requestAuthorization gives a token and an approval page. Fetching the page with a
            // plain client approves it on the server before signIn exchanges the token.
            val (token, page) = lastFm.requestAuthorization()
            client.newCall(Request.Builder().url(page).build()).execute().close()
            lastFm.signIn(token)
        }
        play(service)
        // Asks the server's Last.fm endpoint for the recent tracks of the user the sign-in
        // produced.
        val recent = "http://127.0.0.1:${server.port()}/lastfm/2.0?method=user.getRecentTracks&user=listener&api_key=test"
        var tracks = emptyList<Any?>()
        until {
            val body = client.newCall(Request.Builder().url(recent).build()).execute().use { it.body!!.string() }
            // Formats each track as artist #text, then " - ", then name, to match the playlist
            // entries.
            tracks = Json.parseToJsonElement(body).jsonObject["recenttracks"]!!.jsonObject["track"]!!.jsonArray.map {
                it.jsonObject["artist"]!!.jsonObject["#text"]!!.jsonPrimitive.content + " - " + it.jsonObject["name"]!!.jsonPrimitive.content
            }
            tracks.isNotEmpty()
        }
        // Only the first track returned is checked, and it must be one the river station plays.
        assertTrue(tracks.toString(), playlist.contains(tracks[0]))
    }

    @Test
    fun aRecordingMarksEachTrackTheStreamAnnouncesInItsSidecar() {
        val service = start("river")
        runBlocking { RuntimeEnvironment.getApplication().settingsStore.edit { it[SettingsRepository.ReplayBufferKey] = "true" } }
        until { service.capture.active }
        play(service)
        val capture = service.capture
        // startRecording needs both a capture session and a file sink, so the test waits for both.
        until { capture.session != null && capture.fileSink != null }
        capture.startRecording(capture.session!!, station)
        val first = capture.currentRecording!!.parts[0].title
        val sidecar = RecordingsStorage.metadataFile(capture.currentRecording!!.file)
        // Two-second tracks mean the sink soon announces a title other than the one the recording
        // began with.
        until { capture.fileSink!!.title != first }
        val second = capture.fileSink!!.title
        capture.stopRecording(capture.session!!)
        // The sidecar appears only after stopRecording, so the test waits for it before decoding.
        until { sidecar.exists() }
        val parts = ComponentLookup.bindings(service).jsonProvider.get().decode(RecordingResult.serializer(), sidecar.readText()).parts
        // Exactly two parts, one per announced track, in the order heard.
        assertEquals(listOf(first, second), parts.map { it.title })
        assertEquals(0L, parts[0].elapsedMs)
        // The first part starts at the beginning of the recording; the second starts later.
        assertTrue(parts[1].elapsedMs > 0L)
    }

    @Test
    fun rewindReplaysTheBufferedStreamAndGoingLivePlaysTheLiveEdge() {
        val service = start()
        runBlocking { RuntimeEnvironment.getApplication().settingsStore.edit { it[SettingsRepository.ReplayBufferKey] = "true" } }
        until { service.capture.active }
        val player = service.metadataLoader.player
        // The titles the player reads in the stream, one per metadata block, about five a second.
        val titles = ArrayList<String>()
        player.addListener(object : PlayerListener {
            override fun onMetadata(metadata: Metadata) {
                // Keeps only IcyInfo entries, and only those that carry a title.
                metadata.entries.filterIsInstance<IcyInfo>().mapNotNullTo(titles) { it.title }
            }
        })
        play(service)
        // The player screen, its controller bound to the service: its rewind and go-live buttons act.
        Launcher.bind(service)
        val activity = Launcher.launch(server)
        Launcher.perform(activity, "tap:Player")
        /** Runs [action] after the titles heard so far, which it returns; [titles] then collects those heard after. */
        fun heardBefore(action: () -> Unit): List<String> {
            // Idling first lets titles already posted land in before and not after the action.
            shadowOf(Looper.getMainLooper()).idle()
            val before = ArrayList(titles)
            titles.clear()
            action()
            return before
        }
        val cache = service.capture.session!!.segmentCache
        // The segment list is copied under the cache's lock, so later reads do not race with the
        // capture adding segments.
        fun segments() = synchronized(cache.lock) { cache.segments.toList() }
        // Reads the segment as ISO-8859-1, so every byte maps to one character and the StreamTitle
        // text can be matched. The result is null when the segment holds no title.
        fun title(segment: Segment) = Regex("StreamTitle='([^']*)'").find(segment.file.readText(Charsets.ISO_8859_1))?.groupValues?.get(1)
        // A replay segment just begun at the live edge that starts with another track than the buffer does.
        until(20) { segments().let { it.size > 1 && System.currentTimeMillis() - it.last().startTime < 1500 && title(it.last()).let { t -> t != null && t != title(it[0]) } } }
        // heard is everything played up to the rewind. The replay must start again from the
        // buffer's beginning.
        val heard = heardBefore { Launcher.perform(activity, "tap:Rewind") }
        until { titles.size >= heard.size }
        // The first titles after the rewind must repeat the earlier ones, in the same order.
        assertEquals(heard, titles.subList(0, heard.size))
        // The last segment at this moment is the live edge the go-live tap should jump to.
        val edge = segments().last()
        heardBefore { Launcher.perform(activity, "tap:Go live") }
        until { titles.isNotEmpty() }
        // Going live plays from that edge segment, so its title is the first one heard.
        assertEquals(title(edge), titles[0])
        assertEquals(0L, (service.capture.stateFlow.value as RecorderState).lastFlush)
        // Playback stops and the station goes away: the capture session ends, and the recorder shows nothing captured.
        player.stop()
        server.stop()
        // Once playback stops and the server is gone, the recorder state must turn inactive.
        until { !(service.capture.stateFlow.value as RecorderState).isActive }
    }
}
