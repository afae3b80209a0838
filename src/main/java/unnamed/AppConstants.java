/*
 * Holds the process-wide coroutine dispatchers as constants: fallbackTheme is the default
 * dispatcher (Dispatchers.Default) and defaultStyle the IO dispatcher (Dispatchers.IO), which
 * background tasks are launched on.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class AppConstants {
    public static final CoroutineDispatcher fallbackTheme = Dispatchers.getDefault();
    public static final CoroutineDispatcher defaultStyle;

    static {
        defaultStyle = Dispatchers.getIO();
    }
}
