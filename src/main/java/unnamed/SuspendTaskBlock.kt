// The coroutine body that runs a TaskLauncher.TaskListener off the main thread: onSuccess gets the
// arguments, and an exception it throws is handed to onError.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SuspendTaskBlock(private val task: TaskLauncher.TaskListener, private val args: Array<out Any?>) :
    suspend (CoroutineScope) -> Unit {
    // Callers pass a third, unused argument (the completion of the compiled lambda).
    constructor(task: TaskLauncher.TaskListener, args: Array<out Any?>, completion: Continuation<*>?) : this(task, args)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            task.onSuccess(*args)
        } catch (e: Exception) {
            task.onError(e)
        }
    }
}
