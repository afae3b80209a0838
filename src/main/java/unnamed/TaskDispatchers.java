/*
 * The coroutine dispatchers background work is launched on: io for blocking I/O (database,
 * files), background for the rest of the off-main-thread work.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class TaskDispatchers {
    public static final CoroutineDispatcher io = Dispatchers.getIO();
    public static final CoroutineDispatcher background = Dispatchers.getDefault();

    private TaskDispatchers() {
    }
}
