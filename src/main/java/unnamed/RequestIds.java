/*
 * Declares a public constant named initial, fixed at 0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestIds {
    public static final int initial = 0;

    static {
        new AtomicInteger(initial + 1);
    }

}
