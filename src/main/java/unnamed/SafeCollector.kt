/*
 * Both entry points always throw NullPointerException. Before the exception propagates, collect
 * wraps the caller's coroutine context in a CollectorContinuation and releases its intercepted
 * continuation in a finally block.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

/**
 * A collector whose collection and emission always fail.
 *
 * @param T The type of the collected elements.
 */
class SafeCollector<T> : FlowCollector<T> {

    /**
     * Wraps the current coroutine context and releases it again once the collection has failed.
     */
    suspend fun collect() {
        val collector = CollectorContinuation<T>(coroutineContext)
        try {
            throw NullPointerException()
        } finally {
            collector.releaseIntercepted()
        }
    }

    override suspend fun emit(value: T) {
        throw NullPointerException()
    }
}
