/*
 * Handles the alarm broadcast on an IO coroutine. AlarmScheduler first updates the scheduled
 * alarm. The stored settings are then read and, when they give a station, MainActivity is opened
 * with a PLAY_STATION intent carrying that station's id.
 */
package ru.evnotec.mobile.core.schedule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.evnotec.mobile.MainActivity
import unnamed.AlarmScheduler
import unnamed.JsonCodec
import unnamed.NetworkModule
import unnamed.SettingsRepository

/** The alarm: re-arms a later alarm or clears the one that rang, and opens the app on the station played last, as a PLAY_STATION intent. */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "ru.evnotec.mobile.action.ALARM") return
        // goAsync keeps the broadcast alive after onReceive returns, until finish is called in the
        // finally block.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                AlarmScheduler(context.applicationContext).update()
                // A null settings result ends the coroutine without opening the app; the finally
                // block still runs and finishes the broadcast.
                val station = SettingsRepository(context, JsonCodec(NetworkModule.json())).readSettings() ?: return@launch
                // The new-task flag is needed because the activity is started from a receiver's
                // context, not from an activity.
                context.startActivity(
                    Intent(context, MainActivity::class.java)
                        .setAction("ru.evnotec.action.PLAY_STATION")
                        .putExtra("station_id", station.id)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            } finally {
                pending.finish()
            }
        }
    }
}
