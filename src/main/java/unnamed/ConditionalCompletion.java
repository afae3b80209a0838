/*
 * Guard for a conditional linked-list insert, checked in prepare against the owner's current
 * state.
 */
package unnamed;

/**
 * 仅当owner的状态仍是expectedValue时才允许添加节点
 */
public final class ConditionalCompletion extends LinkedListNode.ConditionalAddOp {
    public final StateOwner owner;
    public final Object expectedValue;

    public ConditionalCompletion(CompletionNode parent, StateOwner owner, Object expected) {
        super(parent);
        this.owner = owner;
        this.expectedValue = expected;
    }

    @Override
    public final MarkerSymbol prepare(Object affected) {
        // The comparison is by reference: it yields null only when getState() returns the very
        // same object as expectedValue, otherwise CONDITION_FALSE.
        return owner.getState() == expectedValue ? null : SessionStore.CONDITION_FALSE;
    }
}
