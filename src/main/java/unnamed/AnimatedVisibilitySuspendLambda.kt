/*
 * Picks one of two suspend actions by mode: mode 0 animates the host to alpha 1 or 0 and then runs
 * the callback, while other modes report and clear a held state.
 */
package unnamed

class AnimatedVisibilitySuspendLambda(
    private val mode: Byte,
    private val host: AnimatedVisibilityHost?,
    private val enabled: Boolean,
    private val target: Any,
    private val callback: Any?,
) {
    suspend fun run() {
        when (mode.toInt()) {
            0 -> {
                val targetAlpha = if (enabled) 1f else 0f
                host!!.animate(targetAlpha, target as MutableAnimation)
                (callback as () -> Unit).invoke()
            }
            else -> {
                val state = target as MutableValue<StateValue?>
                // When no value is held, nothing is emitted or cleared.
                val value = state.value ?: return
                val event = if (enabled) ShownState(value) else HiddenState(value)
                (callback as EventSink?)?.emit(event)
                state.value = null
            }
        }
    }
}
