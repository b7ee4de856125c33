package unnamed

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel

internal class DelayedRequest(
    private val mode: Byte,
    private val source: ViewModel,
    private val delayMinutes: Int,
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        when (mode.toInt()) {
            0 -> {
                // Mode 0 needs a SettingsViewModel source and stores only the minutes.
                val b = (source as SettingsViewModel).settingsRepository
                b.dataStore.edit { prefs -> prefs[SettingsRepository.TIMER_MINUTES] = delayMinutes }
            }
            else -> {
                val b = (source as TimerViewModel).timerRepository
                // This stores an absolute end time in epoch milliseconds; 15 minutes gives now +
                // 900000.
                val l = delayMinutes * 60000L + System.currentTimeMillis()
                b.dataStore.edit { prefs -> prefs[TimerRepository.TIMER_END_TIME] = l }
            }
        }
    }
}
