/*
 * State for one selection: a CoroutineContext, a current index, and parallel values and waiters
 * arrays. Both arrays are sized by the constructor's count.
 */
package unnamed;

public final class SelectState {
    public int index;
    public final CoroutineContext context;
    public final Object[] values;
    public final Fetcher<Object>[] waiters;

    public SelectState(int i, CoroutineContext coroutineContext) {
        this.context = coroutineContext;
        this.values = new Object[i];
        this.waiters = new Fetcher[i];
    }
}
