/*
 * Models start-and-stop timer pairs and finds the next clock time for an alarm. TimeRange swaps
 * its arguments so that the fire time lands in stop and the set time in start.
 */
package unnamed

import java.util.Calendar

/** A sleep timer or alarm: from [start], when it was set, to [stop], when it fires. */
open class TimerRange(@JvmField val start: Long, @JvmField val stop: Long)
open class ScheduleTime(start: Long, stop: Long) : TimerRange(start, stop)

/** The schedule's stored pair: the time it fires, then the time it was set. */
class TimeRange(at: Long, setAt: Long) : ScheduleTime(setAt, at)

/** The next time the clock shows [hours]:[minutes], today or tomorrow. */
fun nextAlarmTime(hours: Int, minutes: Int): Long {
    val time = Calendar.getInstance()
    val now = time.timeInMillis
    time.set(Calendar.HOUR_OF_DAY, hours)
    time.set(Calendar.MINUTE, minutes)
    time.set(Calendar.SECOND, 0)
    time.set(Calendar.MILLISECOND, 0)
    /**
     * An equal time counts as passed: asked at exactly 07:00 for 7:00, the function returns 07:00
     * tomorrow.
     */
    if (time.timeInMillis <= now) time.add(Calendar.DAY_OF_MONTH, 1)
    return time.timeInMillis
}
