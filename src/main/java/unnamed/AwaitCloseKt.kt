/*
 * Provides awaitClose, which keeps a producer suspended until its channel closes and then runs the
 * cleanup.
 */
package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until this producer scope is closed or cancelled, then runs [block].
 */
suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
    // Only the producer's own Job may call this; any other context fails the check.
    check(currentCoroutineContext()[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        // Resumes when the channel closes; finally runs block after cancellation too.
        suspendCancellableCoroutine<Unit> { cont -> invokeOnClose { cont.resume(Unit) } }
    } finally {
        block()
    }
}
