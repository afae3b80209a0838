/*
 * Resumes a delegate continuation at most once, using an int decision field updated through a
 * shared static updater. A state of 0 means undecided and 1 means the result must be dispatched to
 * the intercepted delegate. Any other value means resumption already happened and throws.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class OnceResumer<T> extends ResumeContinuation<T> {
    private volatile int _decision;

    public OnceResumer() {
        super(null, null);
        // Not meant to be used; always fails.
        throw null;
    }

    public OnceResumer(Continuation3 delegate, CoroutineContext context) {
        super(delegate, context);
    }

	@Override
	public final void dispatchResume(Object resumeResult) {
		resumeWithValue(resumeResult);
	}

	@Override
	public final void resumeWithValue(Object result) {
		AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
		// Loops until it either moves the state from 0 to 2 with compareAndSet or finds 1 and
		// dispatches; a concurrent change between the get and the compareAndSet just retries.
		do {
			atomicIntegerFieldUpdater = decisionUpdater;
			switch (atomicIntegerFieldUpdater.get(this)) {
				case 0:
				break;
				case 1:
					ApiConfig.resumeCancellable(ObjectBase.intercepted(delegate), SessionHolder.toState(result));
					return;
				default:
					throw new IllegalStateException("Already resumed");
			}
		} while (!atomicIntegerFieldUpdater.compareAndSet(this, 0, 2));
	}


	public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceResumer.class, "_decision");
}
