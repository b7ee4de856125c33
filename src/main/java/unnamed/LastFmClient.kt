/*
 * Talks to the server's Last.fm-style endpoint and keeps the session in private shared
 * preferences. Every request is a form POST through call, which adds the method, key and JSON
 * format and throws IOException on a failed status. Sign-in takes two steps: first a token and its
 * approval page, then, once the user approves, a session key and name. updateNowPlaying keeps the
 * playing track and its start time under the object's lock and sends requests on a background
 * scope.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.FormBody
import okhttp3.Request
import java.io.IOException

/** A track as Last.fm takes it. */
data class ScrobbleTrack(val artist: String, val title: String)

/**
 * The app's client of the server's Last.fm-style API: sign-in by a token the user approves on the
 * web page, then the track now playing, and a scrobble of each track heard for 30 s or more.
 */
class LastFmClient(context: Context, private val client: CallFactory) {
    private val prefs = context.getSharedPreferences("lastfm", Context.MODE_PRIVATE)
    /**
     * SupervisorJob keeps one failed launch from cancelling later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var playing: ScrobbleTrack? = null
    private var playingSince = 0L

    /** The signed-in user's name, null when signed out. */
    val userName: String? get() = prefs.getString("name", null)

    /** Whether the tracks heard are sent; on unless the user turned it off. */
    var scrobbling: Boolean
        get() = prefs.getBoolean("scrobble", true)
        set(on) = prefs.edit().putBoolean("scrobble", on).apply()

    /**
     * Read on each call, so a changed server config applies to the next request.
     */
    private fun base() = ServerConfigResolver.current.baseUrl + "/lastfm"

    private fun call(method: String, vararg params: Pair<String, String>): JsonObject {
        val form = FormBody.Builder().add("method", method).add("api_key", API_KEY).add("format", "json")
        params.forEach { (name, value) -> form.add(name, value) }
        client.newCall(Request.Builder().url(base() + "/2.0/").post(form.build()).build()).execute().use { response ->
            val body = Json.parseToJsonElement(response.body!!.string()).jsonObject
            // A 403 reply with a message field throws that message; without one, the text is
            // "Response code: 403". The body is parsed first, so a reply that is not JSON throws
            // from the parser instead.
            if (!response.isSuccessful) throw IOException(body["message"]?.jsonPrimitive?.content ?: "Response code: ${response.code}")
            return body
        }
    }

    /** A new token and the page where the user approves it. */
    suspend fun requestAuthorization(): Pair<String, String> = withContext(Dispatchers.IO) {
        val token = call("auth.getToken")["token"]!!.jsonPrimitive.content
        token to base() + "/auth?token=" + token
    }

    /** Signs in with an approved token; the user's name. */
    suspend fun signIn(token: String): String = withContext(Dispatchers.IO) {
        val session = call("auth.getSession", "token" to token)["session"]!!.jsonObject
        val name = session["name"]!!.jsonPrimitive.content
        // apply updates memory at once and writes to disk later.
        prefs.edit().putString("name", name).putString("key", session["key"]!!.jsonPrimitive.content).apply()
        name
    }

    fun signOut() {
        // Clearing also removes the scrobble setting, so scrobbling goes back to on.
        prefs.edit().clear().apply()
    }

    /** The track now playing, null when playback stops; the track before it is scrobbled if it played 30 s. */
    @Synchronized
    fun updateNowPlaying(track: ScrobbleTrack?) {
        val key = prefs.getString("key", null)
        val now = System.currentTimeMillis()
        val previous = playing
        if (track == previous) return
        // A blank artist or title leaves nothing playing, so that track is neither sent nor
        // scrobbled.
        playing = track?.takeIf { it.artist.isNotBlank() && it.title.isNotBlank() }
        val since = playingSince
        playingSince = now
        val current = playing
        // The track and its start time are updated before this check, so they stay current while
        // signed out or with scrobbling off.
        if (key == null || !scrobbling) return
        scope.launch {
            runCatching {
                // A track started at 100000 ms and replaced at 131000 ms played 31 s and is
                // scrobbled with timestamp 100. If it is replaced at 120000 ms instead, it is not
                // scrobbled.
                if (previous != null && now - since >= 30_000L) {
                    call("track.scrobble", "artist" to previous.artist, "track" to previous.title, "timestamp" to (since / 1000).toString(), "sk" to key)
                }
                current?.let { call("track.updateNowPlaying", "artist" to it.artist, "track" to it.title, "sk" to key) }
            }
        }
    }

    /** A new track on the station that plays (the now-playing logger's call). */
    fun trackStarted(name: TrackName) = updateNowPlaying(ScrobbleTrack(name.artist, name.title))

    companion object {
        const val API_KEY = "ru.evnotec.mobile"
    }
}
