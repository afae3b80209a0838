// Posts parsed results and failures of requests to the main thread (the renamed Volley ExecutorDelivery).
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ResponseDelivery {
    /**
     * Every delivery is run through this executor, which queues it on the handler's thread.
     */
    private final Executor poster;

    public ResponseDelivery(final Handler handler) {
        this.poster = new Executor() {
            @Override
            public void execute(Runnable command) {
                // post only queues the runnable, so listeners run later on the handler's looper
                // thread, never inside the calling worker thread.
                handler.post(command);
            }
        };
    }

    public ResponseDelivery() {
        // With no handler given, results are delivered on the main thread.
        this(new Handler(Looper.getMainLooper()));
    }

    public void postResponse(ApiRequest<?> request, LoadResult<?> result) {
        postResponse(request, result, null);
    }

    /** Delivers the result, then runs after (may be null). */
    public void postResponse(ApiRequest<?> request, LoadResult<?> result, Runnable after) {
        // The request is marked before posting, so it already reads as delivered while the
        // runnable still waits in the handler queue.
        request.markDelivered();
        poster.execute(new Delivery(request, result, after));
    }

    public void postError(ApiRequest<?> request, FailureException error) {
        // Errors skip markDelivered and carry no follow-up runnable, so unless the request is
        // canceled first they end with finish("done").
        poster.execute(new Delivery(request, new LoadResult<>(error), null));
    }

    private static final class Delivery implements Runnable {
        private final ApiRequest request;
        private final LoadResult result;
        private final Runnable after;

        Delivery(ApiRequest<?> request, LoadResult<?> result, Runnable after) {
            this.request = request;
            this.result = result;
            this.after = after;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // Cancellation is checked on the delivery thread, so a request canceled after posting
            // gets no callback and ends as canceled-at-delivery.
            if (request.isCanceled()) {
                request.finish("canceled-at-delivery");
                return;
            }
            // A null error selects the success path; otherwise the error goes to deliverError.
            if (result.error == null) {
                request.deliverResponse(result.data);
            } else {
                request.deliverError(result.error);
            }
            // When after is given, finish is not called here, and after is the only follow-up.
            if (after != null) {
                after.run();
            } else {
                request.finish("done");
            }
        }
    }
}
