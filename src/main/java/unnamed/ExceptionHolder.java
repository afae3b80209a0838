/*
 * Pairs a failure cause with a handled flag. The flag is stored as a volatile int so that
 * handledUpdater can change it atomically. toString shows the class's simple name with the cause
 * in brackets.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class ExceptionHolder {
    public static final AtomicIntegerFieldUpdater handledUpdater = AtomicIntegerFieldUpdater.newUpdater(ExceptionHolder.class, "_handled");
    public final Throwable cause;
    private volatile int _handled;

    public ExceptionHolder(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }
}
