/*
 * Describes a database of four tables, favorites, user_stations, history and eq_presets, plus a
 * master table holding one identity-hash row. createAllTables builds the schema and dropAllTables
 * removes the four data tables. validateSchema rebuilds the expected shape of each table and
 * compares it with what TableInfoReader reads from the connection. The lifecycle hooks are mostly
 * empty: onPostMigrate drops FTS sync triggers, and onDowngrade always throws. The DDL strings and
 * the expected TableInfo values describe the same columns, so a change to one must be mirrored in
 * the other or validation reports a mismatch.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import kotlin.collections.CollectionsKt;

public abstract class SchemaDelegate {
    public final int version;
    public final String identityHash;
    public final String legacyHash;

    public SchemaDelegate(int version, String identityHash, String legacyHash) {
        this.version = version;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    public void onCreate(DbConnection connection) {
    }

    public void onOpen(DbConnection connection) {
    }

    /**
     * Subclasses that override this replace the trigger cleanup unless they call super.
     */
    public void onPostMigrate(DbConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    public void onDowngrade(DbConnection connection) {
        // Any downgrade through this delegate fails with IllegalStateException.
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this against a database that already has the
     * tables leaves them as they are. Each statement is executed and closed before the next.
     */
    public void createAllTables(DbConnection connection) {
        String sql = "CREATE TABLE IF NOT EXISTS `favorites` (`station_id` TEXT NOT NULL, `station_json` TEXT NOT NULL, `position` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sync_state` TEXT NOT NULL, `removed` INTEGER NOT NULL, PRIMARY KEY(`station_id`))";
        MiscUtils.executeAndClose(connection, sql);
        sql = "CREATE TABLE IF NOT EXISTS `user_stations` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `stream_url` TEXT NOT NULL, `position` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `synced_at` INTEGER, `removed` INTEGER NOT NULL, `image_file` TEXT, `image_pending` INTEGER NOT NULL, PRIMARY KEY(`id`))";
        MiscUtils.executeAndClose(connection, sql);
        sql = "CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `station_id` TEXT NOT NULL, `station_name` TEXT NOT NULL, `artist` TEXT NOT NULL, `title` TEXT NOT NULL, `artwork_url` TEXT, `apple_music_url` TEXT, `played_at` INTEGER NOT NULL)";
        MiscUtils.executeAndClose(connection, sql);
        // The index has to follow the history table's creation, since it refers to that table.
        sql = "CREATE INDEX IF NOT EXISTS `index_history_played_at` ON `history` (`played_at`)";
        MiscUtils.executeAndClose(connection, sql);
        sql = "CREATE TABLE IF NOT EXISTS `eq_presets` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `gains` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))";
        MiscUtils.executeAndClose(connection, sql);
        sql = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)";
        MiscUtils.executeAndClose(connection, sql);
        // INSERT OR REPLACE keeps exactly one row at id 42, so a rerun overwrites the stored
        // identity hash instead of adding a row.
        sql = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05132c467c9abaf6619a7f9253925481')";
        MiscUtils.executeAndClose(connection, sql);
    }

    /**
     * Only the four data tables are dropped; room_master_table is left in place, and SQLite drops
     * the history index together with its table.
     */
    public void dropAllTables(DbConnection connection) {
        String sql = "DROP TABLE IF EXISTS `favorites`";
        MiscUtils.executeAndClose(connection, sql);
        sql = "DROP TABLE IF EXISTS `user_stations`";
        MiscUtils.executeAndClose(connection, sql);
        sql = "DROP TABLE IF EXISTS `history`";
        MiscUtils.executeAndClose(connection, sql);
        sql = "DROP TABLE IF EXISTS `eq_presets`";
        MiscUtils.executeAndClose(connection, sql);
    }

    /**
     * Tables are checked in a fixed order: favorites, user_stations, history, eq_presets. The
     * first mismatch returns an invalid result whose message names the table and entity and shows
     * the expected and found descriptions. The later tables are then not read at all.
     */
    public ValidationResult validateSchema(DbConnection connection) {
        Map<String, TableColumn> favoritesColumns = new LinkedHashMap<>();
        // The first argument is 1 only for the primary-key column and 0 elsewhere, and the final
        // boolean matches NOT NULL in the CREATE statement.
        favoritesColumns.put("station_id", new TableColumn(1, 1, "station_id", "TEXT", null, true));
        favoritesColumns.put("station_json", new TableColumn(0, 1, "station_json", "TEXT", null, true));
        favoritesColumns.put("position", new TableColumn(0, 1, "position", "INTEGER", null, true));
        favoritesColumns.put("updated_at", new TableColumn(0, 1, "updated_at", "INTEGER", null, true));
        favoritesColumns.put("sync_state", new TableColumn(0, 1, "sync_state", "TEXT", null, true));
        favoritesColumns.put("removed", new TableColumn(0, 1, "removed", "INTEGER", null, true));
        // Empty sets, because favorites declares no foreign keys and no indices.
        LinkedHashSet favoritesForeignKeys = new LinkedHashSet<>();
        LinkedHashSet favoritesIndices = new LinkedHashSet<>();
        TableInfo favoritesExpected = new TableInfo("favorites", favoritesColumns, favoritesForeignKeys, favoritesIndices);
        TableInfo favoritesFound = TableInfoReader.read(connection, "favorites");
        // One differing column, type, nullability or index makes the whole table fail.
        if (!favoritesExpected.equals(favoritesFound)) {
            return new ValidationResult(false,
                    "favorites(ru.evnotec.mobile.core.database.FavoriteEntity).\n Expected:\n" + favoritesExpected + "\n Found:\n" + favoritesFound);
        }
        Map<String, TableColumn> userStationsColumns = new LinkedHashMap<>();
        userStationsColumns.put("id", new TableColumn(1, 1, "id", "TEXT", null, true));
        userStationsColumns.put("name", new TableColumn(0, 1, "name", "TEXT", null, true));
        userStationsColumns.put("stream_url", new TableColumn(0, 1, "stream_url", "TEXT", null, true));
        userStationsColumns.put("position", new TableColumn(0, 1, "position", "INTEGER", null, true));
        userStationsColumns.put("created_at", new TableColumn(0, 1, "created_at", "INTEGER", null, true));
        userStationsColumns.put("updated_at", new TableColumn(0, 1, "updated_at", "INTEGER", null, true));
        // synced_at is the one timestamp declared without NOT NULL, so its expectation is false.
        userStationsColumns.put("synced_at", new TableColumn(0, 1, "synced_at", "INTEGER", null, false));
        userStationsColumns.put("removed", new TableColumn(0, 1, "removed", "INTEGER", null, true));
        userStationsColumns.put("image_file", new TableColumn(0, 1, "image_file", "TEXT", null, false));
        userStationsColumns.put("image_pending", new TableColumn(0, 1, "image_pending", "INTEGER", null, true));
        LinkedHashSet userStationsForeignKeys = new LinkedHashSet<>();
        LinkedHashSet userStationsIndices = new LinkedHashSet<>();
        TableInfo userStationsExpected = new TableInfo("user_stations", userStationsColumns, userStationsForeignKeys, userStationsIndices);
        TableInfo userStationsFound = TableInfoReader.read(connection, "user_stations");
        if (!userStationsExpected.equals(userStationsFound)) {
            return new ValidationResult(false,
                    "user_stations(ru.evnotec.mobile.core.database.UserStationEntity).\n Expected:\n" + userStationsExpected
                    + "\n Found:\n" + userStationsFound);
        }
        Map<String, TableColumn> historyColumns = new LinkedHashMap<>();
        // The expected column records only type and primary key; AUTOINCREMENT from the DDL does
        // not appear in it.
        historyColumns.put("id", new TableColumn(1, 1, "id", "INTEGER", null, true));
        historyColumns.put("station_id", new TableColumn(0, 1, "station_id", "TEXT", null, true));
        historyColumns.put("station_name", new TableColumn(0, 1, "station_name", "TEXT", null, true));
        historyColumns.put("artist", new TableColumn(0, 1, "artist", "TEXT", null, true));
        historyColumns.put("title", new TableColumn(0, 1, "title", "TEXT", null, true));
        historyColumns.put("artwork_url", new TableColumn(0, 1, "artwork_url", "TEXT", null, false));
        historyColumns.put("apple_music_url", new TableColumn(0, 1, "apple_music_url", "TEXT", null, false));
        historyColumns.put("played_at", new TableColumn(0, 1, "played_at", "INTEGER", null, true));
        LinkedHashSet historyForeignKeys = new LinkedHashSet<>();
        LinkedHashSet historyIndices = new LinkedHashSet<>();
        // Expects a non-unique ascending index on played_at, matching the CREATE INDEX statement,
        // so renaming it in one place alone fails validation.
        historyIndices.add(new IndexInfo("index_history_played_at", false, CollectionsKt.listOf("played_at"), CollectionsKt.listOf("ASC")));
        TableInfo historyExpected = new TableInfo("history", historyColumns, historyForeignKeys, historyIndices);
        TableInfo historyFound = TableInfoReader.read(connection, "history");
        if (!historyExpected.equals(historyFound)) {
            return new ValidationResult(false,
                    "history(ru.evnotec.mobile.core.database.HistoryEntity).\n Expected:\n" + historyExpected + "\n Found:\n" + historyFound);
        }
        Map<String, TableColumn> eqPresetsColumns = new LinkedHashMap<>();
        eqPresetsColumns.put("id", new TableColumn(1, 1, "id", "TEXT", null, true));
        eqPresetsColumns.put("name", new TableColumn(0, 1, "name", "TEXT", null, true));
        eqPresetsColumns.put("gains", new TableColumn(0, 1, "gains", "TEXT", null, true));
        eqPresetsColumns.put("created_at", new TableColumn(0, 1, "created_at", "INTEGER", null, true));
        LinkedHashSet eqPresetsForeignKeys = new LinkedHashSet<>();
        LinkedHashSet eqPresetsIndices = new LinkedHashSet<>();
        TableInfo eqPresetsExpected = new TableInfo("eq_presets", eqPresetsColumns, eqPresetsForeignKeys, eqPresetsIndices);
        TableInfo eqPresetsFound = TableInfoReader.read(connection, "eq_presets");
        if (!eqPresetsExpected.equals(eqPresetsFound)) {
            return new ValidationResult(false,
                    "eq_presets(ru.evnotec.mobile.core.database.EqPresetEntity).\n Expected:\n" + eqPresetsExpected + "\n Found:\n" + eqPresetsFound);
        }
        // Reached only when all four tables match; the message is then null.
        return new ValidationResult(true, null);
    }
}
