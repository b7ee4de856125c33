/*
 * Data access for the radio database, written against prepared statements. DaoProvider makes each
 * DAO. The favorites DAO reads and writes favorites rows, and small function objects wrap single
 * queries and writes to run on a connection, some inside a transaction. Each favorite carries a
 * pending or synced state and a removed flag as its tombstone. A sync lists the pending rows and
 * sends them, then ChangeRecord marks each as synced or drops the sent tombstone, and MergeWrite
 * stores what the server returned.
 */
package unnamed

import ru.evnotec.mobile.core.database.RadioDatabase_Impl

interface FavoritesDao

/** The user_stations DAO. */
interface UserStationsDao {
    val database: RoomDatabase
}

interface HistoryDao {
    val database: RoomDatabase
}

interface EqPresetsDao {
    val database: RoomDatabase
}

/** Makes the DAO behind one of RadioDatabase_Impl's holders: 0 favorites, 1 user stations, 2 history, 3 equalizer presets. */
class DaoProvider(private val db: RadioDatabase_Impl, private val kind: Byte) : () -> Any {
    /**
     * Any kind other than 0 to 2 gives the equalizer presets DAO; each call makes a new instance.
     */
    override fun invoke(): Any = when (kind.toInt()) {
        0 -> FavoritesDaoImpl(db)
        1 -> UserStationsDaoImpl(db)
        2 -> HistoryDaoImpl(db)
        else -> EqPresetsDaoImpl(db)
    }
}

/** The open delegate of RadioDatabase: schema version 4 and the identity hash createAllTables stores. */
class SchemaDelegateImpl(db: RadioDatabase_Impl) : SchemaDelegate(4, "05251b88f74884ca690ef204fa6eb4db", "05251b88f74884ca690ef204fa6eb4db")

class UserStationsDaoImpl(override val database: RoomDatabase) : UserStationsDao

/** The history DAO: rows are read by MultiCaseInvoker 11 (all, newest first), 12 (the newest) and 13 (clear). */
class HistoryDaoImpl(override val database: RoomDatabase) : HistoryDao {
    /** Stores a track heard on a station; its row id. */
    fun insert(connection: DbConnection, entry: HistoryEntry): Long {
        // Columns 1 to 6 are bound as text in the list's order below, and played_at is the 7th.
        connection.prepare("INSERT INTO history (station_id, station_name, artist, title, artwork_url, apple_music_url, played_at) VALUES (?, ?, ?, ?, ?, ?, ?)").use {
            // Both URLs may be null and bind as SQL NULL; the list's order must match the column
            // list, or values shift columns.
            listOf(entry.stationId, entry.stationName, entry.artist, entry.title, entry.artworkUrl, entry.appleMusicUrl)
                .forEachIndexed { i, value -> if (value == null) it.bindNull(i + 1) else it.bindText(i + 1, value) }
            it.bindLong(7, entry.playedAt)
            it.step()
        }
        // last_insert_rowid is per connection, so it must run on this same connection right after
        // the insert to return this row's id.
        return connection.prepare("SELECT last_insert_rowid()").use { it.step(); it.getLong(0) }
    }
}

class EqPresetsDaoImpl(override val database: RoomDatabase) : EqPresetsDao

enum class SyncStatus { PENDING, SYNCED }

/** A row of favorites: the version is kept in position, the status in sync_state, the tombstone flag in removed. */
data class FavoriteRecord(
    val stationId: String,
    val stationJson: String,
    val version: Int,
    val updatedAt: Long,
    val syncStatus: SyncStatus,
    val isDeleted: Boolean,
)

/** A row of history. */
data class HistoryEntry(
    @JvmField val id: Long,
    val stationId: String,
    val stationName: String,
    val artist: String,
    val title: String,
    val artworkUrl: String?,
    val appleMusicUrl: String?,
    val playedAt: Long,
)

/** The favorites DAO. */
class FavoritesDaoImpl(@JvmField val database: RoomDatabase) : FavoritesDao {
    /** Rows of a `SELECT * FROM favorites ...` whose placeholders take [args]. */
    fun rows(connection: DbConnection, sql: String, vararg args: String): List<FavoriteRecord> = connection.prepare(sql).use {
        // Placeholders count from 1, so args[0] binds the first ?.
        args.forEachIndexed { i, arg -> it.bindText(i + 1, arg) }
        val rows = ArrayList<FavoriteRecord>()
        while (it.step()) {
            // Reads by column index, so the query must return station_id, station_json, position,
            // updated_at, sync_state and removed in that order; SELECT * relies on the table's
            // columns being in that order. A sync_state that SyncStatus doesn't name makes valueOf
            // throw.
            rows += FavoriteRecord(it.getText(0), it.getText(1), it.getLong(2).toInt(), it.getLong(3), SyncStatus.valueOf(it.getText(4)), it.getLong(5) != 0L)
        }
        rows
    }

    fun upsert(connection: DbConnection, record: FavoriteRecord) =
        connection.prepare("INSERT OR REPLACE INTO favorites (station_id, station_json, position, updated_at, sync_state, removed) VALUES (?, ?, ?, ?, ?, ?)").use {
            it.bindText(1, record.stationId)
            it.bindText(2, record.stationJson)
            it.bindLong(3, record.version.toLong())
            it.bindLong(4, record.updatedAt)
            it.bindText(5, record.syncStatus.name)
            // The flag is stored as 0 or 1, matching the != 0 test in rows.
            it.bindLong(6, if (record.isDeleted) 1L else 0L)
            it.step()
        }

    /**
     * Removes the row outright; no tombstone is left.
     */
    fun delete(connection: DbConnection, stationId: String) = connection.prepare("DELETE FROM favorites WHERE station_id = ?").use {
        it.bindText(1, stationId)
        it.step()
    }
}

