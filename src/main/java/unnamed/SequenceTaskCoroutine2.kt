/*
 * Runs a TaskListener's onSuccess with the given arguments inside an async block on the scope, and
 * suspends until it completes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun runSequenceTask(
    coroutineScope: CoroutineScope,
    task: TaskLauncher.TaskListener,
    moreParams: Array<out Any?>
) {
    val deferred = coroutineScope.async {
        return@async task.onSuccess(*moreParams)
    }

    return deferred.await()
}
