package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MainThreadTask(private val callback: TaskLauncher.Action) {

    /**
     * Switches to the main thread and runs the callback there.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.Main.immediate) {
            MainThreadDelayTask(callback).invoke()
        }
    }
}
