/*
 * Runs the app's database under Robolectric and checks PresetDatabaseUpdate writes against real
 * tables. One test watches eq_presets through a table flow and expects a second emission after a
 * rename. The other records an image on a user station and checks which update leaves the image
 * alone. Both tests go through perform, which wraps RoomDatabase's perform in runBlocking, and
 * read rows back with firstRow.
 */
package ru.evnotec.mobile.core.database;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import unnamed.DbConnection;
import unnamed.PresetDatabaseUpdate;
import unnamed.RoomDatabase;
import unnamed.SqlStatement;
import unnamed.TableFlows;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RadioDatabaseTest {

    @Test
    public void renamingAPresetMakesTheTableFlowEmitAgain() throws Exception {
        // Given a file name here, whereas the other test passes null.
        RadioDatabase db = RoomDatabase.create(RuntimeEnvironment.getApplication(), RadioDatabase.class, "radio.db");
        // The row is written straight through the SQL handle, so the flow's first value comes from
        // existing data rather than from a tracked write.
        db.connection.getDb().execSQL("INSERT INTO eq_presets (id, name, gains, created_at) VALUES (?, ?, ?, ?)", new Object[] {"p1", "Flat", "0,0,0", 1L});
        Function1<DbConnection, Object> firstName = firstRow("SELECT name FROM eq_presets");
        // Observes only eq_presets, and each emission is the first row's name as read by
        // firstName.
        Flow<Object> names = TableFlows.observe(db, new String[] {"eq_presets"}, firstName);
        LinkedBlockingQueue<Object> seen = new LinkedBlockingQueue<>();
        // Collected on the IO dispatcher into a blocking queue, so the test thread can wait for
        // each value with a timeout.
        Job job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, c) -> names.collect((name, c2) -> { seen.add(name); return kotlin.Unit.INSTANCE; }, c));
        // Waits up to five seconds; if nothing arrives, poll returns null and the assertion fails
        // instead of hanging.
        assertEquals("Flat", seen.poll(5, TimeUnit.SECONDS));

        // Mode 0 takes the new name before the id. The write runs through perform as a
        // transaction, after which the flow is expected to emit "Rock".
        perform(db, new PresetDatabaseUpdate("Rock", "p1", (byte) 0), false);
        assertEquals("Rock", seen.poll(5, TimeUnit.SECONDS));
        // Cancelled so the collector started in GlobalScope does not outlive the test.
        job.cancel(null);
    }

    @Test
    public void anUploadedImageIsRecordedOnTheUserStation() throws Exception {
        RadioDatabase db = RoomDatabase.create(RuntimeEnvironment.getApplication(), RadioDatabase.class, null);
        db.connection.getDb().execSQL("INSERT INTO user_stations (id, name, stream_url, position, created_at, updated_at, removed, image_file, image_pending)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {"s1", "Mine", "http://127.0.0.1/s", 0, 1L, 1L, 0, "old.png", 1});
        Function1<DbConnection, Object> image = firstRow("SELECT image_file, image_pending FROM user_stations WHERE id = 's1'");
        // Mode 1 with this id and a different file leaves both columns as they were, "old.png/1".
        perform(db, new PresetDatabaseUpdate("s1", "other.png", (byte) 1), false);
        assertEquals("old.png/1", perform(db, image, true));
        // Mode 2 takes the file first, then the id; it stores the file and sets the pending flag
        // to 0.
        perform(db, new PresetDatabaseUpdate("new.png", "s1", (byte) 2), false);
        assertEquals("new.png/0", perform(db, image, true));
    }

    /** Reads a query's first row, its columns as text joined by "/". */
    private static Function1<DbConnection, Object> firstRow(String sql) {
        return connection -> {
            SqlStatement statement = connection.prepare(sql);
            statement.step();
            // Column 0 starts the text and each later column follows a '/', so a two-column row
            // reads "new.png/0".
            StringBuilder row = new StringBuilder(statement.getText(0));
            for (int i = 1; i < statement.getColumnCount(); i++) row.append('/').append(statement.getText(i));
            statement.close();
            return row.toString();
        };
    }

    /** Runs a block on the database as the app's DAOs do: reads without, writes within a transaction. */
    private static Object perform(RadioDatabase db, Function1 block, boolean readOnly) throws InterruptedException {
        // runBlocking lets the suspending perform run from a plain test thread and returns the
        // block's result.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> RoomDatabase.Companion.perform(block, db, readOnly, !readOnly, c));
    }
}
