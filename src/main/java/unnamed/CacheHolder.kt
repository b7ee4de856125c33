package unnamed

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The recordings screen's model: [c] is the storage, [state] its recordings as the list screen
 * (ScreenContentLambda kind 8) reads them; [delete] removes one (SwitchableSuspendLambda 26).
 */
class CacheHolder(@JvmField val c: RecordingsStorage) {
    @JvmField val state = c.stateFlow.map { SubtitleState(false, it as List<*>) }

    fun load() = MainScope().launch { c.loadRecordings() }

    fun delete(recording: RecordingEntry) = MainScope().launch { SwitchableSuspendLambda(this@CacheHolder, recording, 26).invoke(null) }
}
