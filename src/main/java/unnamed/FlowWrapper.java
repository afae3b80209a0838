/*
 * Exposes a StateFlowDelegate as a state flow. Collecting and reading the current value go
 * straight to the delegate. Buffer requests are passed to SessionHolder.fuse together with this
 * wrapper.
 */
package unnamed;

public final class FlowWrapper<T> implements StateFlow<T>, Flow, ValueHolder<T> {
    public final StateFlowDelegate delegate;

    public FlowWrapper(StateFlowDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object collect(ValueCollector valueCollector, Continuation3 continuation3) {
        return delegate.collect(valueCollector, continuation3);
    }

    @Override
    public final Flow<T> buffer(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow) {
        return SessionHolder.fuse(this, coroutineContext, i, bufferOverflow);
    }

    @Override
    public final T getValue() {
        return (T) delegate.getValue();
    }
}
