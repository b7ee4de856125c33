// Stand-in for the Room runtime (database, connection, statements, table flows, schema check) over Android's SQLite.
package unnamed

import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteProgram
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** RoomDatabase: opens the file, creates or migrates and checks the schema, and runs blocks one at a time. */
abstract class RoomDatabase {
    lateinit var connection: DbConnection
    lateinit var invalidationTracker: InvalidationTracker
    /** The one thread that runs the database's blocks, so a transaction stays on its thread. */
    val dispatcher = Executors.newSingleThreadExecutor { Thread(it, "database").apply { isDaemon = true } }.asCoroutineDispatcher()

    abstract fun autoMigrations(specs: LinkedHashMap<*, *>): List<MigrationStep>

    abstract fun requiredAutoMigrationSpecs(): Set<*>

    abstract fun getRequiredTypeConverters(): Map<*, *>

    abstract fun createOpenDelegate(): SchemaDelegate

    abstract fun createInvalidationTracker(): InvalidationTracker

    /** Opens the database file [name] (in memory when null) and brings its schema to the delegate's version. */
    fun open(context: Context, name: String?) {
        val db = if (name == null) SQLiteDatabase.create(null) else SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name).apply { parentFile?.mkdirs() }, null)
        connection = DbConnection(db)
        invalidationTracker = createInvalidationTracker()
        val delegate = createOpenDelegate()
        db.beginTransaction()
        try {
            val from = db.version
            if (from != delegate.version) {
                if (from == 0) {
                    delegate.createAllTables(connection)
                } else {
                    if (from > delegate.version) delegate.onDowngrade(connection)
                    var version = from
                    val steps = autoMigrations(LinkedHashMap<Any, Any>())
                    while (version < delegate.version) {
                        // Takes the first step in list order that starts at the current version,
                        // whatever its end; Room picks, among the steps from that version, the one
                        // ending nearest the target without passing it.
                        val step = steps.firstOrNull { it.startVersion == version }
                            ?: throw IllegalStateException("A migration from $from to ${delegate.version} was required but not found.")
                        step.migrate(connection, delegate)
                        version = step.endVersion
                    }
                }
                val result = delegate.validateSchema(connection)
                check(result.isValid) { "Migration didn't properly handle: " + result.expectedFoundMsg }
                if (from == 0) delegate.onCreate(connection) else delegate.onPostMigrate(connection)
                db.version = delegate.version
            }
            // Queries room_master_table directly, so a file without that table makes this throw;
            // Room first checks that the table exists and otherwise validates the schema instead.
            val hash = db.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = 42", null).use { if (it.moveToFirst()) it.getString(0) else null }
            check(hash == delegate.identityHash || hash == delegate.legacyHash) { "Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the version number." }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        delegate.onOpen(connection)
    }

    companion object {
        /** Room.databaseBuilder(context, klass, name).build(): the generated klass_Impl, opened. */
        @JvmStatic
        fun <T : RoomDatabase> create(context: Context, klass: Class<T>, name: String?): T =
            klass.cast(Class.forName(klass.name + "_Impl").getDeclaredConstructor().newInstance()).also { it.open(context, name) }

        /** performSuspending: runs [block] on the connection, in a transaction when asked, then tells the flows of the tables it wrote. */
        suspend fun perform(block: (Nothing) -> Any?, db: RoomDatabase, readOnly: Boolean, inTransaction: Boolean): Any? =
            withContext(db.dispatcher) { db.connection.execute(block, inTransaction) }.also { if (!readOnly) db.invalidationTracker.refresh() }

        /** [perform] for a hand-written state machine: the result, or COROUTINE_SUSPENDED and [completion] resumed later. */
        @JvmStatic
        fun run(completion: Continuation<Any?>, block: (Nothing) -> Any?, db: RoomDatabase, readOnly: Boolean, inTransaction: Boolean): Any? =
            suspend { perform(block, db, readOnly, inTransaction) }.startCoroutineUninterceptedOrReturn(completion)

        /** withTransaction: runs the suspending [block] in one transaction on the database's thread. */
        suspend fun runInTransaction(db: RoomDatabase, block: suspend () -> Any?): Any? = withContext(db.dispatcher) {
            val sqlite = db.connection.db
            sqlite.beginTransaction()
            try {
                block().also { sqlite.setTransactionSuccessful() }
            } finally {
                sqlite.endTransaction()
            }
        }.also { db.invalidationTracker.refresh() }
    }
}

/** SQLiteConnection. */
interface SQLiteConnection {
    fun prepare(sql: String): SQLiteStatement
}

/** SQLiteStatement. */
interface SQLiteStatement : AutoCloseable {
    fun step(): Boolean

    fun getText(index: Int): String

    fun getLong(index: Int): Long

    fun isNull(index: Int): Boolean
}

