package unnamed

import java.time.ZonedDateTime

/** A scheduled span: [start] is when it was set, [stop] when it ends (the alarm's or the sleep timer's time). */
open class TimerRange(@JvmField val stop: Long, @JvmField val start: Long) {
    override fun equals(other: Any?) = other is TimerRange && other.stop == stop && other.start == start

    override fun hashCode() = stop.hashCode() * 31 + start.hashCode()

    override fun toString() = "ScheduleTime(stop=$stop, start=$start)"
}

class ScheduleTime(stop: Long, start: Long) : TimerRange(stop, start)

typealias TimeRange = ScheduleTime

/** The next time the clock shows [hours]:[minutes], today or tomorrow, in epoch milliseconds. */
fun nextAlarmTime(hours: Int, minutes: Int): Long {
    val now = ZonedDateTime.now()
    val time = now.withHour(hours).withMinute(minutes).withSecond(0).withNano(0)
    return (if (time.isAfter(now)) time else time.plusDays(1)).toInstant().toEpochMilli()
}
