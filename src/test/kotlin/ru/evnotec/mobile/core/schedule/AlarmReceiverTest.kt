package ru.evnotec.mobile.core.schedule

import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AlarmScheduler
import unnamed.alarmDataStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlarmReceiverTest {
    @Test
    fun alarmThatRangConnectsToThePlayerAndIsCleared() {
        val context = RuntimeEnvironment.getApplication()
        runBlocking {
            context.alarmDataStore.edit {
                it[AlarmScheduler.startAtKey] = System.currentTimeMillis() - 1000
                it[AlarmScheduler.startSetAtKey] = System.currentTimeMillis() - 60000
            }
        }
        context.sendBroadcast(Intent(context, AlarmReceiver::class.java).setAction("ru.evnotec.mobile.action.ALARM"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shadowOf(context).unboundServiceConnections.size)
        for (i in 0 until 100) {
            if (runBlocking { context.alarmDataStore.data.first()[AlarmScheduler.startAtKey] } == null) break
            Thread.sleep(20)
        }
        assertNull(runBlocking { context.alarmDataStore.data.first()[AlarmScheduler.startAtKey] })
    }
}
