/*
 * Exposes the sleep timer and alarm schedule for the panel, along with the last-played station and
 * the panel's actions. Each action starts a coroutine in the view model's scope and hands off to
 * the AlarmScheduler. The schedule is the scheduler's own StateFlow. The station is the settings
 * flow turned into a StateFlow.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The sleep-timer and alarm panel's view model: the schedule, the station the alarm plays, and the panel's actions. */
class SleepTimerViewModel(@JvmField val scheduler: AlarmScheduler, settings: SettingsRepository) : ViewModel() {
    @JvmField val schedule: StateFlow<ScheduleState> = scheduler.scheduleState
    /**
     * Eagerly starts collecting as soon as the view model exists, so the value is null until the
     * settings flow emits its first station.
     */
    @JvmField val mediaItem: StateFlow<Station?> = settings.lastStationFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Runs a suspend block (a (scope, continuation) lambda) in the view model's scope. */
    fun dispatch(block: (Any?, Any?) -> Any?) = launch { suspendCoroutineUninterceptedOrReturn<Any?> { block.invoke(this, it) } }

    fun sleepIn(minutes: Int) = dispatch(SleepTimerLambda(this, minutes, null, 1))

    fun sleepAt(hours: Int, minutes: Int) = launch { scheduler.sleepUntil(nextAlarmTime(hours, minutes)) }

    fun clearSleep() = launch { scheduler.cancelAlarm() }

    fun clearAlarm() = launch { scheduler.clearAlarm() }

    /** Sets the alarm to the next [hours]:[minutes]. */
    fun alarmAt(hours: Int, minutes: Int) = launch { scheduler.setHM(hours, minutes) }

    /**
     * The coroutines run in viewModelScope, so they are cancelled when the view model is cleared.
     */
    private fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(block = block)
}
