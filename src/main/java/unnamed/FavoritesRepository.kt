/*
 * Keeps favourite stations in a local favorites table, where each record carries a version, an
 * updatedAt time, a sync status and a soft-delete flag, and reconciles that table with a server.
 * queueFavorite and removeFavorite, reached through toggleFavorite, only write local records
 * marked PENDING, and deletion keeps the record with isDeleted set. syncPending pushes each
 * pending record to the API and updates it locally only after a successful response. syncFavorites
 * holds a mutex while it pushes pending records, fetches the remote list, merges it with the local
 * one and writes the result in one transaction. The exposed flows are built from queries on the
 * favorites table.
 */
package unnamed

import java.time.Instant
import java.time.format.DateTimeParseException
import java.util.concurrent.CancellationException

/**
 * Stores favorite songs in the local database and syncs them with the server.
 */
class FavoritesRepository(
    val dao: FavoritesDaoImpl,
    val api: StationApi,
    val json: JsonCodec
) {
    /**
     * Only syncFavorites takes this lock, so two full syncs never interleave; a direct syncPending
     * call does not take it.
     */
    val mutex = SyncMutex()

    // List queries
    val syncWorker = FavoritesDecodingFlow(TableFlows.observe(dao.database, arrayOf("favorites"), StationQuery(dao, 27)), this, 0)
    /**
     * Query 26's flow is passed through FavoritesFlowMapper and exposed as favoriteIds.
     */
    val store = TableFlows.observe(dao.database, arrayOf("favorites"), StationQuery(26)).let { FavoritesFlowMapper(it, 1) }
    val favorites = TableFlows.observe(dao.database, arrayOf("favorites"), StationQuery(25))

    /** The favourite stations, as the shortcuts and the station-by-id lookup read them. */
    val stations get() = favorites

    /** The ids of the favourite stations, which the search results mark. */
    val favoriteIds get() = store

    /**
     * Queue a station to be favorited.
     */
    suspend fun queueFavorite(station: Station) {
        val stationId = station.id
        val stationJson = json.encode(Station.serializer(), station)

        // The next version is one above query 24's result, so a result of 7 stores version 8.
        val nextVersion = (RoomDatabase.perform(StationQuery(24), dao.database, true, false) as Int) + 1
        // Truncates to whole seconds, so 1700000000123 becomes 1700000000000, which matches the
        // precision used in syncPending and removeFavorite.
        val updatedAt = System.currentTimeMillis() / 1000L * 1000L

        val favoriteRecord = FavoriteRecord(
            stationId = stationId,
            stationJson = stationJson,
            version = nextVersion,
            updatedAt = updatedAt,
            syncStatus = SyncStatus.PENDING,
            isDeleted = false
        )
        RoomDatabase.perform(FavoriteUpsert(dao, favoriteRecord, 18), dao.database, false, true)
    }

    /**
     * Check if a station is favorited.
     */
    suspend fun isFavorite(stationId: String): Boolean {
        // A soft-deleted record still exists but counts as not favourite.
        val record = RoomDatabase.perform(FavoriteLookup(stationId, dao), dao.database, true, false) as FavoriteRecord?
        return record != null && !record.isDeleted
    }

    /** isFavorite for a caller that cannot suspend (a search suggestion's lookup). */
    fun lookup(stationId: String) = kotlinx.coroutines.runBlocking { isFavorite(stationId) }

    /**
     * Sync pending favorites to server.
     */
    suspend fun syncPending() {
        val pending = RoomDatabase.perform(StationQuery(dao, 29), dao.database, true, false) as List<FavoriteRecord>

        for (record in pending) {
            // A failed request leaves the record pending for the next sync
            val synced = try {
                // Truncates to seconds again and formats as an ISO-8601 UTC instant string for the
                // request body.
                val dates = Instant.ofEpochMilli(record.updatedAt / 1000 * 1000).toString()
                val body = FavoriteRequest(record.version, record.stationId, dates, !record.isDeleted)
                api.submitFavorite(body).status.isSuccess()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled sync stops instead of counting as a
                // failed request.
                throw e
            } catch (e: Exception) {
                false
            }
            if (synced) {
                // Deleted records are written back with ChangeRecord mode 0 and live ones with
                // mode 1, both keyed by station id and updatedAt.
                if (record.isDeleted) {
                    RoomDatabase.perform(ChangeRecord(record.stationId, record.updatedAt, 0), dao.database, false, true)
                } else {
                    RoomDatabase.perform(ChangeRecord(record.stationId, record.updatedAt, 1), dao.database, false, true)
                }
            }
        }
    }

    /**
     * Remove a song from favorites.
     */
    suspend fun removeFavorite(stationId: String) {
        val record = RoomDatabase.perform(FavoriteLookup(stationId, dao), dao.database, true, false) as FavoriteRecord?
        if (record != null) {
            // Keeps the version but moves updatedAt to the current whole second, so the next sync
            // sends this record as no longer favourite; an unknown id is ignored.
            val nowSeconds = System.currentTimeMillis() / 1000
            val updatedAt = nowSeconds * 1000
            val deletedRecord = record.copy(
                updatedAt = updatedAt,
                syncStatus = SyncStatus.PENDING,
                isDeleted = true
            )
            RoomDatabase.perform(FavoriteUpsert(dao, deletedRecord, 18), dao.database, false, true)
        }
    }

    /**
     * Full sync from server.
     */
    suspend fun syncFavorites() {
        // The lock is taken before the try block, so the finally block only unlocks a mutex this
        // call holds.
        mutex.lock()
        try {
            // Local changes are pushed before the fetch, so the remote list already reflects them.
            syncPending()

            val mode = ServerConfigResolver.current
            val activeServerId = ServerIdProvider.currentId()

            // Fetch from server
            val remote = api.fetchFavorites(activeServerId)

            val mappings = remote.map { dto ->
                val station = FavoriteStationMapper.toStation(dto)
                val version = dto.version
                val updatedAtStr = dto.updatedAt
                // A missing or unparseable timestamp becomes null instead of failing the whole
                // sync.
                val updatedAt = updatedAtStr?.let {
                    try { Instant.parse(it).toEpochMilli() } catch (e: DateTimeParseException) { null }
                }
                // A null deletion flag from the server counts as not deleted.
                val isDeleted = dto.isDeleted == true
                FavoriteItem(station, version, updatedAt, isDeleted)
            }
            val local = RoomDatabase.perform(StationQuery(dao, 28), dao.database, true, false) as List<FavoriteRecord>
            val result = FavoritesMerger.merge(local, mappings, StationJsonEncoder(this, 27), System.currentTimeMillis() / 1000L * 1000L)
            // Upserts, pending marks and deletes are written in one transaction, so the table
            // never holds a half-applied merge.
            RoomDatabase.runInTransaction(dao.database, MergeWrite(dao, result.upsert, result.markPending, result.delete, null, 0))
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Toggle favorite status.
     */
    suspend fun toggleFavorite(station: Station) {
        // Excluded stations cannot be favourited or unfavourited.
        if (station.excludedFromFavorites) return

        val isCurrentlyFav = isFavorite(station.id)
        if (isCurrentlyFav) {
            removeFavorite(station.id)
        } else {
            queueFavorite(station)
        }
    }
}
