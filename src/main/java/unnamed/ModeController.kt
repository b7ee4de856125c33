/*
 * Settings writes run on settingsScope, one process-wide scope on the IO dispatcher whose
 * SupervisorJob keeps a failed write from cancelling the others; no screen's lifecycle ends it.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private val settingsScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/** The settings' setters, which DispatchFunction kinds 13 to 17 call: each runs its write in the background. */
interface ModeController {
    fun dispatch(block: Any) = CoroutineBuilders.launch(settingsScope, null, block, 3)
}

/** Stores a settings switch (kind 0 animated artwork, 1 its Wi-Fi-only limit, 2 Apple Music, 3 dynamic colour, 4 the replay buffer). */
class ModeToggleLambda(private val controller: ModeController, private val value: Boolean, completion: Continuation<*>?, private val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The kind picks the key, and any kind other than 0 to 3, negative ones included, selects
        // the replay-buffer key; the flag is stored as the text "true" or "false".
        val key = when (kind.toInt()) {
            0 -> SettingsRepository.AnimatedArtworkKey
            1 -> SettingsRepository.AnimatedArtworkWifiOnlyKey
            2 -> SettingsRepository.AppleMusicKey
            3 -> SettingsRepository.DynamicColorKey
            else -> SettingsRepository.ReplayBufferKey
        }
        (controller as Preferences).dataStore.edit { it[key] = value.toString() }
    }
}
