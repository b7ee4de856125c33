/*
 * Records a heard track in the history table. HistoryInsertTask receives the station, track and
 * lookup page as interface types and casts them to Station, TrackName and Page. It then builds a
 * HistoryEntry stamped with the current time and inserts it through the database's history DAO
 * inside RoomDatabase.perform. runIn does the same work when started from an owner scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import ru.evnotec.mobile.core.player.PlaybackService

/** Station (a station) as the now-playing logger's first argument. */
interface NowPlayingStation

/** TrackName (a track) as the now-playing logger's second argument and the clipboard's text: displayText() is "artist - title", or the title alone. */
interface NowPlayingTrack {
    fun displayText(): String
}

/** Page (what a track lookup found) as the now-playing logger's third argument: artworkAt(size) is its artwork at that size. */
interface NowPlayingPage {
    fun artworkAt(size: Int): String?
}

/**
 * SwitchLambda 6's follow-up (kind 13): the track heard on the station goes into the history table,
 * with its cover and its page on the lookup's service when the lookup found it.
 */
class HistoryInsertTask(
    private val service: PlaybackService,
    private val station: NowPlayingStation?,
    private val track: NowPlayingTrack,
    private val page: NowPlayingPage?,
    completion: Continuation<*>?,
    kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no station nothing is recorded and the task simply returns. The track and page are
        // cast only after this check.
        val station = station as Station? ?: return
        val name = track as TrackName
        val found = page as Page?
        val db = ComponentLookup.bindings(service).databaseProvider.get()
        // A missing page leaves the artwork and track link null. The time is the wall clock in
        // epoch milliseconds.
        val entry = HistoryEntry(0, station.id, station.name, name.artist, name.title, found?.artworkUrl, found?.trackViewUrl, System.currentTimeMillis())
        // The false, true pair is what the database test's perform helper passes for writes: not
        // read-only, and inside a transaction.
        RoomDatabase.perform({ connection: DbConnection -> (db.historyDao() as HistoryDaoImpl).insert(connection, entry) }, db, false, true)
    }

    /** Run by an owner (SwitchableSuspendLambda 5): the same work. */
    suspend fun runIn(owner: HistoryTaskScope): Any? = invoke(owner as CoroutineScope)
}
