/*
 * A job node whose childCancelled always returns false, declining every child cancellation.
 */
package unnamed;

public final class ErrorSuppressor extends RootJobNode {
    @Override
    public final boolean childCancelled(Throwable th) {
        return false;
    }

    public ErrorSuppressor(Job job) {
        super(job);
    }
}
