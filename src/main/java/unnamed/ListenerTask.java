/*
 * Runs a TaskLauncher.TaskListener on the launching dispatcher: onSuccess with the given values,
 * or onError with the exception it threw.
 */
package unnamed;

public final class ListenerTask implements Runnable {
    public final TaskLauncher.TaskListener listener;
    public final Object[] values;

    public ListenerTask(TaskLauncher.TaskListener listener, Object[] values, Object continuation) {
        this.listener = listener;
        this.values = values;
    }

    @Override
    public void run() {
        try {
            this.listener.onSuccess(this.values);
        } catch (Exception e) {
            this.listener.onError(e);
        }
    }
}
