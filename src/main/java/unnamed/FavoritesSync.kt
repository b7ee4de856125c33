/*
 * Maps server favourites to stations and merges them with the local favourite rows. merge only
 * plans: it returns the rows to delete, the server copies to write as synced and the synced rows
 * to flag pending, and its caller applies the plan. The encoder turns a station into the JSON the
 * rows keep. The two flows turn each live list into stations or into a set of id strings.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The station a server favourite names: the catalogue's, or one known only by its id. */
object FavoriteStationMapper {
    /**
     * Without a catalogue station, the result carries only the song id as its id.
     */
    @JvmStatic
    fun toStation(dto: FavoriteDto): Station = dto.station?.let { Mappers.toStation(it) } ?: Station(dto.songId)
}

/** A favourite as the server has it; updatedAt is null when the server sent none that parses. */
data class FavoriteItem(val station: Station, val version: Int, val updatedAt: Long?, val isDeleted: Boolean)

/** Turns a station into the JSON kept in its favourites row. */
class StationJsonEncoder(private val repository: FavoritesRepository, kind: Int) : (Station) -> String {
    override fun invoke(station: Station) = repository.json.encode(Station.serializer(), station)
}

object FavoritesMerger {
    /**
     * Merges the server's favourites into the local rows. A server record newer than the local row (higher
     * version, or the same version and a later time) replaces it, or deletes it when the server deleted it;
     * an older one leaves a pending local change to be sent again. Synced rows the server lacks are marked
     * pending so the next sync sends them.
     */
    @JvmStatic
    fun merge(local: List<FavoriteRecord>, remote: List<FavoriteItem>, encode: (Station) -> String, now: Long): FavoritesMergePlan {
        val delete = ArrayList<FavoriteRecord>()
        val upsert = ArrayList<FavoriteRecord>()
        val markPending = ArrayList<FavoriteRecord>()
        val rows = local.associateBy { it.stationId }
        for (item in remote) {
            val row = rows[item.station.id]
            // A server record without a time counts as updated now, so at equal versions it beats
            // any earlier local time.
            val updatedAt = item.updatedAt ?: now
            // Local version 3 beats server version 2. At equal versions, a local time of 500 keeps
            // the row against a server time of 400 and loses to 600. A skipped record adds nothing
            // to the plan.
            if (row != null && (row.version > item.version || row.version == item.version && row.updatedAt >= updatedAt)) continue
            if (item.isDeleted) {
                if (row != null) delete += row
            } else {
                upsert += FavoriteRecord(item.station.id, encode(item.station), item.version, updatedAt, SyncStatus.SYNCED, false)
            }
        }
        // The set is built from every remote item, deleted ones included, so a synced row the
        // server deleted is not flagged pending.
        val onServer = remote.mapTo(HashSet()) { it.station.id }
        for (row in local) {
            if (row.syncStatus == SyncStatus.SYNCED && row.stationId !in onServer) markPending += row.copy(syncStatus = SyncStatus.PENDING)
        }
        return FavoritesMergePlan(delete, upsert, markPending)
    }
}

/** The live favourites rows as stations. */
class FavoritesDecodingFlow(source: Flow<Any?>, repository: FavoritesRepository, kind: Int) :
    Flow<Any?> by source.map({ rows -> (rows as List<*>).map { repository.json.decode(Station.serializer(), (it as FavoriteRecord).stationJson) } })

/** The ids of the live favourites as a set. */
class FavoritesFlowMapper(source: Flow<Any?>, kind: Int) : Flow<Set<String>> by source.map({ (it as List<*>).mapTo(HashSet()) { id -> id as String } })