/** SQLiteStatement under the cursor-like names ForwardingCursor passes on. */
interface BindableCursor : AutoCloseable {
    fun getLong(index: Int): Long
    fun isNull(index: Int): Boolean
    fun bindLong(index: Int, value: Long)
    fun bindNull(index: Int)
    fun bindString(index: Int, value: String)
    fun clearBindings()
    fun getColumnCount(): Int
    fun getColumnName(index: Int): String
    fun getString(index: Int): String
    fun moveToFirst(): Boolean
    fun moveToNext(): Boolean
    fun reset()
}

/** SQLiteConnection: statements on one open database; notes the tables that writes touch. */
class DbConnection(val db: SQLiteDatabase) : SQLiteConnection {
    val written = HashSet<String>()

    override fun prepare(sql: String) = SqlStatement(this, sql)

    @Suppress("UNCHECKED_CAST")
    fun execute(block: (Nothing) -> Any?, inTransaction: Boolean): Any? {
        block as (DbConnection) -> Any?
        if (!inTransaction) return block(this)
        db.beginTransaction()
        try {
            return block(this).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }
}

/**
 * Only tables named right after INSERT, REPLACE, UPDATE or DELETE in a statement run through
 * SqlStatement.step are noted; Room's tracker uses SQLite triggers, so it also sees writes made by
 * triggers, cascades or other paths.
 */
private val WRITE = Regex("^\\s*(?:INSERT(?:\\s+OR\\s+\\w+)?\\s+INTO|REPLACE\\s+INTO|UPDATE(?:\\s+OR\\s+\\w+)?|DELETE\\s+FROM)\\s+`?(\\w+)", RegexOption.IGNORE_CASE)

/** SQLiteStatement: bind values, then step through a query's rows or run a write once. */
class SqlStatement(private val connection: DbConnection, private val sql: String) : SQLiteStatement, BindableCursor {
    private val args = ArrayList<Any?>()
    private var rows: SQLiteCursor? = null

    fun bindText(index: Int, value: String) = bind(index, value)

    override fun bindLong(index: Int, value: Long) = bind(index, value)

    override fun bindNull(index: Int) = bind(index, null)

    override fun bindString(index: Int, value: String) = bind(index, value)

    override fun clearBindings() = args.clear()

    override fun reset() {
        rows?.close()
        rows = null
    }

    override fun getColumnCount() = rows().columnCount

    override fun getColumnName(index: Int): String = rows().getColumnName(index)

    override fun getString(index: Int) = getText(index)

    override fun moveToFirst() = rows().moveToFirst()

    override fun moveToNext() = step()

    private fun bind(index: Int, value: Any?) {
        while (args.size < index) args.add(null)
        args[index - 1] = value
    }

    private fun bindAll(program: SQLiteProgram) = args.forEachIndexed { i, value ->
        when (value) {
            null -> program.bindNull(i + 1)
            is Long -> program.bindLong(i + 1, value)
            else -> program.bindString(i + 1, value.toString())
        }
    }

    private fun rows() = rows ?: (connection.db.rawQueryWithFactory({ _, driver, table, query ->
        bindAll(query)
        SQLiteCursor(driver, table, query)
    }, sql, null, "") as SQLiteCursor).also { rows = it }

    override fun step(): Boolean {
        val type = DatabaseUtils.getSqlStatementType(sql)
        if (type == DatabaseUtils.STATEMENT_SELECT || type == DatabaseUtils.STATEMENT_PRAGMA) return rows().moveToNext()
        connection.db.compileStatement(sql).use {
            bindAll(it)
            it.execute()
        }
        WRITE.find(sql)?.let { synchronized(connection.written) { connection.written += it.groupValues[1] } }
        return false
    }

    override fun getText(index: Int): String = rows().getString(index)

    fun columnIndex(name: String) = rows().getColumnIndex(name)

    override fun getLong(index: Int) = rows().getLong(index)

    override fun isNull(index: Int) = rows().isNull(index)

    override fun close() {
        rows?.close()
    }
}

/** Statement helpers. */
object SQLiteStatementUtil {
    @JvmStatic
    fun getColumnIndexOrThrow(statement: SQLiteStatement, name: String): Int =
        (statement as SqlStatement).columnIndex(name).also { require(it >= 0) { "Column '$name' does not exist." } }
}

/** InvalidationTracker: a change count per table; flows over tables run their query again when a count moves. */
class InvalidationTracker(private val db: RoomDatabase, shadowTables: Map<*, *>, viewTables: Map<*, *>, vararg tableNames: String) {
    private val counts = tableNames.associateWith { MutableStateFlow(0) }

    /** After a write: moves the counts of the tables written since the last call. */
    fun refresh() {
        val written = db.connection.written
        synchronized(written) { written.toList().also { written.clear() } }.forEach { counts[it]?.update { n -> n + 1 } }
    }

