/*
 * Runs a task sequence. The listener's onSuccess runs with the copied items in a child coroutine
 * of the launching scope, and any exception is reported to the listener's onError on the main
 * thread.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import unnamed.TaskLauncher.TaskListener

class TaskSequenceContinuation(private val listener: TaskListener, private val items: Array<out Any?>) :
    suspend (CoroutineScope) -> Unit {
    // Callers pass a third, unused argument (the completion of the compiled lambda).
    constructor(listener: TaskListener, items: Array<out Any?>, completion: Continuation<*>?) : this(listener, items)

    override suspend fun invoke(scope: CoroutineScope) = doTaskSequence(listener, items)
}

suspend fun doTaskSequence(listener: TaskListener, items: Array<out Any?>) {
    // Copied so that later changes to the caller's array do not reach the task.
    val params = items.copyOf()
    try {
        coroutineScope { async { listener.onSuccess(*params) }.await() }
    } catch (e: Exception) {
        withContext(Dispatchers.Main.immediate) { listener.onError(e) }
    }
}
