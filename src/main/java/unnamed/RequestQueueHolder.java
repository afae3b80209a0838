// Holds the network queue that a request is put back on (see TaskRunnable kind 0).
package unnamed;

import java.util.concurrent.BlockingQueue;

public final class RequestQueueHolder {
    public final BlockingQueue<ApiRequest> queue;

    public RequestQueueHolder(BlockingQueue<ApiRequest> queue) {
        this.queue = queue;
    }
}
