/*
 * Captures a live radio stream into a rolling replay buffer and, on request, into recording files.
 * A StreamCacheWriter session, run by SessionRunnable, reads the HTTP stream once, separates the
 * ICY metadata blocks, appends all bytes to segment files and copies the audio into an open
 * recording. Its readyLatch opens when the headers arrive, or when the session ends. RecorderTask
 * jobs, under the recorder's stateLock, keep the settings and state current and dispose of
 * sessions nobody reads. When a recording stops, StopRecording writes its JSON sidecar, and
 * SuspendBlock reads the recordings directory again into the storage's state.
 */
package unnamed

import android.net.Uri
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.serialization.Serializable
import okhttp3.Call
import okhttp3.Request

object CoroutineSupport {
    @JvmStatic fun log(message: String) {
        Log.d("Capture", message)
    }

    /** require's failure: [message] followed by the rejected [value]. */
    @JvmStatic fun fail(value: Int, message: String): Nothing = throw IllegalArgumentException(message + value)
}

/** The HTTP client capture sessions open streams with. */
class RecordingHelper(client: CallFactory) : CaptureHttpClient, Call.Factory by client

/** The HTTP call of a capture session; cancelling it ends the session's read. */
class StreamCall(private val call: Call) : Call by call

/**
 * A capture session (the descriptor's `ru.evnotec.mobile.core.player.capture.CaptureSession`):
 * [run] reads the live stream once, with its ICY metadata, into the replay segments that players
 * read, and while a recording is open, its audio (without the metadata blocks) into that file.
 */
