/*
 * Fetches now-playing track names for a station from sources other than its stream, plus a parser
 * for titles that come with the stream. Both sources read the same JSON shape through nowPlaying:
 * an object keyed by station key whose entry holds a title and an optional artist.
 * HttpMetadataSource polls the address, waiting a fixed interval before every request but the
 * first. SocketMetadataSource keeps a WebSocket whose newest message waits in a conflated channel
 * and reopens the socket after it is lost. TitleParser splits a single stream title into artist
 * and title.
 */
package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.io.Closeable
import java.io.IOException

/** Something to close that throws nothing on closing, so the loader and the service close it without a catch. */
interface Resource : Closeable {
    override fun close()
}

/** A station's now-playing source besides its stream: a JSON object of key to {artist, title}. */
interface MetadataSource : Resource {
    /** The next name under the station's key, null when the source has none for it. */
    suspend fun next(): TrackName?
}

/**
 * Returns null when the key is missing, its value is not an object, or its title is absent or JSON
 * null; a missing artist becomes an empty string and both parts are trimmed. For example,
 * {"a":{"title":" Song "}} with key a gives artist "" and title "Song". Text that is not JSON
 * throws from parseToJsonElement.
 */
private fun nowPlaying(text: String, key: String): TrackName? {
    val entry = Json.parseToJsonElement(text).jsonObject[key] as? JsonObject ?: return null
    val title = entry["title"]?.jsonPrimitive?.contentOrNull ?: return null
    return TrackName(entry["artist"]?.jsonPrimitive?.contentOrNull.orEmpty().trim(), title.trim())
}

/** Asks an HTTP address, at once the first time and a poll interval later each next time. */
class HttpMetadataSource(private val url: String, private val key: String, private val client: CallFactory) : MetadataSource {
    private var asked = false

    override suspend fun next(): TrackName? {
        // The first call asks at once; every later call waits POLL_MILLIS (10 000 ms) first, so a
        // caller looping on next asks about every 10 seconds plus the request time.
        if (asked) delay(POLL_MILLIS)
        asked = true
        val call = client.newCall(Request.Builder().url(url).build())
        // Bridges the callback-style call into the coroutine: the enqueued callback resumes it,
        // and cancelling the coroutine cancels the HTTP call.
        val response = suspendCancellableCoroutine { c ->
            c.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(c))
        }
        // use closes the response whatever happens; a status that is not successful gives null
        // rather than an exception.
        return response.use { if (it.isSuccessful) nowPlaying(it.body!!.string(), key) else null }
    }

    override fun close() {}

    companion object {
        const val POLL_MILLIS = 10_000L
    }
}

/** Takes the names a WebSocket pushes; a lost socket is opened again on the next call. */
class SocketMetadataSource(private val url: String, private val key: String, private val client: CallFactory) : MetadataSource {
    private var socket: WebSocket? = null
    /**
     * CONFLATED keeps only the newest message, so a slow reader jumps straight to the latest name
     * instead of working through a backlog.
     */
    private var messages = Channel<String>(Channel.CONFLATED)

    override suspend fun next(): TrackName? {
        if (socket == null) open()
        val text = messages.receiveCatching().getOrNull()
        // A closed channel means the socket failed or closed; clearing socket makes the next call
        // open a fresh one, and the IOException tells this caller it got no name.
        if (text == null) {
            socket = null
            throw IOException("Metadata socket closed")
        }
        return nowPlaying(text, key)
    }

    private fun open() {
        // Each socket gets its own channel, captured by its listener, so a late message or close
        // from an old socket only reaches the old channel, never the one now in messages.
        val channel = Channel<String>(Channel.CONFLATED)
        messages = channel
        socket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                channel.trySend(text)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                channel.close()
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                channel.close()
            }
        })
    }

    override fun close() {
        // 1000 is the WebSocket normal-closure code; closing messages also ends a next that is
        // waiting in receiveCatching, which then throws the IOException.
        socket?.close(1000, null)
        messages.close()
    }
}

object TitleParser {
    /**
     * "Artist - Title" splits at the first " - "; a title without one is credited to the station.
     * A blank title gives null.
     */
    @JvmStatic
    fun parse(text: String, stationName: String?): TrackName? {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return null
        // Only the first separator splits: "Artist - Song - Live" gives artist "Artist" and title
        // "Song - Live", while "Song" alone gives the station's name (or "" when it is null) as
        // artist.
        val dash = trimmed.indexOf(" - ")
        return if (dash > 0) TrackName(trimmed.substring(0, dash).trim(), trimmed.substring(dash + 3).trim())
        else TrackName(stationName.orEmpty(), trimmed)
    }
}
