/*
 * Asks the owner's prefetcher to fetch the given position and suspends until that returns.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class PrefetchSuspendLambda(
    private val owner: PrefetchOwner,
    private val position: Int,
) {
    suspend fun run(scope: CoroutineScope) {
        owner.prefetcher.fetch(position)
    }
}
