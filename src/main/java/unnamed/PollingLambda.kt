/*
 * Reads names from a metadata source without end and hands each to the track loader, retrying
 * after a pause when a read fails.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

/** Feeds the loader each name the source gives; a failed read is retried after a poll interval. */
class PollingLambda(private val source: MetadataSource, private val loader: TrackMetadataLoader, completion: Continuation<*>?, kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val name = try {
                source.next()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                delay(HttpMetadataSource.POLL_MILLIS)
                continue
            }
            loader.updateTrackInfo(name)
        }
    }
}
