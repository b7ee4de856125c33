/*
 * Reacts to connectivity events: ordinal 0 cancels the scope, ordinal 4 rechecks the network, and
 * other ordinals do nothing. The flag holder keeps the last settings value seen, so a check can be
 * skipped while the flow already reports enabled.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

class ConnectivityCheckSuspendLambda(
    private val manager: ConnectivityChecker,
    private val settings: SettingsHolder,
    private val flag: FlagHolder,
    private val enabledFlow: MutableStateFlow<Boolean>,
    private val appContext: Context,
    private val provider: ConnectivityProvider,
    private val timeoutHandler: TimeoutHandler,
    private val timeout: TimeoutHolder,
    private val scope: CoroutineScope,
) {
    suspend fun run(event: ConnectivityEvent) {
        when (event.ordinal) {
            0 -> scope.cancel()
            4 -> {
                // The network is not queried when settings has not moved past the stored flag and
                // the flow is already true.
                if (settings.value <= flag.value && enabledFlow.value) {
                    flag.value = settings.value
                    return
                }
                val network = provider.get()
                val actual = manager.isConnected(appContext, network)
                if (!enabledFlow.value && actual) {
                    enabledFlow.emit(true)
                    timeoutHandler.update(timeout.value)
                }
                flag.value = settings.value
            }
        }
    }
}
