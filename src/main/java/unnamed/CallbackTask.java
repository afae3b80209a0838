/*
 * Runs a TaskLauncher.Action on the main thread, wherever it was launched from (actions show
 * toasts or touch views).
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class CallbackTask implements Runnable {
    public final TaskLauncher.Action action;

    public CallbackTask(TaskLauncher.Action action, Object continuation) {
        this.action = action;
    }

    @Override
    public void run() {
        final TaskLauncher.Action action = this.action;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                action.run();
            }
        });
    }
}
