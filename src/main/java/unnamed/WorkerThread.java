// Network thread of the request queue (the renamed Volley NetworkDispatcher): performs each request, parses the response, stores it in the cache and posts the result or the failure.
package unnamed;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

/**
 * Runs until quit: it takes requests from the shared queue one at a time and hands each result or
 * error to the delivery.
 */
public final class WorkerThread extends Thread {
    public final BlockingQueue<ApiRequest> queue;
    public final HttpNetwork network;
    public final Cache cache;
    public final ResponseDelivery delivery;
    /** Set to stop the thread; DownloaderFactory sets it and interrupts. */
    public volatile boolean cancelled = false;

    public WorkerThread(BlockingQueue<ApiRequest> queue, HttpNetwork network, Cache cache, ResponseDelivery delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    /**
     * Setting the flag before interrupting lets run tell a quit apart from a stray interrupt.
     */
    public void quit() {
        cancelled = true;
        interrupt();
    }

    @Override
    public void run() {
        // Background priority keeps network work below the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                processRequest(queue.take());
            } catch (InterruptedException e) {
                // An interrupt without quit is ignored and the loop waits again; after quit the
                // interrupt flag is restored and the thread ends.
                if (cancelled) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void processRequest(ApiRequest request) {
        try {
            // A request cancelled while queued is finished with no network call and no delivery.
            if (request.isCanceled()) {
                request.finish("network-discard-cancelled");
                return;
            }
            NetworkResponse networkResponse = network.performRequest(request);
            // A 304 for a request that already got a response, such as one from the cache, is
            // finished with no second delivery.
            if (networkResponse.notModified && request.hasHadResponseDelivered()) {
                request.finish("not-modified");
                return;
            }
            LoadResult<?> result = request.parseNetworkResponse(networkResponse);
            // A response is stored only if the request is cacheable and parsing produced an entry;
            // it goes under the request's cache key.
            if (request.shouldCache() && result.cacheEntry != null) {
                cache.put(request.getCacheKey(), result.cacheEntry);
            }
            delivery.postResponse(request, result);
        } catch (FailureException e) {
            delivery.postError(request, e);
        } catch (Exception e) {
            Logger.error(e, "Unhandled exception %s", e.toString());
            delivery.postError(request, new FailureException(e));
        }
    }
}
