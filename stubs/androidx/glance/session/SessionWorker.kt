// Glance stand-in: the worker that runs a widget session (SessionWorker) through the session runner, with its context and timeouts.
package androidx.glance.session

import android.content.Context
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import unnamed.GlanceSession
import unnamed.TimeoutOptions
import unnamed.TimerScope

/**
 * Unlike Glance's, this is not a WorkManager CoroutineWorker, and doWork returns no Result.
 */
class SessionWorker(@JvmField val applicationContext: Context, @JvmField val session: GlanceSession) {
    @JvmField val timeouts = TimeoutOptions()

    /** Runs the session until it closes (the app's work step, TaskStepJob 3), then ends what it left running (the timer scope's end). */
    @Suppress("UNCHECKED_CAST")
    suspend fun doWork() = coroutineScope {
        (unnamed.TaskStepJob(TimerScope(this), this@SessionWorker, session, null, 3) as suspend () -> Any?)()
        coroutineContext.cancelChildren()
    }
}
