package unnamed

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.lifecycle.ViewModel

/** The settings screen's view model. */
class SettingsViewModel(@JvmField val settingsRepository: SettingsRepository) : ViewModel()

/** The timer's length in minutes that the settings keep. */
val SettingsRepository.Companion.TIMER_MINUTES get() = intPreferencesKey("timer_minutes")
