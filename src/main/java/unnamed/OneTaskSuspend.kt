package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Runs doInBackground with the params in a child coroutine of this scope, awaits it, then hands
 * the result to onPostExecute on the main dispatcher.
 */
suspend fun CoroutineScope.oneTaskSuspend(
    task: TaskLauncher.TaskCallback,
    params: Array<out Any?>
) {
    val result = async { task.doInBackground(*params) }.await()
    withContext(Dispatchers.Main.immediate) { task.onPostExecute(result) }
}
