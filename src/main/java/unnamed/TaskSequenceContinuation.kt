/*
 * Runs a task sequence. The listener's sequence step runs on the main thread, then doPartialTask
 * runs with the copied items, and any exception is reported to ErrorCoroutine on the main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import unnamed.KotlinThreadPool.TaskListener

suspend fun doTaskSequence(listener: TaskListener, items: Array<out Any?>) {
    // Copied so that later changes to the caller's array do not reach doPartialTask.
    val params = items.copyOf()
    try {
        withContext(Dispatchers.Main.immediate) { SequenceTaskCoroutine(listener).run() }

        coroutineScope { doPartialTask(listener, params) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main.immediate) { ErrorCoroutine(listener, e).run() }
    }
}
