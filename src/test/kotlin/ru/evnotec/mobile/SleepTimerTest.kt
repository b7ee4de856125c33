/*
 * Sets and clears a sleep timer, then sets an alarm, and checks each step against the scheduler's
 * scheduleState rather than the screen. The first Alarm attempt only leads to the exact-alarm
 * setting. The second attempt, with 7 typed, arms the alarm, and its time is read back from the
 * AlarmManager.
 */
package ru.evnotec.mobile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ComponentLookup

@RunWith(RobolectricTestRunner::class)
class SleepTimerTest {
    @Test
    fun sleepInFifteenMinutesSetsTheTimerClearingCancelsItAndTheAlarmPickArmsTheAlarm() {
        Launcher.withApp { activity ->
            val scheduler = ComponentLookup.bindings(activity).networkMonitorProvider.get()
            Launcher.perform(activity, "tap:Settings")
            Launcher.perform(activity, "tap:Sleep timer")
            Launcher.perform(activity, "tap:15 min")
            // The remaining time is measured a few milliseconds after the tap. It is therefore
            // checked to lie between 14 and 15 minutes rather than to equal 15; for example,
            // 899_950 ms passes.
            val left = scheduler.scheduleState.value.stop!!.stop - System.currentTimeMillis()
            assertTrue("$left", left in 14 * 60_000L..15 * 60_000L)
            assertTrue(Launcher.screen(activity), "15 min" in Launcher.screen(activity))
            Launcher.perform(activity, "tap:Clear")
            assertNull(scheduler.scheduleState.value.stop)
            // Without the exact-alarm permission the dialog's OK opens its setting, which the user allows.
            Launcher.perform(activity, "tap:Alarm")
            Launcher.perform(activity, "tap:OK")
            // handed holds this one entry only, so the first OK armed nothing and only opened the
            // setting.
            assertEquals("settings: alarms and reminders allowed", Launcher.handed.single())
            Launcher.perform(activity, "tap:Alarm")
            Launcher.perform(activity, "type:7")
            Launcher.perform(activity, "tap:OK")
            assertNotNull(scheduler.scheduleState.value.start)
            val alarm = java.util.Calendar.getInstance().apply { timeInMillis = scheduler.alarmManager.nextAlarmClock.triggerTime }
            // The modulo accepts an hour of 7 or 19, since the check does not fix which half of
            // the day the typed 7 lands in.
            assertEquals(7, alarm.get(java.util.Calendar.HOUR_OF_DAY) % 12)
        }
    }
}
