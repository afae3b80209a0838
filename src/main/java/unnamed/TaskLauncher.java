/*
 * Starts a TaskCallback as a one-shot job: each helper copies the caller's arguments, wraps them
 * with the callback in a OneTaskRunner and hands it to SessionHolder.launch on
 * ApplicationScope.INSTANCE. The two helpers differ only in the context object they pass,
 * AppConstants.defaultStyle versus AppConstants.fallbackTheme.
 */
package unnamed;

import java.util.Arrays;

public final class TaskLauncher {
    public interface Action {
        void run();
    }

    public interface TaskCallback {
        Object doInBackground(Object... objArr);

        void onCancelled();

        void onPostExecute(Object obj);
    }

    public interface TaskListener {
        void onError(Exception exc);

        void onSuccess(Object... objArr);
    }

    public static void runOnMain(TaskCallback taskCallback, Object... objArr) {
        DefaultStyle defaultStyle = AppConstants.defaultStyle;
        // Arrays.copyOf detaches the parameters from the caller's array, so changing that array
        // after the call does not alter what the task receives.
        Object[] copyOf = Arrays.copyOf(objArr, objArr.length);
        Object[] params = Arrays.copyOf(copyOf, copyOf.length);
        OneTaskRunner runner = new OneTaskRunner(taskCallback, params, null);
        SessionHolder.launch(ApplicationScope.INSTANCE, defaultStyle, runner, 2);
    }

    public static void runOnIo(TaskCallback taskCallback, Object... objArr) {
        DefaultDispatcher defaultDispatcher = AppConstants.fallbackTheme;
        Object[] copyOf = Arrays.copyOf(objArr, objArr.length);
        Object[] params = Arrays.copyOf(copyOf, copyOf.length);
        OneTaskRunner runner = new OneTaskRunner(taskCallback, params, null);
        SessionHolder.launch(ApplicationScope.INSTANCE, defaultDispatcher, runner, 2);
    }
}
