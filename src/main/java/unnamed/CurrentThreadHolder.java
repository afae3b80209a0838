/*
 * Gives each thread its own ThreadHandler. On first use it creates a ThreadElement for the calling
 * thread, and afterwards it returns that same instance.
 */
package unnamed;

public final class CurrentThreadHolder {

    public static final ThreadLocal<ThreadHandler> currentHolder = new ThreadLocal<>();

    public static ThreadHandler getCurrentHandler() {
        ThreadLocal<ThreadHandler> holder = currentHolder;
        ThreadHandler handler = holder.get();
        if (handler == null) {
            handler = new ThreadElement(Thread.currentThread());
            holder.set(handler);
        }

        return handler;
    }
}
