package unnamed

import kotlinx.coroutines.delay

internal class MainThreadDelayTask(
    private val state: TaskLauncher.Action
) {

    suspend operator fun invoke() {
        delay(0)

        /*Execute task on main thread*/
        state.run()
    }
}
