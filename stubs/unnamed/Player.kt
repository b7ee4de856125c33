// Media3 stand-in: the player (ExoPlayer, its builder and forwarding player), the Player interfaces and listener, stream metadata.
package unnamed

import androidx.media3.common.MediaItem
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaMetadata
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Supplier

/** A player as its users see it (Media3 Player). States: 1 idle, 2 buffering, 3 ready, 4 ended. */
interface Player {
    fun getMediaMetadata(): MediaMetadata
    fun getCurrentMediaItem(): MediaItem?
    fun getPlaybackState(): Int
    fun getPlayWhenReady(): Boolean
    fun isPlaying(): Boolean
    fun getPlayerError(): PlaybackException?
    fun setPlayWhenReady(playWhenReady: Boolean)
    fun play() = setPlayWhenReady(true)
    fun pause() = setPlayWhenReady(false)
    fun setMediaItems(items: List<MediaItem>, startIndex: Int, startPositionMs: Long)
    fun setMediaItem(item: MediaItem) = setMediaItems(listOf(item), 0, -9223372036854775807L)
    fun addMediaItems(items: List<MediaItem>)
    fun seekToNextMediaItem()
    fun seekToPreviousMediaItem()
    fun prepare()
    fun stop()
    fun release()
    fun getVolume(): Float
    fun setVolume(volume: Float)
    fun addListener(listener: PlayerListener)
    fun removeListener(listener: PlayerListener)
}

/** Hears a player (Media3 Player.Listener); every method has an empty default. */
interface PlayerListener {
    /** The playback state changed. */
    fun onPlaybackStateChanged(state: Int) {}

    /** playWhenReady changed, with the reason. */
    fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

    /** isPlaying changed. */
    fun onIsPlayingChanged(isPlaying: Boolean) {}

    /** Another item plays (Media3's arguments swapped). */
    fun onMediaItemTransition(reason: Int, item: MediaItem?) {}

    /** Timed metadata came with the stream (onMetadata). */
    fun onMetadata(metadata: Metadata) {}

    /** The player failed, and its error changed (null when cleared). */
    fun onPlayerError(error: PlaybackException) {}
    fun onPlayerErrorChanged(error: PlaybackException?) {}

    /** The other Player.Listener calls a player's state changes send (ExoPlayer's listener events by kind). */
    fun onPlaybackSuppressionReasonChanged(reason: Int) {}
    fun onTracksChanged(tracks: Any?) {}
    fun onPositionChanged(timeline: Any?, reason: Int) {}
    fun onIsLoadingChanged(loading: Boolean) {}
    fun onPlaybackParametersChanged(parameters: Any?) {}
    fun onDiscontinuity(reason: Int, value: Any?) {}
    fun onTimelineChanged(timeline: Any?) {}
    fun onModeChanged(mode: Int) {}

    /** After each batch of the calls above, with what they were. */
    fun onEvents(controller: Player, flags: PlayerEvents) {}
}

/** The events of one batch (Media3 Player.Events): 4 state, 5 playWhenReady, 7 isPlaying, 1 item, 14 media metadata, 28 metadata, 10 error. */
class PlayerEvents(private val events: Set<Int>) {
    fun contains(event: Int) = event in events
}

class PlaybackException(message: String?, cause: Throwable?, @JvmField val errorCode: Int) : Exception(message, cause)

/** A bundle of timed metadata entries (Media3 Metadata). */
class Metadata(@JvmField val entries: Array<MetadataEntry>)

interface MetadataEntry

/** ICY stream metadata (Media3 IcyInfo): the raw text and its StreamTitle and StreamUrl. */
class IcyInfo(@JvmField val rawMetadata: ByteArray, @JvmField val title: String?, @JvmField val url: String?) : MetadataEntry {
    companion object {
        private val FIELD = Regex("(.+?)='(.*?)';", RegexOption.DOT_MATCHES_ALL)

        fun decode(raw: ByteArray): IcyInfo {
            val text = String(raw, Charsets.UTF_8)
            val fields = FIELD.findAll(text).associate { it.groupValues[1].lowercase() to it.groupValues[2] }
            return IcyInfo(raw, fields["streamtitle"], fields["streamurl"])
        }
    }
}

/** An ID3 text frame (Media3 TextInformationFrame): its id (TIT2, TPE1, ...) and its values. */
class TextInformationFrame(@JvmField val frameId: String, @JvmField val values: ReadOnlyList) : MetadataEntry

/** Guava's ImmutableList as the metadata code names it. */
open class ReadOnlyList(items: List<Any?>) : List<Any?> by items.toList(), ImmutableList {
    fun count() = size
    override fun copyIntoArray(dst: Array<Any?>) = size.also { for (i in indices) dst[i] = get(i) }
    companion object {
        @JvmField val emptyCursor = ListCursor(emptyList(), 0)
        @JvmStatic fun builder() = ReadOnlyListBuilder()
    }
}

