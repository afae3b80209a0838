package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * This class wil run a single background operation
 */
internal class OneTaskRunner(private val task: TaskRunner.PoolTask, private val args: Array<Any>) {
    suspend operator fun invoke() {
        val copyOfArgs = args.copyOf()

        try {
            // First step on the main thread
            withContext(Dispatchers.Main.immediate) {
                OneTaskContinuation(task).invoke()
            }

            coroutineScope {
                OneTaskSuspend(task, copyOfArgs).invoke()
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main.immediate) {
                ThreadPoolErrorTask(task, e).invoke()
            }
        }
    }
}
