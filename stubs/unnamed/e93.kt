// Stand-in: the R8 helper holder e93 (o = DataStore's Preferences edit, b = a packed TextRange, e = animate with its defaults).
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlin.coroutines.Continuation

object e93 {
    /** TextRange(start, end), packed: start in the high 32 bits, end in the low. */
    @JvmStatic fun b(start: Int, end: Int) = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)

    @Suppress("UNCHECKED_CAST")
    suspend fun o(store: DataStore<Preferences>, transform: Any) = store.edit(transform as suspend (MutablePreferences) -> kotlin.Unit)

    /** animate(initial, target, spec = default, block) called with its continuation; [mask] marks the defaults taken. */
    @JvmStatic fun e(initial: Float, target: Float, spec: Any?, block: (Float, Float) -> Unit, continuation: Continuation<Any?>, mask: Int): Any? =
        callSuspend(continuation) { animateBetween(initial, target, 0f, spec) { block(it, 0f) } }
}
