/*
 * Resumption frame for the onSubscription step of a suspending collector. invokeSuspend records
 * the result and sets the top bit of labelState while keeping its lower bits. It then calls
 * collector.a with this same frame, so that frame carries both.
 */
package unnamed;

@CoroutineDebugInfo(
        c = "kotlinx.coroutines.flow.SubscribedFlowCollector",
        f = "Share.kt",
        l = {419, 423},
        m = "onSubscription"
)
public final class SubscriptionContinuation extends CoroutineFrame {
    public js0 outerCollector;
    public CheckedCollector subscription;
    public Object result;
    public int labelState;
    public final js0<Object> collector;

    public SubscriptionContinuation(js0 collector, CoroutineFrame completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= Integer.MIN_VALUE;
        return this.collector.a(this);
    }
}
