// Glance stand-in: the worker that runs a widget session (SessionWorker) through the session runner, under the fields the code reads (a, j).
package androidx.glance.session

import android.content.Context
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import unnamed.MiscUtils
import unnamed.a64
import unnamed.sj
import unnamed.uf5
import unnamed.wf5

class SessionWorker(@JvmField val a: Context, @JvmField val session: sj) {
    @JvmField val j = uf5()

    /** Runs the session until it closes, then ends what it left running (the timer scope's end). */
    suspend fun doWork() = coroutineScope {
        MiscUtils.runConcurrently(wf5(this), a, session, j, unnamed.TaskStepCallback(this@SessionWorker))
        coroutineContext.cancelChildren()
    }
}
