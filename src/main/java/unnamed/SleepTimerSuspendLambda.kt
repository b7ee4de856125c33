/*
 * Waits until ten seconds before the deadline, fades playback out in 20 steps and pauses it. It
 * then cancels the scheduler's alarm.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.evnotec.mobile.core.player.PlaybackService

class SleepTimerSuspendLambda(
    private val target: PlaybackTarget,
    private val service: PlaybackService,
) {
    suspend fun run(deadline: Long?) {
        val end = deadline ?: return
        var remaining = end - System.currentTimeMillis()
        if (remaining > 0) {
            // With 25,000 ms left, this waits 15,000 ms. With under 10 s left, fading starts at
            // once.
            val preFade = (remaining - 10_000L).coerceAtLeast(0L)
            delay(preFade)
            try {
                val steps = 20
                repeat(steps) {
                    val factor = 1f - ((it + 1).toFloat() / steps)
                    target.progress(factor)
                    delay(10_000L / steps)
                }
                target.setPlaying(false)
            } finally {
                // Restores full progress even if the fade is cancelled.
                target.progress(1f)
            }
        }
        // This is also reached when the deadline has already passed. A null deadline returns
        // before this point.
        val scheduler = service.scheduler
        scheduler.cancelAlarm()
    }
}
