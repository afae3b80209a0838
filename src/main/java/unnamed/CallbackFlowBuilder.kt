/*
 * Builds a channel-backed flow whose producer block must close its channel before it returns. When
 * context, capacity or overflow settings change, create rebuilds the builder with the same block.
 * collectTo runs the block on the producer scope and then checks the channel.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class CallbackFlowBuilder<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowBuilder<T>(block, context, capacity, onBufferOverflow) {
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        CallbackFlowBuilder(block, context, capacity, onBufferOverflow)

    override suspend fun collectTo(scope: ProducerScope<T>) {
        block.invoke(scope)
        // If the block returned while the channel is still open for sending, collection fails with
        // an IllegalStateException that tells the caller to end with awaitClose.
        if(!scope.isClosedForSend)
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n"
                        + "Otherwise, a callback/listener may leak in case of external cancellation.\n"
                        + "See callbackFlow API documentation for the details."
            )
    }
}
