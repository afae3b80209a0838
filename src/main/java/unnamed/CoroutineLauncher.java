/*
 * Launches a block (a coroutine body or a Runnable such as ListenerTask / CallbackTask) in a scope
 * on a dispatcher; the same as SessionHolder.launch, under the name some callers use.
 */
package unnamed;

import kotlinx.coroutines.Job;

public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    public static Job launch(Object scope, Object context, Object block, int mask) {
        return SessionHolder.launch(scope, context, block, mask);
    }
}
