// Stand-in: the update a tracker launches (kind 25): its list becomes the one given.
package unnamed

import kotlinx.coroutines.CoroutineScope

class UpdateLambda(private val tracker: Tracker, private val items: List<*>, completion: Continuation<*>?, kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tracker.items.value = items
    }
}
