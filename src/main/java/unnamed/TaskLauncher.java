/*
 * Starts a TaskCallback as a one-shot job: each helper copies the caller's arguments, wraps them
 * with the callback in a OneTaskRunner and hands it to SessionHolder.launch on GlobalScope. The
 * two helpers differ only in the dispatcher they pass, Dispatchers.IO versus Dispatchers.Default.
 */
package unnamed;

import java.util.Arrays;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

public final class TaskLauncher {
    public interface Action {
        void run();
    }

    public interface TaskCallback {
        Object doInBackground(Object... params);

        void onCancelled();

        void onPostExecute(Object result);
    }

    public interface TaskListener {
        void onError(Exception exc);

        void onSuccess(Object... results);
    }

    public static void runOnIoDispatcher(TaskCallback taskCallback, Object... args) {
        // The shrunk constant named here was the IO dispatcher; doInBackground runs on it and the
        // two callbacks on the main thread.
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        // Arrays.copyOf detaches the parameters from the caller's array, so changing that array
        // after the call does not alter what the task receives.
        Object[] copyOf = Arrays.copyOf(args, args.length);
        Object[] params = Arrays.copyOf(copyOf, copyOf.length);
        OneTaskRunner runner = new OneTaskRunner(taskCallback, params, null);
        SessionHolder.launch(GlobalScope.INSTANCE, ioDispatcher, runner, 2);
    }

    public static void runOnDefaultDispatcher(TaskCallback taskCallback, Object... args) {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        Object[] copyOf = Arrays.copyOf(args, args.length);
        Object[] params = Arrays.copyOf(copyOf, copyOf.length);
        OneTaskRunner runner = new OneTaskRunner(taskCallback, params, null);
        SessionHolder.launch(GlobalScope.INSTANCE, defaultDispatcher, runner, 2);
    }

    /** launch(scope, context, block, defaultsMask) as kotlinx BuildersKt.launch. */
    public static Job launch(Object scope, Object context, Object block, int mask) {
        return SessionHolder.launch(scope, context, block, mask);
    }
}
