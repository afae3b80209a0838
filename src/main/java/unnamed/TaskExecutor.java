/*
 * Executor whose mode chooses the target. Mode 0 goes to ArchTaskExecutor.a, mode 1 goes to
 * ArchTaskExecutor.b, and any other value runs the task at once on the calling thread.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    public final int mode;

    public TaskExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ArchTaskExecutor.a(runnable);
                break;
            case 1:
                ArchTaskExecutor.b(runnable);
                break;
            default:
                runnable.run();
                break;
        }
    }
}
