package ru.evnotec.mobile.core.schedule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.evnotec.mobile.widget.playOrResume
import ru.evnotec.mobile.widget.withPlayer
import unnamed.AlarmScheduler

/** The alarm: wakes to the last station, then re-arms a later alarm or clears the one that rang. */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "ru.evnotec.mobile.action.ALARM") return
        context.withPlayer { it.playOrResume() }
        val result = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                AlarmScheduler(context.applicationContext).update()
            } finally {
                result.finish()
            }
        }
    }
}
