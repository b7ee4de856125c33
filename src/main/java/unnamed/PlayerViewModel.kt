/*
 * Keeps the player screen's state and sends its controls to the media service. attach must run
 * first: it fills the connection and bindings that every later call uses. It then follows the
 * last-station flow, the stations' saved stream choices and the service's player, and each of the
 * three calls update, which rebuilds the whole state from the current station and player. Controls
 * go through withPlayer once the browser is connected. Recording and replay controls go to the
 * capture, used as a StreamRecorder.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.evnotec.mobile.MainActivity

/** The player screen's view model. */
class PlayerViewModel : ViewModel() {
    /**
     * Ids passed to add, in the order added; a repeated id is kept again.
     */
    @JvmField val added = ArrayList<String>()

    fun add(id: String) {
        added += id
    }

    /** The screen's state, a PlayerState kept up to date once [attach]ed. */
    @JvmField val state = SnapshotMutableStateImpl(stateOf(null, null))
    /**
     * Filled by attach; every control reads it, so calling one before attach throws for an unset
     * lateinit property.
     */
    private lateinit var connection: PlayerConnection
    private lateinit var bindings: ComponentBindings
    /**
     * The last station from the media store's flow. While it is null, toggleFavorite, selectStream
     * and toggleRecording do nothing.
     */
    private var station: Station? = null
    private var player: Player? = null

    /**
     * Rebuilds the state on every batch of player events, whatever the flags say.
     */
    private val listener = object : PlayerListener {
        override fun onEvents(controller: Player, flags: PlayerEvents) = update()
    }

    /** Follows the last station, its chosen stream and the service's player. */
    fun attach(activity: MainActivity) {
        connection = activity.playerConnection
        bindings = ComponentLookup.bindings(activity)
        // Each new station is stored before update runs, so stateOf sees it; both collectors live
        // as long as the view model's scope.
        viewModelScope.launch { bindings.mediaStoreProvider.get().lastStationFlow.collect { station = it; update() } }
        // Only a trigger: stateOf reads the changed stream choice back through
        // stationsState.value.
        viewModelScope.launch { bindings.libraryRepositoryProvider.get().stationsState.collect { update() } }
        // Runs once the browser is connected. The listener goes on that player, and this update
        // shows the player's state at once instead of waiting for its first event.
        connection.execute { browser ->
            player = browser.player.also { it.addListener(listener) }
            update()
        }
    }

    private fun update() {
        state.value = stateOf(station, player)
    }

    private fun stateOf(station: Station?, player: Player?): PlayerState {
        val title = player?.getMediaMetadata()?.title?.toString()
        // A title equal to the station's name means no track is known, so track stays null; any
        // other title is split by TitleParser, which is given the station name.
        val track = title?.takeIf { it != station?.title }?.let { TitleParser.parse(it, station?.title) }
        // Playback state 2 counts as buffering; with no player it is false.
        val buffering = player?.getPlaybackState() == 2
        // The saved stream choice for this station from the repository's current map; null when
        // none is saved or no station is known.
        val selected = station?.let { bindings.libraryRepositoryProvider.get().stationsState.value[it.id] }
        // The artwork is the station's artworkUri, else its logo, else null.
        return PlayerState(ArtworkDetails(station, station?.id, station?.artworkUri ?: station?.logo, track, buffering, selected, station != null,
            player?.isPlaying() == true, buffering))
    }

    /**
     * Reads the player from the browser at call time, not from the field, so controls work before
     * attach has stored the player.
     */
    private fun withPlayer(action: (MediaBrowser, Player) -> Any?) = connection.execute { action(it, it.player) }

    /** Pauses what plays; else plays, resuming the last station when nothing is queued. */
    fun togglePlayPause() = withPlayer { browser, player ->
        when {
            // Checked first: playWhenReady is true while playing or about to play, so pause wins
            // even while buffering.
            player.getPlayWhenReady() -> player.pause()
            // With nothing queued, play would have nothing to play, so the browser resumes the
            // last station.
            player.getCurrentMediaItem() == null -> browser.resume()
            else -> player.play()
        }
    }

    fun next() = withPlayer { _, player -> player.seekToNextMediaItem() }

    fun previous() = withPlayer { _, player -> player.seekToPreviousMediaItem() }

    fun toggleFavorite() {
        // With no station there is nothing to mark; the toggle runs in the view model's scope and
        // is dropped if that scope ends first.
        val station = station ?: return
        viewModelScope.launch { bindings.favoritesRepositoryProvider.get().toggleFavorite(station) }
    }

    /** Keeps [id] as the station's stream and plays the station again on it, with an item that carries the station and the stream. */
    fun selectStream(id: String) {
        val station = station ?: return
        // An id that is not among the station's streams is ignored.
        val stream = station.streams.firstOrNull { it.id == id } ?: return
        // If the station can't build a media item for this stream, the choice is not saved either.
        val item = station.createMediaItem(bindings.cacheManagerProvider.get().resolveServer(station), bindings.jsonProvider.get(), stream) ?: return
        viewModelScope.launch {
            // The choice is saved before playback restarts, so the selected stream in stateOf
            // already matches when the new item plays.
            bindings.libraryRepositoryProvider.get().savePreference(station.id, id)
            withPlayer { browser, _ -> browser.play(listOf(item), 0) }
        }
    }

    /** Plays the replay buffer from further back; [goLive] plays the live stream again. */
    fun rewind() = withPlayer { _, player -> ReplayControls.rewind(bindings.captureProvider.get() as StreamRecorder, player) }

    fun goLive() = withPlayer { _, player -> ReplayControls.goLive(bindings.captureProvider.get() as StreamRecorder, player) }

    /**
     * Stops the recording under way; else records the station, at once when its stream runs
     * through the capture, else from the stream's reopening (the capture applies the waiting track).
     */
    fun toggleRecording() = withPlayer { _, player ->
        val recorder = bindings.captureProvider.get() as StreamRecorder
        // Without a station the lambda returns null and nothing changes.
        val station = station ?: return@withPlayer null
        // Holds the recorder's lock so the session, the reader count and the current recording are
        // read and changed together with RecorderTask's idle check, which takes the same lock.
        synchronized(recorder.stateLock) {
            val session = recorder.session
            // Three cases. A recording under way is stopped. A session not yet loaded with at
            // least one reader starts recording at once. Otherwise the station waits as
            // pendingTrack.
            if (recorder.currentRecording != null) recorder.stopRecording(session)
            else if (session != null && !session.loaded && recorder.readerCount > 0) recorder.startRecording(session, station)
            else recorder.pendingTrack = station
            recorder.updateState()
        }
        // A waiting track needs the stream reopened: stop then prepare makes the player open it
        // again, and the capture applies pendingTrack there.
        if (recorder.pendingTrack != null) {
            player.stop()
            player.prepare()
        }
    }
}
