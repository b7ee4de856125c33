/*
 * A suspend block that replaces the playlists view model's item list with the given list, in the
 * order given; the scope it receives is not used.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/** The playlists' reorder (kind 8): the list takes the order given. */
class MediaUpdateLambda(private val holder: PlaylistsViewModel, private val items: List<*>, completion: Continuation<*>?, kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.items.value = items
    }
}
