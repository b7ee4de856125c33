/*
 * Forwards a band level and volume to the host's equalizer repository.
 */
package unnamed

internal suspend fun artworkLoadContinuation(owner: EqualizerHost, level: Int, volume: Float) {
    owner.equalizerRepository.setBandLevel(level, volume)
}
