/*
 * Mode 0 hands the argument to the widget's bundle handler, and any other mode hands it to the
 * string handler. An argument of the other type fails the cast.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope

class SavedStateSuspendLambda(
    private val mode: Byte,
    private val widget: GlanceWidget,
    private val context: Context,
    private val requestId: Int,
    private val argument: Any,
) {
    suspend fun run(scope: CoroutineScope) {
        when (mode.toInt()) {
            0 -> widget.handleBundle(scope, context, requestId, argument as Bundle)
            else -> widget.handleString(scope, context, requestId, argument as String)
        }
    }
}