    /**
     * An unknown table name throws NoSuchElementException here; Room's tracker rejects it with
     * IllegalArgumentException.
     */
    fun changes(tables: Array<out String>): Flow<Int> = combine(tables.map { counts.getValue(it) }) { it.sum() }
}

/** Room's createFlow. */
object TableFlows {
    /** Runs [block] now and again after every write to one of [tables]. */
    @JvmStatic
    fun observe(db: RoomDatabase, tables: Array<out String>, block: (Nothing) -> Any?): Flow<Any?> =
        db.invalidationTracker.changes(tables).map { RoomDatabase.perform(block, db, true, false) }
}

/** Migration: one step of the auto-migration chain. */
class MigrationStep(@JvmField val startVersion: Int, @JvmField val endVersion: Int, kind: Byte) {
    // What each step changed is not in the code: a step creates the tables its target version lacks
    // (the delegate's CREATE ... IF NOT EXISTS), and the schema check after the chain tells the rest.
    fun migrate(connection: DbConnection, delegate: SchemaDelegate) = delegate.createAllTables(connection)
}

/** TableInfo.Column: (primary-key position, created from, name, type, default, not null). */
class TableColumn(
    @JvmField val primaryKeyPosition: Int,
    @JvmField val createdFrom: Int,
    @JvmField val name: String,
    @JvmField val type: String,
    @JvmField val defaultValue: String?,
    @JvmField val notNull: Boolean,
) {
    val affinity: String
        get() = type.uppercase().let {
            when {
                "INT" in it -> "INTEGER"
                "CHAR" in it || "CLOB" in it || "TEXT" in it -> "TEXT"
                "BLOB" in it -> "BLOB"
                "REAL" in it || "FLOA" in it || "DOUB" in it -> "REAL"
                else -> "NUMERIC"
            }
        }

    /**
     * Defaults compare as exact strings here, and createdFrom plays no part; Room's Column.equals
     * uses createdFrom to decide whether defaults are compared and ignores surrounding
     * parentheses.
     */
    override fun equals(other: Any?) = other is TableColumn && name == other.name && affinity == other.affinity && notNull == other.notNull &&
        (primaryKeyPosition > 0) == (other.primaryKeyPosition > 0) && defaultValue == other.defaultValue

    override fun hashCode() = name.hashCode()

    override fun toString() = "Column{name='$name', type='$type', affinity='$affinity', notNull=$notNull, primaryKeyPosition=$primaryKeyPosition, defaultValue='$defaultValue'}"
}

/** TableInfo.Index */
data class IndexInfo(val name: String, val unique: Boolean, val columns: List<*>, val orders: List<*>)

/** TableInfo: a table's columns, foreign keys and indices, as declared or as the database reports them. */
data class TableInfo(val name: String, val columns: Map<String, TableColumn>, val foreignKeys: Set<*>, val indices: Set<*>)

/** RoomOpenDelegate.ValidationResult */
class ValidationResult(@JvmField val isValid: Boolean, @JvmField val expectedFoundMsg: String?)

/** TableInfo.read: a table as PRAGMA table_info, index_list and index_xinfo report it (foreign keys are not read). */
object TableInfoReader {
    @JvmStatic
    fun read(connection: DbConnection, table: String): TableInfo {
        val db = connection.db
        val columns = LinkedHashMap<String, TableColumn>()
        db.rawQuery("PRAGMA table_info(`$table`)", null).use {
            while (it.moveToNext()) {
                val name = it.getString(it.getColumnIndexOrThrow("name"))
                val default = it.getColumnIndexOrThrow("dflt_value").let { i -> if (it.isNull(i)) null else it.getString(i) }
                columns[name] = TableColumn(it.getInt(it.getColumnIndexOrThrow("pk")), 2, name, it.getString(it.getColumnIndexOrThrow("type")), default,
                    it.getInt(it.getColumnIndexOrThrow("notnull")) != 0)
            }
        }
        val indices = LinkedHashSet<IndexInfo>()
        db.rawQuery("PRAGMA index_list(`$table`)", null).use {
            while (it.moveToNext()) {
                if (it.getString(it.getColumnIndexOrThrow("origin")) != "c") continue
                val name = it.getString(it.getColumnIndexOrThrow("name"))
                val keys = ArrayList<Pair<String, String>>()
                db.rawQuery("PRAGMA index_xinfo(`$name`)", null).use { key ->
                    while (key.moveToNext()) {
                        if (key.getInt(key.getColumnIndexOrThrow("key")) == 0) continue
                        keys += key.getString(key.getColumnIndexOrThrow("name")) to if (key.getInt(key.getColumnIndexOrThrow("desc")) > 0) "DESC" else "ASC"
                    }
                }
                indices += IndexInfo(name, it.getInt(it.getColumnIndexOrThrow("unique")) == 1, keys.map { k -> k.first }, keys.map { k -> k.second })
            }
        }
        return TableInfo(table, columns, emptySet<Any>(), indices)
    }
}

/** Room's DBUtil: dropFtsSyncTriggers drops the FTS content-sync triggers. */
object DBUtil {
    @JvmStatic
    fun dropFtsSyncTriggers(connection: DbConnection) {
        val names = connection.db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'trigger'", null).use {
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
        }
        names.filter { it.startsWith("room_fts_content_sync_") }.forEach { connection.db.execSQL("DROP TRIGGER IF EXISTS `$it`") }
    }
}