class StreamCacheWriter(
    @JvmField val uri: Uri,
    private val client: Call.Factory,
    @JvmField val segmentCache: SegmentedFileLog,
    private val onData: () -> Any?,
    private val onEnded: (Any?) -> Any?,
) {
    /**
     * Guards outputStream: the read loop writes under it while a stop closes the file, so no write
     * reaches a closed stream.
     */
    @JvmField val lock = Object()
    /**
     * The open recording's file; while it is null, audio goes only to the segments.
     */
    @JvmField var outputStream: FileOutputStream? = null
    /**
     * Audio bytes written to the current file; volatile so other threads can read it without the
     * lock.
     */
    @JvmField @Volatile var bytesWritten = 0L
    @JvmField @Volatile var bytesRead = 0L
    /**
     * Set once run ends, whether by end of stream or error; toggleRecording starts no recording on
     * a loaded session.
     */
    @JvmField @Volatile var loaded = false
    /**
     * Set from outside to stop the read loop; an IOException thrown after it is set is not kept as
     * loadError.
     */
    @JvmField @Volatile var released = false
    @JvmField @Volatile var call: StreamCall? = null
    @JvmField var contentType: String? = null
    @JvmField var responseHeaders: Map<String, List<String>> = emptyMap()
    /**
     * The error that ended the read, kept only if the session was not released.
     */
    @JvmField var loadError: IOException? = null
    /**
     * Opened when the headers have been read, or when run ends, so a waiter is released even after
     * a failed connect.
     */
    @JvmField val readyLatch = CountDownLatch(1)

    /**
     * Matches case-insensitively: "Audio/MPEG" and "application/ogg" count and "text/html"
     * doesn't; false while no Content-Type is known.
     */
    fun isAudioContentType() = contentType?.let { it.startsWith("audio/", true) || it.startsWith("application/ogg", true) } == true

    fun closeOutputStream() = synchronized(lock) {
        // Closing under the lock means the read loop's next write sees null and skips the file.
        outputStream?.close()
        outputStream = null
    }

    fun run() {
        try {
            // Icy-MetaData: 1 asks the server to put metadata blocks between runs of audio.
            val call = StreamCall(client.newCall(Request.Builder().url(uri.toString()).header("Icy-MetaData", "1").build()))
            // Stored before execute, so the call can be cancelled while it blocks.
            this.call = call
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("Response code: ${response.code}")
                responseHeaders = response.headers.toMultimap()
                contentType = response.header("Content-Type")
                // The number of audio bytes between metadata blocks; a missing or non-numeric
                // header gives 0, which means the whole stream is audio.
                val metaInt = response.header("icy-metaint")?.toIntOrNull() ?: 0
                // Headers and content type are set before this, so a released waiter can read
                // them.
                readyLatch.countDown()
                val input = response.body!!.byteStream()
                val buffer = ByteArray(8192)
                // Audio bytes until the next metadata block, and bytes left of that block (-1: its length byte is next).
                var audioLeft = if (metaInt > 0) metaInt else Int.MAX_VALUE
                var metaLeft = 0
                // released is checked once per read, so a blocked read ends only when the call is
                // cancelled or the stream ends.
                while (!released) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    bytesRead += n
                    // Each pass handles one run of audio, one length byte, or part of one metadata
                    // block, so one buffer can span several blocks.
                    var off = 0
                    while (off < n) {
                        val start = off
                        if (audioLeft > 0) {
                            // A segment begins only where audio begins, so a reader can start with it.
                            if (audioLeft == metaInt || metaInt == 0) rotateIfDue()
                            val k = minOf(audioLeft, n - off)
                            synchronized(lock) {
                                // Only audio reaches the recording; metadata bytes take the other
                                // branches.
                                outputStream?.let { it.write(buffer, off, k); bytesWritten += k }
                            }
                            off += k
                            if (metaInt > 0) audioLeft -= k
                            // After metaInt audio bytes, the next byte gives the metadata length.
                            if (audioLeft == 0) metaLeft = -1
                        } else if (metaLeft < 0) {
                            // The length byte counts 16-byte units: 2 means 32 bytes of metadata
                            // follow, and 0 means none, so audio resumes at once.
                            metaLeft = (buffer[off++].toInt() and 0xff) * 16
                            if (metaLeft == 0) audioLeft = metaInt
                        } else {
                            val k = minOf(metaLeft, n - off)
                            off += k
                            metaLeft -= k
                            if (metaLeft == 0) audioLeft = metaInt
                        }
                        // Audio, length bytes and metadata all go to the segments, so replay
                        // readers get the stream as the server sent it.
                        segmentCache.write(buffer, start, off - start)
                    }
                    // Called after every read, whatever the read held.
                    onData()
                }
            }
        } catch (e: IOException) {
            if (!released) loadError = e
        } finally {
            // However run ends, the session is marked loaded, the segments are closed, waiters are
            // released and onEnded is called; a second countDown on an open latch does nothing.
            loaded = true
            segmentCache.close()
            readyLatch.countDown()
            onEnded(this)
        }
    }

    /**
     * Starts a new replay segment every [SEGMENT_MS]: live reading begins at the newest one, and
     * segments older than the buffer's length are dropped.
     */
    private fun rotateIfDue() {
        val now = System.currentTimeMillis()
        val cache = segmentCache
        // Under the cache's lock, so readers never see the list halfway through a rotation.
        synchronized(cache.lock) {
            // With no segment yet there is nothing to measure from, so no rotation happens.
            val last = cache.segments.lastOrNull() ?: return
            // A segment that started at 10000 is not rotated before 15000.
            if (now - last.startTime < SEGMENT_MS) return
            cache.rotate(now)
            // Live reading moves to the new segment.
            cache.livePosition = cache.nextIndex
            // A segment is dropped only when the one after it began more than maxAgeMs ago, so the
            // buffer still reaches back at least maxAgeMs and the newest segment always stays.
            // With maxAgeMs 60000 and starts at 0, 5000 and 10000, at 66000 the first is dropped
            // and the second kept.
            while (cache.segments.size > 1 && now - cache.segments[1].startTime > cache.maxAgeMs) cache.segments.removeAt(0).file.delete()
        }
    }

    companion object {
        const val SEGMENT_MS = 5000L
    }
}

