// Coroutine and RenderScript stand-in: the conflated frame channel BlurRenderer signals and the listener that signals it.
package unnamed

import android.renderscript.Allocation
import kotlinx.coroutines.channels.Channel

/** A real channel under the name the renderer holds it by. */
class EventChannel(channel: Channel<Any?>) : Channel<Any?> by channel

/** Channel(capacity) with the default overflow and no undelivered-element handler (mask 6). */
object ChannelFactory {
    @JvmStatic fun create(capacity: Int, mask: Int, onUndelivered: ((Any?) -> Unit)?) = EventChannel(Channel(capacity, onUndeliveredElement = onUndelivered))
}

/** A new input frame: marks it and wakes the renderer's channel. */
class FrameListener(private val renderer: BlurRenderer) : Allocation.OnBufferAvailableListener {
    override fun onBufferAvailable(allocation: Allocation) {
        renderer.frameAvailable = true
        renderer.frameChannel.trySend(Unit)
    }
}
