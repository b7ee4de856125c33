/*
 * The timer's view model holds a TimerRepository. That repository takes the context's timerStore
 * once, at construction.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.lifecycle.ViewModel

/** A countdown timer's view model; its end time is kept by [timerRepository]. */
class TimerViewModel(@JvmField val timerRepository: TimerRepository) : ViewModel()

/** The countdown's end time, in epoch milliseconds, in the timer store. */
class TimerRepository(context: Context) {
    val dataStore = context.timerStore

    companion object {
        /**
         * A single companion key, so every TimerRepository reads and writes the same stored entry.
         */
        val TIMER_END_TIME = longPreferencesKey("timer_end_time")
    }
}
