/*
 * Builds a channel flow from a producer block and requires that the channel is closed once the
 * block returns. create rebuilds this same class with a new context, capacity or overflow policy,
 * so the check survives fusion. collectTo runs the block through the parent class before it checks
 * the channel.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

/**
 * Implementation class for [callbackFlow] builder.
 */
@OptIn(InternalCoroutinesApi::class)
private class CallbackFlowProducer<T>(
    private val flow: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int, onBufferOverflow: BufferOverflow
) : ChannelFlowBuilder<T>(flow, context, capacity, onBufferOverflow) {

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        CallbackFlowProducer(flow, context, capacity, onBufferOverflow)

    public override suspend fun collectTo(scope: ProducerScope<T>) {
        super.collectTo(scope)
        // awaitClose returns only after the channel closes, so a channel still open here means the
        // block ended without it, and error throws IllegalStateException.
        if(!scope.isClosedForSend) error(
            "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details.",
        )
    }
}