/** One segment file of the replay buffer: its first byte's offset in the stream and its start time. */
class Segment(@JvmField val file: File, @JvmField val index: Long, @JvmField val startTime: Long) {
    /**
     * Holds the same value as index.
     */
    @JvmField val startOffset = index
    /**
     * Grows as bytes are appended to the file.
     */
    @JvmField var length = 0L
}

/**
 * A plain list with deque-style names: last() throws when empty, while firstOrNull and headOrNull
 * return null.
 */
class SegmentDeque : ArrayList<Segment>() {
    fun addLast(segment: Segment) = add(segment)
    fun last() = get(size - 1)
    fun firstOrNull() = getOrNull(0)
    fun headOrNull() = firstOrNull()
    fun count() = size
}

/** What is recorded, shown while recording. */
interface TrackInfo

class RecordingSnapshot(@JvmField val startTime: Long, @JvmField val bytesWritten: Long, @JvmField val name: String) : TrackInfo

/** The recorder's state: replay on and capturing audio, milliseconds buffered, the time-shift start, the recording, a recording waiting for its session. */
class RecorderState(
    @JvmField val isActive: Boolean = false,
    @JvmField val position: Long = 0L,
    @JvmField val lastFlush: Long = 0L,
    @JvmField val info: TrackInfo? = null,
    @JvmField val isLive: Boolean = false,
)

/** A track marker in a recording: when it began, in ms from the recording's start, its title and more. */
@Serializable
data class FileSink(val elapsedMs: Long, val title: String, val extra: String? = null) {
    /**
     * copy(sink, 500L, 6) keeps title and extra and sets elapsedMs to 500, and a null value gives
     * 0; title is kept whatever the mask.
     */
    companion object {
        /** copy(value): a kept field has its bit in the mask (1 elapsedMs, 2 title, 4 extra); the one left out takes value. */
        @JvmStatic fun copy(sink: FileSink, value: Any?, mask: Int) = FileSink(
            if (mask and 1 != 0) sink.elapsedMs else value as Long? ?: 0L, sink.title, if (mask and 4 != 0) sink.extra else value as String?)
    }
}

/**
 * An open recording: its file, its start time and the track markers gathered while it runs.
 */
class Recording(@JvmField val track: Any, @JvmField val file: File, @JvmField val startTime: Long) {
    @JvmField val parts = ArrayList<FileSink>()

    /** startTime and parts under the names SwitchLambda 6 reads. */
    @JvmField val a = startTime
    @JvmField val d = parts
}

/** A finished recording, also its JSON sidecar: station name and id, start, duration and track markers. */
@Serializable
class RecordingResult(val name: String, val id: String, val startTime: Long, val durationMs: Long, val parts: List<FileSink>)

/** The session's data callback (kind 19): the recorder's state follows what is buffered. */
class TimeProviderCallback(private val recorder: StreamRecorder, kind: Byte) : () -> Any? {
    /**
     * Called after every read of the session, so the state updates as often as data arrives.
     */
    override fun invoke(): Any? {
        recorder.updateState()
        return Unit
    }
}

class SessionRunnable(private val session: StreamCacheWriter, kind: Byte) : Runnable {
    /**
     * Runs the whole blocking session on the calling thread.
     */
    override fun run() = session.run()
}

/**
 * The recorder's jobs: 9 follows the replay settings, 10 refreshes the state each second while
 * recording, 11 ends a capture session left without readers after the idle timeout.
 */
