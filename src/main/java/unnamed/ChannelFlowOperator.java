/*
 * Adapts an upstream flow so it can be collected either directly or through the channel-based
 * machinery of ChannelFlow. On collect, the operator's own context is merged into the collector's
 * context. If nothing changes, the upstream is collected in place. If only non-dispatcher elements
 * change, the collection switches context without dispatching. Every other case, including any
 * capacity other than -3, falls back to ChannelFlow's collect, which reaches collectTo to pump the
 * upstream into a producer scope.
 */
package unnamed;

public abstract class ChannelFlowOperator<S, T> extends ChannelFlow<T> {
    public final Flow<S> flow;

    public ChannelFlowOperator(Flow<? extends S> flow, CoroutineContext coroutineContext, int capacity, BufferOverflow bufferOverflow) {
        super(coroutineContext, capacity, bufferOverflow);
        this.flow = (Flow<S>) flow;
    }

    @Override
    public final Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        // Only the -3 capacity value allows the shortcut paths below; any other value goes
        // straight to the channel-based collect at the end.
        int capacity = super.capacity;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (capacity == -3) {
            CoroutineContext collectContext = continuation.getContext();
            CoroutineContext addedContext = super.context;
            CoroutineContext newContext;
            // Copyable thread context elements have to be copied instead of simply added
            if (!(Boolean) addedContext.fold(Boolean.FALSE, HasCopyableElementsFold.INSTANCE)) {
                newContext = collectContext.plus(addedContext);
            } else {
                newContext = CoroutineContextKt.foldCopies(collectContext, addedContext, false);
            }
            // Same context: collect the upstream flow directly
            if (Intrinsics.areEqual(newContext, collectContext)) {
                // Any non-suspended result is turned into Unit, so callers only ever see
                // COROUTINE_SUSPENDED or Unit.INSTANCE.
                Object result = this.flow.collect(collector, continuation);
                if (result != coroutineSingletons) {
                    result = Unit.INSTANCE;
                }
                if (result == coroutineSingletons) {
                    return result;
                }
                return Unit.INSTANCE;
            }
            ContinuationInterceptor.Key key = ContinuationInterceptor.Key.INSTANCE;
            // Same dispatcher: switch the context without dispatching
            if (Intrinsics.areEqual(newContext.get(key), collectContext.get(key))) {
                CoroutineContext emitContext = continuation.getContext();
                // A SendingCollector is passed on unchanged; any other collector is wrapped
                // together with the caller's own context.
                FlowCollector undispatchedCollector = !(collector instanceof SendingCollector) ? new UndispatchedContextCollector<>(collector, emitContext) : collector;
                TransformCollectBlock block = new TransformCollectBlock((ChannelFlowOperator<Object, Object>) this, null);
                Object result = ApiConfig.collectWithContext(newContext, undispatchedCollector, ThreadContextKt.threadContextElements(newContext), block, continuation);
                if (result != coroutineSingletons) {
                    result = Unit.INSTANCE;
                }
                if (result == coroutineSingletons) {
                    return result;
                }
                return Unit.INSTANCE;
            }
        }
        // Reached when the capacity is not -3 or the dispatcher differs, so the upstream is
        // collected through a channel.
        Object result = super.collect(collector, continuation);
        if (result == coroutineSingletons) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override 
    public final Object collectTo(ProducerScope<? super T> scope, Continuation<? super Unit> continuation) {
        // Each upstream value is sent into the producer scope, so this call suspends as long as
        // the scope's channel does.
        Object collect = this.flow.collect(new SendingCollector<>(scope), continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (collect == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }

    @Override 
    public final String toString() {
        return this.flow + " -> " + super.toString();
    }
}
