// Compose stand-in: the text magnifier node's parts (update requests, the platform magnifier, a frame wait) that its update loop drives.
package unnamed

import android.view.Choreographer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** The magnifier node: requests to update come on a channel; the platform magnifier is held while shown. */
class AudioMagnifier {
    @JvmField var updateRequests: UpdateRequests? = UpdateRequests()
    @JvmField var magnifierHolder: MagnifierHolder? = null
}
class UpdateRequests {
    private val requests = Channel<Unit>(Channel.CONFLATED)

    fun request() = requests.trySend(Unit)

    suspend fun awaitNext() = requests.receive()
}
class MagnifierHolder(@JvmField val magnifier: android.widget.Magnifier)

/** The frame callback that keeps the loop in step with drawing (it needs nothing of the frame time). */
class MagnifierUpdater(kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeMillis: Long) {}
}
class KeepAlive(private val block: (Long) -> Unit, kind: Int) : (Long) -> Unit by block

/** withFrameMillis on the main thread's frame clock. */
class FrameWaiter {
    suspend fun run(onFrame: (Long) -> Unit) = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine<Unit> { frame -> Choreographer.getInstance().postFrameCallback { onFrame(it / 1_000_000); frame.resume(Unit) } }
    }
}
object ScopeRunner {
    fun on(context: CoroutineContext) = FrameWaiter()
}
