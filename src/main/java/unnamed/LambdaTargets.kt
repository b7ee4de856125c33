/*
 * Holds the objects that suspend lambdas and flows hand work to. These are a network callback
 * feeding a channel and the block that unregisters it, collectors that forward values or push band
 * gains into the equalizer filter, and a preference edit storing the last station. The history and
 * user-station repositories and their screen models are here too. Reads go through table flows
 * that rerun a query after writes to the named tables, and writes go through RoomDatabase.perform.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import androidx.compose.ui.geometry.Offset
import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

// The names SwitchableSuspendLambda's app kinds read, as the classes hold them.

/** The network callback of kind 11: sends true when a network becomes available and false when it is lost. */
class NetworkAvailabilityCallback(private val scope: ProducerScope<Any?>, kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // trySend does not suspend inside the system callback; if the channel cannot take the
        // value, it is dropped.
        scope.trySend(true)
    }

    override fun onLost(network: Network) {
        scope.trySend(false)
    }
}

/**
 * Kind 11's close block: unregisters the callback when the flow's collection ends. Kind 23 is the
 * text magnifier's center: unspecified (NaN, NaN) while no selection handle is dragged, as here.
 */
class UnregisterCallbackBlock(private val first: Any, private val second: Any, private val kind: Int) : () -> Any? {
    /**
     * Any kind other than 23 is the unregister case, so first and second must then be the monitor
     * and the callback.
     */
    override fun invoke(): Any? = when (kind) {
        23 -> Offset(0x7fc000007fc00000L)
        else -> (first as NetworkMonitor).connectivityManager.unregisterNetworkCallback(second as NetworkAvailabilityCallback)
    }
}

/** The equalizer gains in dB, one per FilterTables frequency; gainList() lists them. */
class BandLevels(@JvmField val gains: FloatArray) {
    /**
     * asList wraps the array without copying, so later writes to gains show in the list.
     */
    fun gainList(): List<Float> = gains.asList()
}

/** The equalizer's settings: the flow of band levels. */
class EqualizerSettings(@JvmField val levels: CollectingFlow)

/** The filter PlaybackService passes kind 17 is the equalizer's controller. */
typealias EqualizerController = CoefficientFilter

/** Collectors: kinds 4 and 5 pass each value on to [target]; kind 6 gives each band level set to the equalizer filter. */
class ValueForwarder(private val target: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The filter gets the emitted array itself; kinds 4 and 5, and any kind other than 6,
            // take the receiver branch.
            6 -> (target as EqualizerController).coefficients = (value as BandLevels).gains
            else -> (target as ValueReceiver).receive(value)
        }
    }
}

/** Settings edits: kind 3 stores the station to resume with. */
class LastStationEdit(private val settings: SettingsRepository, private val station: Station, completion: Any?, kind: Int) : suspend (MutablePreferences) -> kotlin.Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // The station is kept as JSON under one key, so each edit replaces the previous station.
        prefs[SettingsRepository.LastStationKey] = settings.json.encode(Station.serializer(), station)
    }
}

/** The tracks heard: the rows newest first (MultiCaseInvoker 11), read again after every write to the table. */
class HistoryRepository(@JvmField val dao: HistoryDao) {
    /**
     * Any write to the history table reruns the read, so new rows and a clear both reach the
     * screen.
     */
    @Suppress("UNCHECKED_CAST")
    val entries = TableFlows.observe(dao.database, arrayOf("history"), MultiCaseInvoker(11)) as Flow<List<HistoryEntry>>

    /** Deletes every row (MultiCaseInvoker 13). */
    suspend fun clear() = RoomDatabase.perform(MultiCaseInvoker(13), dao.database, false, true)
}

/** The history screen's model, the source of its list box: the rows as the list's state. */
class EntryListModel(@JvmField val repository: HistoryRepository) : PollingSource() {
    /**
     * Every list becomes ListState(false, rows), empty ones included.
     */
    val state = repository.entries.map { ListState(false, it) }
}

/** A row of the user's stations; as a station it has its one stream and its uploaded image. */
class Item(@JvmField val id: String, @JvmField val name: String, @JvmField val streamUrl: String, @JvmField val image: String? = null) {
    /**
     * The logo is null when no image was uploaded, since image defaults to null.
     */
    fun toStation() = Station(id, name, logo = image, streams = listOf(StationStream(32, id, streamUrl, 0, null, true, true, 0)))
}

/** The user's stations; delete marks a row removed, so the removal can still reach the server. */
class UserStationsRepository(@JvmField val dao: UserStationsDao) {
    /** The stations not removed, in their order. */
    val stations = TableFlows.observe(dao.database, arrayOf("user_stations"), { connection: DbConnection ->
        connection.prepare("SELECT id, name, stream_url, image_file FROM user_stations WHERE removed = 0 ORDER BY position").use {
            val rows = ArrayList<Item>()
            // A NULL image_file stays null instead of being read as text.
            while (it.step()) rows += Item(it.getText(0), it.getText(1), it.getText(2), if (it.isNull(3)) null else it.getText(3))
            rows
        }
    }) as Flow<List<Item>>

    /** Adds a station [name] playing [streamUrl] after the others; its id. */
    suspend fun add(name: String, streamUrl: String, id: String = java.util.UUID.randomUUID().toString()) = id.also { RoomDatabase.perform({ connection: DbConnection ->
        val now = System.currentTimeMillis() / 1000L * 1000L
        // The new position is the count of all rows, removed ones included. With rows at positions
        // 0 to 2, one of them removed, the new row gets position 3 and still sorts last among
        // shown stations.
        connection.prepare("INSERT INTO user_stations (id, name, stream_url, position, created_at, updated_at, removed, image_pending) " +
            "VALUES (?, ?, ?, (SELECT COUNT(*) FROM user_stations), ?, ?, 0, 0)").use {
            it.bindText(1, id)
            it.bindText(2, name)
            it.bindText(3, streamUrl)
            // now is cut to whole seconds, so 12345 ms becomes 12000, and it serves as both the
            // creation and the update time.
            it.bindLong(4, now)
            it.bindLong(5, now)
            it.step()
        }
    }, dao.database, false, true) }

    suspend fun update(id: String, name: String, streamUrl: String) = RoomDatabase.perform({ connection: DbConnection ->
        connection.prepare("UPDATE user_stations SET name = ?, stream_url = ?, updated_at = ? WHERE id = ?").use {
            it.bindText(1, name)
            it.bindText(2, streamUrl)
            // Cut to whole seconds, as in add.
            it.bindLong(3, System.currentTimeMillis() / 1000L * 1000L)
            it.bindText(4, id)
            it.step()
        }
    }, dao.database, false, true)

    /**
     * The row stays with removed set to 1, and the stations query, which keeps only removed = 0,
     * stops showing it.
     */
    suspend fun delete(id: String) = RoomDatabase.perform({ connection: DbConnection ->
        connection.prepare("UPDATE user_stations SET removed = 1, updated_at = ? WHERE id = ?").use {
            it.bindLong(1, System.currentTimeMillis() / 1000L * 1000L)
            it.bindText(2, id)
            it.step()
        }
    }, dao.database, false, true)
}

/** The my-stations screen's model. */
class ItemListModel(@JvmField val repository: UserStationsRepository)
