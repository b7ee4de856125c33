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
import unnamed.QueryExecutor;
import unnamed.SqlStatement;
import unnamed.TableFlows;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RadioDatabaseTest {

    @Test
    public void renamingAPresetMakesTheTableFlowEmitAgain() throws Exception {
        RadioDatabase db = QueryExecutor.create(RuntimeEnvironment.getApplication(), RadioDatabase.class, "radio.db");
        db.connection.getDb().execSQL("INSERT INTO eq_presets (id, name, gains, created_at) VALUES (?, ?, ?, ?)", new Object[] {"p1", "Flat", "0,0,0", 1L});
        Function1<DbConnection, Object> firstName = connection -> {
            SqlStatement statement = connection.prepare("SELECT name FROM eq_presets");
            statement.step();
            String name = statement.getText(0);
            statement.close();
            return name;
        };
        Flow<Object> names = TableFlows.observe(db, new String[] {"eq_presets"}, firstName);
        LinkedBlockingQueue<Object> seen = new LinkedBlockingQueue<>();
        Job job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, c) -> names.collect((name, c2) -> { seen.add(name); return kotlin.Unit.INSTANCE; }, c));
        assertEquals("Flat", seen.poll(5, TimeUnit.SECONDS));

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> QueryExecutor.Companion.perform(new PresetDatabaseUpdate("Rock", "p1", (byte) 0), db, false, true, c));
        assertEquals("Rock", seen.poll(5, TimeUnit.SECONDS));
        job.cancel(null);
    }
}