/** A player with listeners; the events of one batch go to them on the player's looper, then to the players that forward it. */
abstract class PlayerEngine(looper: Looper) : Player {
    @JvmField val listeners = CopyOnWriteArrayList<PlayerListener>()
    internal val forwarders = CopyOnWriteArrayList<PlayerEngine>()
    protected val handler = Handler(looper)

    override fun addListener(listener: PlayerListener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: PlayerListener) {
        listeners.remove(listener)
    }

    fun currentItem() = getCurrentMediaItem()

    internal fun dispatch(events: List<Pair<Int, (PlayerListener) -> Unit>>) {
        if (events.isEmpty()) return
        for ((_, event) in events) listeners.forEach(event)
        val flags = PlayerEvents(events.map { it.first }.toSet())
        listeners.forEach { it.onEvents(this, flags) }
        forwarders.forEach { it.dispatch(events) }
    }
}

/**
 * Passes every call to another player and its events to its own listeners (Media3 ForwardingPlayer).
 * Built from a [CastPlayerBuilder] it is the remote (cast) player: its delegate is the cast
 * session's player, null while there is no session, and then it takes no calls.
 */
open class ForwardingPlayer(@JvmField val delegate: Player?) :
    PlayerEngine(Looper.myLooper() ?: Looper.getMainLooper()), Player by delegate ?: NO_PLAYER {
    constructor(builder: CastPlayerBuilder) : this(builder.cast.session as? Player)

    init {
        (delegate as? PlayerEngine)?.forwarders?.add(this)
    }

    override fun addListener(listener: PlayerListener) = super.addListener(listener)
    override fun removeListener(listener: PlayerListener) = super.removeListener(listener)
}

private val NO_PLAYER = java.lang.reflect.Proxy.newProxyInstance(Player::class.java.classLoader, arrayOf(Player::class.java)) { _, m, _ ->
    throw IllegalStateException("No cast session for ${m.name}")
} as Player

/** The player the session is given (Media3's player wrapper around the cast player). */
class PlayerWrapper(player: Player) : ForwardingPlayer(player)

/** Media3's AudioAttributes for the player: content type, flags, usage, capture policy, spatialization. */
class AudioAttributes(
    @JvmField val contentType: Int,
    @JvmField val flags: Int,
    @JvmField val usage: Int,
    @JvmField val allowedCapturePolicy: Int,
    @JvmField val spatializationBehavior: Int,
    isContentTypeSet: Boolean,
    isUsageSet: Boolean,
)

/** Builds the player once (Media3 ExoPlayer.Builder): the renderers factory and media-source factory come from suppliers. */
class ExoPlayerBuilder(
    @JvmField val context: Context,
    @JvmField val renderersFactory: Supplier<*>,
    @JvmField var mediaSourceFactory: Supplier<*>,
) {
    @JvmField var built = false
    /**
     * The player built here never reads audioAttributes, handleAudioFocus or the wake-mode fields.
     * ExoPlayer would apply those attributes, manage audio focus and hold a wake lock from them.
     */
    @JvmField var audioAttributes: AudioAttributes? = null
    @JvmField var handleAudioFocus = false
    @JvmField var handleBecomingNoisy = false
    @JvmField var wakeMode = 0
    @JvmField var wakeModeSet = false

    fun build(): ExoPlayer {
        Assertions.checkState(!built)
        built = true
        return ExoPlayer(this)
    }
}

/**
 * The player. Commands run on the looper it was built on; a loader thread opens the item's data
 * source (asking for ICY metadata), takes the metadata out, decodes WAV PCM into the audio sink
 * (other types are read and counted) and posts state, metadata and errors back to the looper.
 */
class ExoPlayer internal constructor(builder: ExoPlayerBuilder) : PlayerEngine(Looper.myLooper() ?: Looper.getMainLooper()) {
    private val context = builder.context
    private val mediaSourceFactory = builder.mediaSourceFactory.get() as MediaSource.Factory

    @JvmField val audioSink: DefaultAudioSink = (builder.renderersFactory.get() as? DefaultRenderersFactory)
        ?.buildAudioSink(context, false, false) ?: DefaultAudioSink(arrayOf())

    private var items: List<MediaItem> = emptyList()
    private var index = 0
    private var state = 1
    private var playWhenReady = false
    private var error: PlaybackException? = null
    private var streamMetadata: MediaMetadata? = null
    private val lock = Object()
    private val extraEvents = ArrayList<Pair<Int, (PlayerListener) -> Unit>>()
    private var transitionReason = 3

