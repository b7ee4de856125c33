// Glance stand-in: the worker that runs a widget session (SessionWorker) through the session runner, under the fields the code reads (a, j).
package androidx.glance.session

import android.content.Context
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import unnamed.sj
import unnamed.uf5
import unnamed.wf5

class SessionWorker(@JvmField val a: Context, @JvmField val session: sj) {
    @JvmField val j = uf5()

    /** Runs the session until it closes (the app's work step, TaskStepJob 3), then ends what it left running (the timer scope's end). */
    @Suppress("UNCHECKED_CAST")
    suspend fun doWork() = coroutineScope {
        (unnamed.TaskStepJob(wf5(this), this@SessionWorker, session, null, 3) as suspend () -> Any?)()
        coroutineContext.cancelChildren()
    }
}
