// Cache thread of the request queue (the renamed Volley CacheDispatcher): serves a request from the cache when its entry is fresh, else passes it to the network queue.
package unnamed;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

/**
 * A request taken from source is finished if canceled, sent to networkQueue on a miss, an expiry
 * or a parse error, or otherwise answered from the cache entry.
 */
public final class ReaderThread extends Thread {
    public final BlockingQueue<ApiRequest> source;
    public final BlockingQueue<ApiRequest> networkQueue;
    public final Cache cache;
    public final ResponseDelivery delivery;
    /** Set to stop the thread; DownloaderFactory sets it and interrupts. */
    public volatile boolean cancelled = false;

    public ReaderThread(BlockingQueue<ApiRequest> source, BlockingQueue<ApiRequest> networkQueue, Cache cache, ResponseDelivery delivery) {
        this.source = source;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    /**
     * cancelled is set before interrupt: the interrupt wakes take(), and run exits only if it then
     * sees cancelled true.
     */
    public void quit() {
        cancelled = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // initialize runs on this thread before the first take, so no cache read below comes
        // before it.
        cache.initialize();
        while (true) {
            try {
                processRequest(source.take());
            } catch (InterruptedException e) {
                // An interrupt without quit is ignored, and the loop takes the next request.
                if (cancelled) {
                    // Restores the interrupt flag that the exception cleared before the thread
                    // ends.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void processRequest(final ApiRequest request) throws InterruptedException {
        if (request.isCanceled()) {
            request.finish("cache-discard-canceled");
            return;
        }
        Cache.CacheEntry entry = cache.get(request.getCacheKey());
        if (entry == null || entry.isExpired()) {
            // Keeps the expired entry, or null on a miss, on the request for the network side.
            request.setCacheEntry(entry);
            networkQueue.put(request);
            return;
        }
        // Cached bytes are parsed as a 200 response; absent headers become an empty list so the
        // parser never gets null headers.
        LoadResult<?> result = request.parseNetworkResponse(new NetworkResponse(200, entry.data, false, entry.allHeaders != null ? entry.allHeaders : new java.util.ArrayList()));
        if (result.error != null) {
            // An entry that fails to parse is dropped with full expiry and fetched again.
            cache.invalidate(request.getCacheKey(), true);
            request.setCacheEntry(null);
            networkQueue.put(request);
            return;
        }
        if (!entry.refreshNeeded()) {
            delivery.postResponse(request, result);
        } else {
            // Served now and fetched again in the background.
            request.setCacheEntry(entry);
            final RequestQueueHolder holder = new RequestQueueHolder(networkQueue);
            delivery.postResponse(request, result, new Runnable() {
                @Override
                public void run() {
                    try {
                        holder.queue.put(request);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            });
        }
    }
}