    /** Counts the loads started; a loader whose number is no longer current stops. */
    @Volatile private var generation = 0
    @Volatile private var released = false
    private val noisy = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = pause()
    }

    init {
        if (builder.handleBecomingNoisy) context.registerReceiver(noisy, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
    }

    override fun getCurrentMediaItem() = items.getOrNull(index)
    override fun getMediaMetadata() = streamMetadata ?: getCurrentMediaItem()?.mediaMetadata ?: MediaMetadata.EMPTY
    override fun getPlaybackState() = state
    override fun getPlayWhenReady() = playWhenReady
    /**
     * There is no playback suppression here, so ready with playWhenReady is enough; Media3 also
     * requires the suppression reason to be none.
     */
    override fun isPlaying() = state == 3 && playWhenReady
    override fun getPlayerError() = error
    override fun getVolume() = audioSink.volume

    override fun setVolume(volume: Float) {
        audioSink.volume = volume.coerceIn(0f, 1f)
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) = update {
        this.playWhenReady = playWhenReady
        synchronized(lock) { lock.notifyAll() }
    }

    /**
     * startPositionMs is ignored, so playback always starts at the item's beginning, where
     * ExoPlayer seeks to that position.
     */
    override fun setMediaItems(items: List<MediaItem>, startIndex: Int, startPositionMs: Long) = update {
        this.items = items.toList()
        index = startIndex.coerceIn(0, maxOf(0, items.size - 1))
        transitionReason = 3
        restart()
    }

    override fun addMediaItems(items: List<MediaItem>) = update {
        val first = this.items.isEmpty()
        this.items += items
        if (first) {
            transitionReason = 3
            restart()
        }
    }

    /**
     * There is no repeat or shuffle mode, so at either end of the list these seeks do nothing,
     * where ExoPlayer in repeat-all mode wraps around.
     */
    override fun seekToNextMediaItem() = seekTo(index + 1)
    override fun seekToPreviousMediaItem() = seekTo(index - 1)

    private fun seekTo(i: Int) {
        if (i in items.indices) update {
            index = i
            transitionReason = 2
            restart()
        }
    }

    override fun prepare() = update {
        // With no items the state stays 1 (idle), whereas ExoPlayer moves a player prepared with
        // an empty playlist to ended (4).
        if (state == 1) {
            error = null
            restart(true)
        }
    }

    override fun stop() = update {
        generation++
        state = 1
        synchronized(lock) { lock.notifyAll() }
    }

    override fun release() {
        if (released) return
        stop()
        released = true
        runCatching { context.unregisterReceiver(noisy) }
        audioSink.reset()
    }

    /** Loads the current item again when the player is prepared (or asked to prepare). */
    private fun restart(prepare: Boolean = false) {
        streamMetadata = null
        val item = getCurrentMediaItem()
        generation++
        if ((prepare || state != 1) && item != null) {
            state = 2
            val load = generation
            Thread({ load(item, load) }, "player-loader").apply { isDaemon = true }.start()
        } else if (item == null && state != 1) {
            state = 4
        }
        synchronized(lock) { lock.notifyAll() }
    }

    /** Runs a command and sends the listeners what it changed, as one batch on the looper. */
    private fun update(command: () -> Unit) {
        val item = getCurrentMediaItem()
        val metadata = getMediaMetadata()
        val oldState = state
        val oldPlayWhenReady = playWhenReady
        val playing = isPlaying()
        val oldError = error
        command()
        val events = ArrayList(extraEvents)
        extraEvents.clear()
        val newItem = getCurrentMediaItem()
        if (newItem !== item) transitionReason.let { r -> events.add(1 to { l: PlayerListener -> l.onMediaItemTransition(r, newItem) }) }
        // Event 14 reaches listeners only as an onEvents flag. This listener has no
        // onMediaMetadataChanged, which Media3's Player.Listener calls for the same change.
        if (getMediaMetadata() !== metadata) events.add(14 to { _: PlayerListener -> })
        if (state != oldState) state.let { s -> events.add(4 to { l: PlayerListener -> l.onPlaybackStateChanged(s) }) }
        // Every change reports reason 1, even a pause from the becoming-noisy broadcast, for which
        // Media3 gives a reason of its own.
        if (playWhenReady != oldPlayWhenReady) playWhenReady.let { p -> events.add(5 to { l: PlayerListener -> l.onPlayWhenReadyChanged(p, 1) }) }
        if (error !== oldError) error.let { e ->
            events.add(10 to { l: PlayerListener -> l.onPlayerErrorChanged(e) })
            if (e != null) events.add(10 to { l: PlayerListener -> l.onPlayerError(e) })
        }
        if (isPlaying() != playing) isPlaying().let { p ->
            events.add(7 to { l: PlayerListener -> l.onIsPlayingChanged(p) })
        }
        if (events.isNotEmpty()) handler.post { dispatch(events) }
    }

    /** Runs a loader's result on the looper, if the loader is still current. */
    private fun post(load: Int, result: () -> Unit) {
        handler.post { if (load == generation && !released) update(result) }
    }

    private fun load(item: MediaItem, load: Int) {
        var source: DataSource? = null
        try {
            val uri = item.localConfiguration?.uri ?: item.mediaUri ?: throw PlaybackException("No URI", null, 2000)
            source = mediaSourceFactory.createMediaSource(item).dataSourceFactory.createDataSource()
            source.open(DataSpec(uri, mapOf("Icy-MetaData" to "1")))
            val headers = source.getResponseHeaders()
            val metaInt = responseHeader(headers, "icy-metaint")?.toIntOrNull() ?: 0
            val reader = if (metaInt > 0) IcyReader(source, metaInt) { post(load) { onStreamMetadata(it) } } else source
            val input = BufferedInputStream(object : InputStream() {
                override fun read() = ByteArray(1).let { if (read(it, 0, 1) < 0) -1 else it[0].toInt() and 0xff }
                override fun read(b: ByteArray, off: Int, len: Int): Int {
                    // While paused the loader reads nothing, unlike ExoPlayer, which keeps
                    // buffering ahead up to its load control's limits.
                    synchronized(lock) { while (!playWhenReady && load == generation) lock.wait() }
                    if (load != generation) return -1
                    return reader.read(b, off, len)
                }
            })
            post(load) { state = 3 }
            if (isWav(input)) playWav(DataInputStream(input)) else playOpaque(input)
            post(load) { state = 4 }
        } catch (e: Exception) {
            post(load) {
                error = e as? PlaybackException ?: PlaybackException(e.message, e, if (e is java.io.IOException) 2000 else 1000)
                state = 1
            }
        } finally {
            runCatching { source?.close() }
        }
    }

    private fun onStreamMetadata(metadata: Metadata) {
        val info = metadata.entries.filterIsInstance<IcyInfo>().lastOrNull()
        val title = info?.title
        if (title != null && title != getMediaMetadata().title) {
            streamMetadata = (getCurrentMediaItem()?.mediaMetadata ?: MediaMetadata.EMPTY).buildUpon().setTitle(title).build()
        }
        extraEvents.add(28 to { l: PlayerListener -> l.onMetadata(metadata) })
    }

    private fun isWav(input: BufferedInputStream): Boolean {
        input.mark(12)
        val head = ByteArray(12)
        val n = input.readNBytes(head, 0, 12)
        input.reset()
        return n == 12 && String(head, 0, 4, Charsets.US_ASCII) == "RIFF" && String(head, 8, 4, Charsets.US_ASCII) == "WAVE"
    }

    /** Reads the RIFF chunks up to "data", configures the sink from "fmt " and plays the PCM that follows. */
    private fun playWav(input: DataInputStream) {
        input.skipNBytes(12)
        var format: AudioFormat? = null
        while (true) {
            val id = String(input.readNBytes(4), Charsets.US_ASCII)
            val size = Integer.reverseBytes(input.readInt()).toLong() and 0xffffffffL
            if (id == "data") break
            if (id == "fmt ") {
                val fmt = ByteBuffer.wrap(input.readNBytes(size.toInt())).order(ByteOrder.LITTLE_ENDIAN)
                val tag = fmt.getShort(0).toInt()
                val bits = fmt.getShort(14).toInt()
                // Only 16-bit integer PCM plays here; Media3's WAV extractor also takes other PCM
                // depths and float samples.
                if (tag != 1 || bits != 16) throw PlaybackException("Unsupported WAV: format $tag, $bits bits", null, 4003)
                format = AudioFormat(fmt.getInt(4), fmt.getShort(2).toInt(), 2)
            } else {
                input.skipNBytes(size + (size and 1))
            }
        }
        val f = format ?: throw PlaybackException("WAV without fmt chunk", null, 3001)
        audioSink.configure(f)
        val frame = 2 * f.channelCount
        val chunk = ByteArray(frame * 1024)
        while (true) {
            val n = input.readNBytes(chunk, 0, chunk.size) / frame * frame
            if (n == 0) return
            audioSink.handleBuffer(ByteBuffer.wrap(chunk, 0, n).slice())
        }
    }

    private fun playOpaque(input: InputStream) {
        val chunk = ByteArray(8192)
        while (true) {
            val n = input.read(chunk)
            if (n < 0) return
            audioSink.handleOpaque(n)
        }
    }
}
