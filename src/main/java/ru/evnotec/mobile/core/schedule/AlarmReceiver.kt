package ru.evnotec.mobile.core.schedule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.evnotec.mobile.MainActivity
import unnamed.JsonCodec
import unnamed.NetworkModule
import unnamed.SettingsRepository

/** The alarm: opens the app on the station played last, as a PLAY_STATION intent. */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val station = SettingsRepository(context, JsonCodec(NetworkModule.json())).readSettings() ?: return@launch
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
