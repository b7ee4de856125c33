/*
 * Saves a timer setting to DataStore: mode 0 stores the minute count in the settings repository,
 * and any other mode stores an absolute end time in the timer repository.
 */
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
                val repository = (source as SettingsViewModel).settingsRepository
                repository.dataStore.edit { prefs -> prefs[SettingsRepository.TIMER_MINUTES] = delayMinutes }
            }
            else -> {
                val repository = (source as TimerViewModel).timerRepository
                // For 5 minutes this adds 300000 ms to the current time; the Long literal keeps
                // the product in Long range.
                val endTime = delayMinutes * 60000L + System.currentTimeMillis()
                repository.dataStore.edit { prefs -> prefs[TimerRepository.TIMER_END_TIME] = endTime }
            }
        }
    }
}
