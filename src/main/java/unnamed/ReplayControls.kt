/*
 * Both controls go through shift, which sets the recorder's startTime under its stateLock before
 * stopping and preparing the player; goLive passes null.
 */
package unnamed

/**
 * The replay buffer's controls behind the player screen's rewind and go-live: rewinding shifts
 * playback [STEP_MS] further back, at most to the oldest audio buffered; going live ends the
 * shift. The player opens its stream again, and the capture reads it from the shift.
 */
object ReplayControls {
    const val STEP_MS = 15_000L

    @JvmStatic fun rewind(recorder: StreamRecorder, player: Player) {
        val state = recorder.stateFlow.value as RecorderState
        // The state's position is how many milliseconds of audio are buffered.
        shift(recorder, player, minOf(state.lastFlush + STEP_MS, state.position))
    }

    @JvmStatic fun goLive(recorder: StreamRecorder, player: Player) = shift(recorder, player, null)

    private fun shift(recorder: StreamRecorder, player: Player, offsetMs: Long?) {
        synchronized(recorder.stateLock) { recorder.startTime = offsetMs }
        player.stop()
        player.prepare()
    }
}
