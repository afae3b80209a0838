/*
 * One-shot claim. The first matches call moves _state from null to SessionStore.EMPTY and returns
 * true. Nothing else writes _state, so every later call returns false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SingleUseSlot extends Matcher2<SlotOwner<?>> {
    private volatile Object _state;
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(SingleUseSlot.class, Object.class, "_state");

    // Claims the slot only while it is still free.
    @Override
    public final boolean matches(SlotOwner owner) {
        if (stateUpdater.compareAndSet(this, null, SessionStore.EMPTY)) {
            return true;
        }
        return false;
    }
}