class RecorderTask private constructor(
    private val recorder: StreamRecorder,
    private val settings: SettingsRepository?,
    private val session: StreamCacheWriter?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    constructor(settings: SettingsRepository, recorder: StreamRecorder, completion: Continuation<*>?, kind: Byte) : this(recorder, settings, null, kind)
    constructor(recorder: StreamRecorder, completion: Continuation<*>?, kind: Byte) : this(recorder, null, null, kind)
    constructor(recorder: StreamRecorder, session: StreamCacheWriter, completion: Continuation<*>?, kind: Byte) : this(recorder, null, session, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            // Collects for as long as the job lives; replay is on only when the setting is exactly
            // "true".
            9 -> settings!!.settingsFlow.collect {
                recorder.active = it[SettingsRepository.ReplayBufferKey] == "true"
                // Minutes become the idle timeout: 5 gives 300000 ms. A value that isn't a number
                // leaves the timeout unchanged.
                it[SettingsRepository.ReplayBufferMinutesKey]?.toLongOrNull()?.let { m -> recorder.idleTimeoutMs = m * 60_000L }
                recorder.updateState()
            }
            // Loops until the job is cancelled; delay is where cancellation takes effect.
            10 -> while (true) {
                recorder.updateState()
                delay(1000L)
            }
            else -> {
                // Waits the replay length while replay is on, otherwise 30 seconds.
                delay(if (recorder.active) recorder.idleTimeoutMs else 30_000L)
                synchronized(recorder.stateLock) {
                    // Checked again under the lock after the wait: a session that was replaced
                    // meanwhile, has a reader, or is being recorded is kept.
                    if (recorder.session === session && recorder.readerCount == 0 && recorder.currentRecording == null) {
                        recorder.disposeSession(session)
                        // Cleared here so the next start opens a new session.
                        recorder.session = null
                        recorder.updateState()
                    }
                }
            }
        }
    }
}

/** After a recording stops (kind 4): its sidecar is written beside it, the recordings list is read again. */
class StopRecording(
    private val recording: Recording,
    private val recorder: StreamRecorder,
    private val result: RecordingResult,
    completion: Continuation<*>?,
    kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val storage = recorder.storage
        // The sidecar goes to the path metadataFile gives for the audio file; writeText overwrites
        // one that is already there.
        RecordingsStorage.metadataFile(recording.file).writeText(storage.json.encode(RecordingResult.serializer(), result))
        recorder.updateState()
        // Runs the listing directly instead of launching it, so the list has been reread before
        // this job ends.
        SuspendBlock(storage, null, 8).invokeSuspend(Unit)
    }
}

/** A recording in the list: its audio file and what its sidecar tells, null when unreadable. */
class RecordingEntry(@JvmField val file: File, @JvmField val info: RecordingResult?)

/**
 * A suspend lambda (Kotlin's SuspendLambda) under another name. Built over the recordings storage
 * it is that storage's task (kind 8): its state becomes the recordings, newest first, each with its
 * sidecar if readable.
 */
open class SuspendBlock(arity: Int, completion: Continuation<Any?>?) : ArityFunction(arity, completion), (Any?, Any?) -> Any? {
    /**
     * Set only by the storage constructor; create and invokeSuspend both need it.
     */
    private var storage: RecordingsStorage? = null

    constructor(storage: RecordingsStorage, completion: Continuation<Any?>?, kind: Byte) : this(2, completion) {
        this.storage = storage
    }

    /**
     * Each run gets a new instance over the same storage.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = SuspendBlock(storage!!, completion, 8)

    override fun invoke(scope: Any?, completion: Any?) = (create(completion as Continuation<Any?>, scope) as SuspendBlock).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val storage = storage!!
        // listFiles returns null for a missing or unreadable directory, which is read here as no
        // recordings.
        val files = storage.recordingsDirectory().listFiles().orEmpty()
            .filter { it.extension.lowercase() in RecordingsStorage.AUDIO_EXTENSIONS }
            .sortedByDescending { it.lastModified() }
        storage.stateFlow.value = files.map { file ->
            RecordingEntry(file, runCatching { storage.json.decode(RecordingResult.serializer(), RecordingsStorage.metadataFile(file).readText()) }.getOrNull())
        }
        return Unit
    }
}
