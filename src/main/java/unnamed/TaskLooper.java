// Runs queued tasks one at a time: a finished task's Callback posts DelayedRunnable kind 5, which clears running and starts the next one.
package unnamed;

import java.util.ArrayDeque;

public final class TaskLooper {
    /** A task run by a TaskLooper; looper is the one it reports back to when done. */
    public interface Callback {
        TaskLooper getLooper();
    }

    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public boolean running;

    public void post(Runnable task) {
        queue.add(task);
        scheduleNext();
    }

    // Starts the next queued task unless one is still running.
    public void scheduleNext() {
        if (running) {
            return;
        }
        Runnable next = queue.poll();
        if (next != null) {
            running = true;
            next.run();
        }
    }
}
