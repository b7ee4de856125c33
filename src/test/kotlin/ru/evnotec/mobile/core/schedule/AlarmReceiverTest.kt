/*
 * Runs AlarmReceiver under a plain Application, so none of the app's own startup runs, with both
 * stores seeded directly. Settings hold a last station, and the alarm store holds a start time
 * that passed a second ago. The test sends the alarm action and expects the receiver to start an
 * activity that plays that station and to remove the start time.
 */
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
import unnamed.JsonCodec
import unnamed.Station
import unnamed.NetworkModule
import unnamed.SettingsRepository
import unnamed.settingsStore
import unnamed.alarmDataStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlarmReceiverTest {
    @Test
    fun alarmThatRangOpensTheLastStationAndIsCleared() {
        val context = RuntimeEnvironment.getApplication()
        // The station is encoded with a codec built from the network module's JSON setup, the same
        // format the receiver reads back.
        val json = JsonCodec(NetworkModule.json())
        runBlocking {
            context.settingsStore.edit { it[SettingsRepository.LastStationKey] = json.encode(Station.serializer(), Station("aurora", "Aurora FM")) }
            context.alarmDataStore.edit {
                // The start time lies one second in the past and was set a minute before that.
                it[AlarmScheduler.startAtKey] = System.currentTimeMillis() - 1000
                it[AlarmScheduler.startSetAtKey] = System.currentTimeMillis() - 60000
            }
        }
        context.sendBroadcast(Intent(context, AlarmReceiver::class.java).setAction("ru.evnotec.mobile.action.ALARM"))
        var started: Intent? = null
        // Polls up to 100 rounds of idling plus 20 ms of real sleep, about two seconds, because
        // the receiver's work may finish on other threads. The first activity started is kept.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = started ?: shadowOf(context).nextStartedActivity
            if (started != null) break
            Thread.sleep(20)
        }
        assertEquals("ru.evnotec.action.PLAY_STATION", started?.action)
        // The station id must come from the stored last station, not from the broadcast intent,
        // which carries none.
        assertEquals("aurora", started?.getStringExtra("station_id"))
        // After firing, the start time key is gone from the alarm store.
        assertNull(runBlocking { context.alarmDataStore.data.first()[AlarmScheduler.startAtKey] })
    }
}
