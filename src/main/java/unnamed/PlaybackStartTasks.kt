/*
 * Rebuilds a one-item queue from the saved station id, and refreshes the player UI from state
 * changes and favorite syncs.
 */
package unnamed

import kotlinx.coroutines.flow.debounce
import ru.evnotec.mobile.core.player.PlaybackService

suspend fun PlaybackService.resolveLastStation(): PlaybackQueue? {
    val stationId = settings.readSettings()
    // A missing id and an id not found in the library both go to CheckUtils.fail, followed by
    // null.
    return if (stationId != null) {
        val item = library.findItem(stationId)
        if (item != null) {
            // Start from the first item with no explicit start position
            return PlaybackQueue(listOf(item), 0, -9223372036854775807L)
        }
        CheckUtils.fail("\u0423 \u0441\u0442\u0430\u043d\u0446\u0438\u0438 \u043d\u0435\u0442 \u043f\u043e\u0442\u043e\u043a\u0430")
        null
    } else {
        CheckUtils.fail("\u041d\u0435\u0442 \u0441\u0442\u0430\u043d\u0446\u0438\u0438 \u0434\u043b\u044f \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0435\u043d\u0438\u044f")
        null
    }
}

suspend fun PlaybackService.refreshAfterDelay() {
    // A burst of state changes less than 300 ms apart triggers one refresh.
    FlowMapping(playbackState, 4).debounce(300L).collect { updatePlayerUi() }
}

suspend fun PlaybackService.syncFavoritesOnStart() {
    favorites.syncWorker.collect { updatePlayerUi() }
}
