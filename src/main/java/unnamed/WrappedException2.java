/*
 * FailureException subtype that can be thrown bare or can wrap a causing Throwable.
 */
package unnamed;

public class WrappedException2 extends FailureException {
    public WrappedException2() {
    }

    public WrappedException2(Throwable th) {
        super(th);
    }
}
