/*
 * Runs one lazily started HandlerThread and posts work to its Handler, with creation, posting and
 * shutdown all guarded by lock. ensureStarted builds the thread only while openCount is positive.
 * stop quits the thread and clears both fields, so the next post starts a new thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class CameraThread implements ThreadHandler {
    public static CameraThread instance;
    public int openCount;
    public Object handlerThread;
    public Object handler;
    public Object lock;

    public void ensureStarted() {
        synchronized (this.lock) {
            if ((Handler) this.handler == null) {
                // openCount is checked only when no handler exists, so a running handler keeps
                // taking posts whatever openCount later becomes.
                if (this.openCount <= 0) {
                    throw new IllegalStateException("CameraThread is not open");
                }
                this.handlerThread = new HandlerThread("CameraThread");
                ((HandlerThread) this.handlerThread).start();
                this.handler = new Handler(((HandlerThread) this.handlerThread).getLooper());
            }
        }
    }

    public void post(Runnable runnable) {
        synchronized (this.lock) {
            ensureStarted();
            ((Handler) this.handler).post(runnable);
        }
    }

    public void stop() {
        synchronized (this.lock) {
            ((HandlerThread) this.handlerThread).quit();
            this.handlerThread = null;
            this.handler = null;
        }
    }
}
