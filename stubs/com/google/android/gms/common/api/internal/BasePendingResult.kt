// Play services stand-in: a pending result that holds its result once set and tells its listeners.
package com.google.android.gms.common.api.internal

import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status

abstract class BasePendingResult {
    private val listeners = ArrayList<(Status) -> Unit>()

    /** The result, once set; null while pending. */
    var result: Result? = null
        private set

    /** The result a failure with [status] gives. */
    abstract fun createFailedResult(status: Status): Result

    @Synchronized fun setResult(result: Result) {
        // A second result is silently ignored here, while Play services' BasePendingResult rejects
        // it with IllegalStateException.
        if (this.result != null) return
        this.result = result
        listeners.forEach { it(result.getStatus()) }
        listeners.clear()
    }

    fun forceFailure(status: Status) = setResult(createFailedResult(status))

    @Synchronized fun addStatusListener(listener: (Status) -> Unit) {
        result?.let { listener(it.getStatus()) } ?: listeners.add(listener)
    }
}
