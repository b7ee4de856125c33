/*
 * Keeps two times in a preferences DataStore: a stop time set by sleepUntil, and a start time set
 * by setHM that also arms an exact alarm clock sending a broadcast to AlarmReceiver. scheduleState
 * mirrors the store as a StateFlow, so every edit here reaches observers with no extra call.
 * update re-arms the start alarm from stored state while that time is still ahead and clears it
 * otherwise; cancelStartBroadcast both cancels the pending broadcast and erases the start keys.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.evnotec.mobile.MainActivity
import ru.evnotec.mobile.core.schedule.AlarmReceiver

class AlarmScheduler(private val context: Context) {
    private val dataStore = context.alarmDataStore

    /**
     * Collection starts at construction because of SharingStarted.Eagerly, and the scope is not
     * kept, so nothing in this class cancels it; observers see ScheduleState(null, null) until the
     * first read arrives.
     */
    val scheduleState = dataStore.data
        .map { prefs -> toScheduleState(prefs) }
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.IO), SharingStarted.Eagerly, ScheduleState(null, null))

    @JvmField val alarmManager = context.getSystemService(AlarmManager::class.java)!!

    private fun setupStartBroadcast(time: Long) {
        // MainActivity is the alarm's show intent; request code 0, the AlarmReceiver component and
        // the action make the broadcast match the one cancelStartBroadcast builds, so a new alarm
        // replaces the old one.
        alarmManager.setAlarmClock(
            AlarmManager.AlarmClockInfo(
                time,
                PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, MainActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE,
                ),
            ),
            PendingIntent.getBroadcast(context, 0, Intent(context, AlarmReceiver::class.java).apply {
                action = "ru.evnotec.mobile.action.ALARM"
            }, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT),
        )
    }

    private suspend fun cancelStartBroadcast() {
        // This intent must equal the one in setupStartBroadcast, or cancel would not find the
        // armed alarm.
        alarmManager.cancel(
            PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, AlarmReceiver::class.java).apply {
                    action = "ru.evnotec.mobile.action.ALARM"
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            ),
        )
        dataStore.edit { prefs ->
            prefs -= startAtKey
            prefs -= startSetAtKey
        }
    }

    private suspend fun readState(): ScheduleState {
        return toScheduleState(dataStore.data.first())
    }

    /**
     * A range is built only when both the time and its set-at stamp exist; stop_at 5000 without
     * stop_set_at gives a null stop range. The scheduled time goes first, which update reads back
     * as the stop field.
     */
    private fun toScheduleState(prefs: Preferences): ScheduleState {
        return ScheduleState(
            if (prefs[stopAtKey] != null && prefs[stopSetAtKey] != null) {
                TimeRange(prefs[stopAtKey]!!, prefs[stopSetAtKey]!!)
            } else {
                null
            },
            if (prefs[startAtKey] != null && prefs[startSetAtKey] != null) {
                TimeRange(prefs[startAtKey]!!, prefs[startSetAtKey]!!)
            } else {
                null
            },
        )
    }

    /** Ends the sleep timer: its stored times are removed. */
    suspend fun cancelAlarm() {
        dataStore.edit { prefs ->
            prefs -= stopAtKey
            prefs -= stopSetAtKey
        }
    }

    /** Starts the sleep timer: it ends at [time]. */
    suspend fun sleepUntil(time: Long) {
        dataStore.edit { prefs ->
            prefs[stopAtKey] = time
            prefs[stopSetAtKey] = System.currentTimeMillis()
        }
    }

    /** Cancels the alarm and removes its stored times. */
    suspend fun clearAlarm() = cancelStartBroadcast()

    /**
     * Only the start time is acted on. With a start of 10:00 stored, at 09:00 with exact-alarm
     * permission the alarm is armed again; at 10:01, or without permission, the alarm and its keys
     * are removed.
     */
    suspend fun update() {
        val state = readState()
        if (state.start != null) {
            if (state.start.stop > System.currentTimeMillis() && alarmManager.canScheduleExactAlarms()) {
                setupStartBroadcast(state.start.stop)
            } else {
                cancelStartBroadcast()
            }
        }
    }

    /**
     * Returns false and stores nothing when exact alarms are not allowed; otherwise it stores the
     * time from nextAlarmTime with the moment it was set, then arms the alarm.
     */
    suspend fun setHM(hours: Int, minutes: Int): Boolean {
        if (!alarmManager.canScheduleExactAlarms()) {
            return false
        }
        val alarmTime = nextAlarmTime(hours, minutes)
        dataStore.edit { prefs ->
            prefs[startAtKey] = alarmTime
            prefs[startSetAtKey] = System.currentTimeMillis()
        }
        setupStartBroadcast(alarmTime)
        return true
    }

    companion object {
        val stopAtKey = longPreferencesKey("stop_at")
        val stopSetAtKey = longPreferencesKey("stop_set_at")
        val startAtKey = longPreferencesKey("start_at")
        val startSetAtKey = longPreferencesKey("start_set_at")
    }
}
