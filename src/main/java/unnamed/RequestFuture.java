/*
 * Lets a caller block until an image load finishes by acting as both the load's target and its
 * listener. onResourceReady or onLoadFailed sets a flag under this object's monitor and calls
 * notifyAll, which wakes awaitResult; cancel does the same with its own flag. get and get with a
 * timeout both go through awaitResult, which reports cancellation first, then failure, then the
 * result.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class RequestFuture<R> implements Future, ImageTarget, LoadListener<R> {
    /**
     * Once any of the three flags is set, isDone is true; they are only read and written while
     * holding this object's monitor.
     */
    public boolean cancelledFlag;
    public final int height;
    public ImageResult exception;
    public boolean failedFlag;
    public Request3 request;
    public R result;
    public boolean resultReady;
    /**
     * The size is fixed at construction and given to the callback at once in getSize.
     */
    public final int width;

    public RequestFuture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public synchronized Request3 getRequest() {
        return this.request;
    }

    @Override
    public void getSize(SizeCallback callback) {
        callback.onSizeReady(this.width, this.height);
    }

    /**
     * A null argument waits with no deadline. A positive one waits until the deadline, recomputing
     * the time left after each wake; for example, 500 ms starting at 1000 gives a deadline of
     * 1500, and a wake at 1200 waits another 300. Zero or a negative value does not wait and
     * throws TimeoutException if nothing has finished.
     */
    public synchronized R awaitResult(Long l) throws InterruptedException, ExecutionException, TimeoutException {
        // Unless the load is already done, the caller must be on a background thread, or the call is refused.
        if (!isDone() && !com.bumptech.glide.util.Util.isOnBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
        // Cancellation wins over failure, and failure wins over a result, both here and after the
        // wait.
        if (this.cancelledFlag) {
            throw new CancellationException();
        } else if (this.failedFlag) {
            throw new ExecutionException(this.exception);
        } else if (this.resultReady) {
            return this.result;
        } else {
            if (l == null) {
                wait(0L);
            } else if (l.longValue() > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                long longValue = l.longValue() + currentTimeMillis;
                while (!isDone() && currentTimeMillis < longValue) {
                    wait(longValue - currentTimeMillis);
                    currentTimeMillis = System.currentTimeMillis();
                }
            }
            // Thread.interrupted also clears the thread's interrupt flag before
            // InterruptedException is thrown.
            if (!Thread.interrupted()) {
                if (!this.failedFlag) {
                    if (this.cancelledFlag) {
                        throw new CancellationException();
                    } else if (this.resultReady) {
                        return this.result;
                    } else {
                        throw new TimeoutException();
                    }
                }
                throw new ExecutionException(this.exception);
            }
            throw new InterruptedException();
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void removeCallback(SizeCallback callback) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The request is cleared after the monitor is released, so no call to it runs while this
        // lock is held.
        Request3 request3;
        synchronized (this) {
            if (isDone()) {
                return false;
            }
            // The flag is set before notifyAll, so woken waiters see the cancellation.
            this.cancelledFlag = true;
            notifyAll();
            // The request is detached and cleared only when interruption is allowed; otherwise it
            // is left attached.
            if (mayInterruptIfRunning) {
                request3 = this.request;
                this.request = null;
            } else {
                request3 = null;
            }
        }
        if (request3 != null) {
            request3.clear();
        }
        return true;
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        try {
            return awaitResult(null);
        } catch (TimeoutException e) {
            // get() declares no TimeoutException, so one from the untimed wait is rethrown as
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean isCancelled() {
        boolean result;
        synchronized (this) {
            result = this.cancelledFlag;
        }
        return result;
    }

    @Override
    public synchronized void onLoadStarted(Drawable drawable) {
    }

    @Override
    public R get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout is converted to milliseconds, so anything under one millisecond becomes 0
        // and does not wait.
        return awaitResult(Long.valueOf(timeUnit.toMillis(timeout)));
    }

    @Override
    public synchronized void setRequest(Request3 request3) {
        this.request = request3;
    }

    @Override
    public boolean isDone() {
        boolean result;
        synchronized (this) {
            result = this.cancelledFlag || this.resultReady || this.failedFlag;
        }
        return result;
    }

    @Override
    public synchronized boolean onLoadFailed(ImageResult exception, Object model, ImageTarget<R> target, boolean isFirstResource) {
        // The flag and exception are set before notifyAll, so a woken awaitResult throws
        // ExecutionException with this exception.
        this.failedFlag = true;
        this.exception = exception;
        notifyAll();
        return false;
    }

    @Override
    public synchronized boolean onResourceReady(R resource, Object model, ImageTarget<R> target, DataSource dataSource, boolean isFirstResource) {
        // The result is stored before notifyAll, so a woken waiter returns it.
        this.resultReady = true;
        this.result = resource;
        notifyAll();
        return false;
    }

    @Override
    public void onLoadPlaceholder(Drawable drawable) {
    }

    @Override
    public synchronized void onResourceReady(Object resource) {
    }

    public static final class Holder {}
}