/**
 * The favorites list queries: 24 the highest version (0 when empty), 25 the stations and 26 the ids of
 * the live favorites, 27 the live rows, 28 every row including tombstones, 29 the rows still to send.
 */
class StationQuery(private val dao: FavoritesDaoImpl?, private val kind: Int) : (DbConnection) -> Any {
    constructor(kind: Int) : this(null, kind)

    override fun invoke(connection: DbConnection): Any = when (kind) {
        // MAX over an empty table returns one NULL row, which isNull catches, so an empty table
        // gives 0; rows at positions 0 and 3 give 3.
        24 -> connection.prepare("SELECT MAX(position) FROM favorites").use { if (it.step() && !it.isNull(0)) it.getLong(0).toInt() else 0 }
        // Tombstones (removed = 1) are left out, and rows come in position order.
        25, 26 -> connection.prepare("SELECT station_json, station_id FROM favorites WHERE removed = 0 ORDER BY position").use {
            val values = ArrayList<Any>()
            // Kind 25 decodes each station from its stored JSON; kind 26 keeps only the id.
            while (it.step()) values += if (kind == 25) stationJson.decodeFromString(Station.serializer(), it.getText(0)) else it.getText(1)
            values
        }
        // Kinds 27 to 29 need the DAO; a query built with the one-argument constructor throws at
        // the !! for them.
        27 -> dao!!.rows(connection, "SELECT * FROM favorites WHERE removed = 0 ORDER BY position")
        28 -> dao!!.rows(connection, "SELECT * FROM favorites")
        else -> dao!!.rows(connection, "SELECT * FROM favorites WHERE sync_state = ?", SyncStatus.PENDING.name)
    }
}

/**
 * The shared decoder for stored station JSON; ignoreUnknownKeys lets JSON with extra fields still
 * decode.
 */
private val stationJson = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }

/** Writes one favorites row (the code builds only case 18, the upsert). */
class FavoriteUpsert(private val dao: FavoritesDaoImpl, private val record: FavoriteRecord, kind: Int) : (DbConnection) -> Any {
    override fun invoke(connection: DbConnection) = dao.upsert(connection, record)
}

/** The favorites row of one station, or null. */
class FavoriteLookup(private val stationId: String, private val dao: FavoritesDaoImpl) : (DbConnection) -> Any? {
    /**
     * Each station id maps to a single row here, so firstOrNull gives that row, or null when the
     * station was never a favorite.
     */
    override fun invoke(connection: DbConnection) = dao.rows(connection, "SELECT * FROM favorites WHERE station_id = ?", stationId).firstOrNull()
}

/**
 * After the server took a row as it was at [updatedAt]: 0 removes the sent tombstone, 1 marks the row
 * synced. A row changed since then stays pending.
 */
class ChangeRecord(private val stationId: String, private val updatedAt: Long, private val kind: Int) : (DbConnection) -> Any {
    /**
     * Matching updated_at makes each write conditional. A row sent at 1000 and edited to 1200 in
     * the meantime matches nothing, so it stays pending for the next sync.
     */
    override fun invoke(connection: DbConnection) = connection.prepare(
        if (kind == 0) "DELETE FROM favorites WHERE station_id = ? AND updated_at = ?"
        else "UPDATE favorites SET sync_state = ? WHERE station_id = ? AND updated_at = ?"
    ).use {
        var i = 1
        // The placeholders are counted so one binding sequence serves both statements: the UPDATE
        // takes the status first, which moves the id and time to positions 2 and 3.
        if (kind != 0) it.bindText(i++, SyncStatus.SYNCED.name)
        it.bindText(i++, stationId)
        it.bindLong(i, updatedAt)
        it.step()
    }
}

/** Writes a merge with the server, run in a transaction: added and changed rows stored, removed rows deleted. */
class MergeWrite(
    private val dao: FavoritesDaoImpl,
    private val added: List<*>,
    private val changed: List<*>,
    private val removed: List<*>,
    completion: Any?,
    kind: Int,
) : suspend () -> kotlin.Unit {
    override suspend fun invoke() {
        // Every write goes through the database's one connection, the one holding the transaction
        // this runs in.
        val connection = dao.database.connection
        (added + changed).forEach { dao.upsert(connection, it as FavoriteRecord) }
        // Removed rows are deleted, with no tombstone left.
        removed.forEach { dao.delete(connection, (it as FavoriteRecord).stationId) }
    }
}

/** Deletes one history entry by its id (the code builds only case 3). */
class HistoryRowDelete(private val id: Long, kind: Int) : (DbConnection) -> Any {
    override fun invoke(connection: DbConnection) = connection.prepare("DELETE FROM history WHERE id = ?").use {
        it.bindLong(1, id)
        it.step()
    }
}

/** Stores a new order of the user's stations, run in a transaction: each id gets its place in [ids] and the time of the change. */
class UserStationsReorder(
    private val dao: UserStationsDao,
    private val ids: List<*>,
    private val timestamp: Long,
    completion: Any?,
    kind: Int,
) : suspend () -> kotlin.Unit {
    override suspend fun invoke() {
        val connection = dao.database.connection
        // A station's position is its list index: ids [b, a] put b at 0 and a at 1. An id with no
        // row updates nothing, and stations missing from the list keep their old position.
        ids.forEachIndexed { position, id ->
            connection.prepare("UPDATE user_stations SET position = ?, updated_at = ? WHERE id = ?").use {
                it.bindLong(1, position.toLong())
                it.bindLong(2, timestamp)
                it.bindText(3, id as String)
                it.step()
            }
        }
    }
}
