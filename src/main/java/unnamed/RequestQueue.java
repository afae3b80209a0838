// Queue of HTTP requests (the renamed Volley RequestQueue): add puts a request on the cache queue (source) or the network queue (cache), read by one ReaderThread and four WorkerThreads that DownloaderFactory starts.
package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue {
    public static final int DEFAULT_THREAD_POOL_SIZE = 4;

    private final AtomicInteger sequenceGenerator = new AtomicInteger();
    /** Every request added and not yet finished; lock it to iterate. */
    public final Set<ApiRequest> currentRequests = new HashSet<>();
    /** Requests that look in the cache first. */
    public final PriorityBlockingQueue<ApiRequest> source = new PriorityBlockingQueue<>();
    /** Requests that go to the network. */
    public final PriorityBlockingQueue<ApiRequest> cache = new PriorityBlockingQueue<>();
    /** The response cache. */
    public final Cache lock;
    /** Performs the HTTP exchanges. */
    public final HttpNetwork pool;
    /** Posts results to the main thread. */
    public final ResponseDelivery config;
    public ReaderThread reader;
    public final WorkerThread[] workers;

    public RequestQueue(Cache cache, HttpNetwork network, int threadPoolSize, ResponseDelivery delivery) {
        this.lock = cache;
        this.pool = network;
        this.workers = new WorkerThread[threadPoolSize];
        this.config = delivery;
    }

    public RequestQueue(Cache cache, HttpNetwork network) {
        this(cache, network, DEFAULT_THREAD_POOL_SIZE, new ResponseDelivery());
    }

    /** Starts the threads (stopping any running ones first). */
    public void start() {
        stop();
        reader = new ReaderThread(source, cache, lock, config);
        reader.start();
        for (int i = 0; i < workers.length; i++) {
            WorkerThread worker = new WorkerThread(cache, pool, lock, config);
            workers[i] = worker;
            worker.start();
        }
    }

    public void stop() {
        if (reader != null) {
            reader.quit();
        }
        for (WorkerThread worker : workers) {
            if (worker != null) {
                worker.quit();
            }
        }
    }

    public int getSequenceNumber() {
        return sequenceGenerator.incrementAndGet();
    }

    public <T> ApiRequest<T> add(ApiRequest<T> request) {
        request.setRequestQueue(this);
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        request.setSequence(getSequenceNumber());
        if (!request.shouldCache()) {
            cache.add(request);
        } else {
            source.add(request);
        }
        return request;
    }

    /** Cancels every request whose tag equals tag. */
    public void cancelAll(Object tag) {
        synchronized (currentRequests) {
            for (ApiRequest request : currentRequests) {
                if (request.getTag() == tag || (tag != null && tag.equals(request.getTag()))) {
                    request.cancel();
                }
            }
        }
    }

    void finish(ApiRequest<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }
}
