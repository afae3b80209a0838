/*
 * Sends coroutine tasks to the Listeners executor without using the context; dispatch and
 * dispatchYield differ only in the int passed, 6 versus 2.
 */
package unnamed;

public class ExecutorDispatcher extends CloseableDispatcher {

    public Listeners executor;

    @Override
    public final void dispatch(CoroutineContext coroutineContext, final Runnable runnable) {
        Listeners.dispatch(this.executor, runnable, 6);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, final Runnable runnable) {
        Listeners.dispatch(this.executor, runnable, 2);
    }
}
