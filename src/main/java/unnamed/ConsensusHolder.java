/*
 * Lets several threads agree on one outcome: the first value stored into _consensus wins, and
 * every caller of decide passes that same winner to onDecided and returns it. prepare may run on
 * more than one thread, but only one result is kept.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ConsensusHolder<T> extends ResultHolder {
	public static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusHolder.class, Object.class, "_consensus");
	/**
	 * Once it is no longer UNDECIDED it never changes, since the only write compares against
	 * UNDECIDED.
	 */
	private volatile Object _consensus = ApiConfig.UNDECIDED;

	@Override
	public final Object decide(Object obj) {
		Object result;
		Object undecided = ApiConfig.UNDECIDED;
		AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = consensusUpdater;
		Object current = atomicReferenceFieldUpdater.get(this);
		if (current == undecided) {
			Object prepare = prepare(obj);
			// Re-read after prepare because another thread may have decided while it ran; in that
			// case that thread's value wins and this result is dropped.
			current = atomicReferenceFieldUpdater.get(this);
			if (current == undecided) {
				do {
					if (atomicReferenceFieldUpdater.compareAndSet(this, undecided, prepare)) {
						result = prepare;
						onDecided((T) obj, result);
						return result;
					}
				} while (atomicReferenceFieldUpdater.get(this) == undecided);
				current = atomicReferenceFieldUpdater.get(this);
			}
		}
		result = current;
		onDecided((T) obj, result);
		return result;
	}

	public abstract void onDecided(T t, Object obj);

	public abstract yb prepare(Object obj);
}
