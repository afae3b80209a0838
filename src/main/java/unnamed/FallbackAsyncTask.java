/*
 * Starts the task on AsyncTask's shared thread pool and, if that start throws, logs a warning and
 * retries it with plain execute.
 */
package unnamed;

import android.os.AsyncTask;

public abstract class FallbackAsyncTask<Params, Progress, Result>
 extends AsyncTask<Params, Progress, Result> {

    public final void executeOnPool(Params... params) {
        try {
            executeOnExecutor(THREAD_POOL_EXECUTOR, params);
        } catch (Exception e) {
            ApiConfig.logWarning("Caught Exception in AsyncTask: " + e.getMessage());
            execute(params);
        }
    }
}
