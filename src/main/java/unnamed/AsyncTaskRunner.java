// The AsyncTask-style task shape the screens run in a coroutine: doInBackground off the main thread, then onPostExecute on it.
package unnamed;

public final class AsyncTaskRunner {

    /** The work of a task: doInBackground off the main thread, then onPostExecute on it. */
    public interface TaskCallback {
        void onCancelled();

        Object doInBackground(Object... params);

        void onPostExecute(Object result);
    }

    private AsyncTaskRunner() {
    }
}
