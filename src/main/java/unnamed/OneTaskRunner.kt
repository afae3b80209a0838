package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * This class wil run a single background operation
 */
class OneTaskRunner(private val task: TaskLauncher.TaskCallback, private val args: Array<out Any?>) :
    suspend (CoroutineScope) -> Unit {
    // Callers pass a third, unused argument (the completion of the compiled lambda).
    constructor(task: TaskLauncher.TaskCallback, args: Array<out Any?>, completion: Continuation<*>?) : this(task, args)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val copyOfArgs = args.copyOf()

        try {
            // First step on the main thread
            withContext(Dispatchers.Main.immediate) {
                task.onCancelled()
            }

            coroutineScope {
                oneTaskSuspend(task, copyOfArgs)
            }
        } catch (e: Exception) {
            // The exception is handed to onPostExecute on the main thread.
            withContext(Dispatchers.Main.immediate) {
                task.onPostExecute(e)
            }
        }
    }
}
