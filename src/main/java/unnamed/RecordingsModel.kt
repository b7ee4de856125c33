/*
 * Wraps a RecordingsStorage for the recordings screen. state turns every stored list into a
 * SubtitleState that is not loading. load and delete each launch on a new MainScope, and delete
 * runs SwitchableSuspendLambda kind 26.
 */
package unnamed

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The recordings screen's model: [storage] is the storage, [state] its recordings as the list screen
 * (ScreenContentLambda kind 8) reads them; [delete] removes one (SwitchableSuspendLambda 26).
 */
class RecordingsModel(@JvmField val storage: RecordingsStorage) {
    @JvmField val state = storage.stateFlow.map { SubtitleState(false, it as List<*>) }

    fun load() = MainScope().launch { storage.loadRecordings() }

    fun delete(recording: RecordingEntry) = MainScope().launch { SwitchableSuspendLambda(this@RecordingsModel, recording, 26).invoke(null) }
}
