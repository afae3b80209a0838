/*
 * Builds a request queue from a disk cache and an HTTP network, then swaps any threads already on
 * the queue for freshly started ones. Existing reader and worker threads are flagged cancelled and
 * interrupted first. New ones are then created over the same cache, lock and config, and the queue
 * is returned with all of them running.
 */
package unnamed;

import android.content.Context;

/**
 * RequestQueue的构造工厂类
 */
public final class DownloaderFactory {

    /**
     * 最主要用于创建RequestQueue，并启动队列中的各个任务类
     */
    public static RequestQueue createDownloader(Context context, HttpStack.Base cacheOptions) {
        // A null stack falls back to a UrlConnectionStack.
        HttpNetwork cache = cacheOptions != null ? new HttpNetwork(cacheOptions) : new HttpNetwork(new UrlConnectionStack());
        Context appContext = context.getApplicationContext();
        // The holder is built on the application context rather than the context passed in.
        CallbackHolder holder = new CallbackHolder(appContext);
        RequestQueue queue = new RequestQueue(new DiskCache(holder), cache);
        // 先停止已有的ReaderThread
        ReaderThread reader = queue.reader;
        if (reader != null) {
            reader.cancelled = true;
            reader.interrupt();
        }
        // 再停止已有的WorkerThread
        WorkerThread[] workers = queue.workers;
        for (WorkerThread worker1 : workers) {
            if (worker1 != null) {
                worker1.cancelled = true;
                worker1.interrupt();
            }
        }
        // 重新创建并启动ReaderThread和WorkerThread
        ReaderThread worker3 = new ReaderThread(queue.source, queue.cache, queue.lock, queue.config);
        queue.reader = worker3;
        worker3.start();

        for (int k = 0; k < queue.workers.length; ++k) {
            WorkerThread worker2 = new WorkerThread(queue.cache, queue.pool, queue.lock, queue.config);
            queue.workers[k] = worker2;
            worker2.start();
        }
        return queue;
    }
}
