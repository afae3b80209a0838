/*
 * Supplies two shared placeholder continuations whose behaviour depends only on state. With state
 * 0, as in COMPLETED, getContext and resumeWith throw IllegalStateException and toString returns
 * the same message; with any other state, as in RESUMED, getContext returns EmptyContext.INSTANCE
 * and resumeWith discards the result it is given.
 */
package unnamed;

public final class EmptyContinuation implements Continuation3 {

    public static final EmptyContinuation COMPLETED = new EmptyContinuation(0);

    public static final EmptyContinuation RESUMED = new EmptyContinuation(1);

    // 0: already completed, any access fails; otherwise an inert continuation
    public final int state;

    /**
     * Every switch tests only for 0, so any other value, say 7, behaves exactly like RESUMED.
     */
    public EmptyContinuation(int i) {
        this.state = i;
    }

    private final void consume(final Object obj) {
    }

    @Override
    public final CoroutineContext getContext() {
        switch (this.state) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return EmptyContext.INSTANCE;
        }
    }

    @Override
    public final void resumeWith(final Object obj) {
        switch (this.state) {
            case 0:
                throw new IllegalStateException("This continuation is already complete");
            default:
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.state) {
            case 0:
                return "This continuation is already complete";
            default:
                return super.toString();
        }
    }
}
