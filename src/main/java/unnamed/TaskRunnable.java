/*
 * A Runnable that does one of two jobs, fixed by which constructor was used. Kind 0 puts an
 * ApiRequest on the holder's queue. Kind 1 resumes a continuation with Unit. holder and target
 * hold different types depending on the kind.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object holder;

    public TaskRunnable(RequestQueueHolder queueHolder, ApiRequest apiRequest) {
        this.kind = 0;
        this.holder = queueHolder;
        this.target = apiRequest;
    }

    public TaskRunnable(Continuation2 continuation2, ResumableContinuation resumableContinuation) {
        this.kind = 1;
        this.target = continuation2;
        this.holder = resumableContinuation;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object sv = this.holder;
        Object tv = this.target;
        switch (kind) {
            case 0:
                RequestQueueHolder queue = (RequestQueueHolder) sv;
                try {
                    // If put is interrupted, the request is not queued, and the thread's interrupt
                    // flag is set again so code further up can still see it.
                    queue.queue.put((ApiRequest) tv);
                    break;
                }
                catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            default:
                Continuation2 target = (Continuation2) tv;
                // Resumes the continuation with Unit as its value.
                target.resumeWith((ResumableContinuation) sv, Unit.INSTANCE);
                break;
        }
    }
}
