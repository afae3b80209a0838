/*
 * Runs a PartDownloadTask's work in a fresh coroutine scope with a copy of its arguments, passing
 * any exception to a failure continuation on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/** 在新的协程作用域中执行任务；出现异常时切换到主线程交由失败回调处理。 */
suspend fun PartDownloadTask.doMoreTasks(vararg args: Any?) {
    val params: Array<Any?> = arrayOf(*args)

    try {
        coroutineScope { async { onSuccess(*params) }.await() }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { onError(e) }
    }
}
