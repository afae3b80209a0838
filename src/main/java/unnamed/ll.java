/*
 * Base ht0 target that requests original dimensions, stores its tl0 request, and ignores lifecycle
 * and placeholder calls.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ll<T> implements ht0<T> {

    public final int a;
    public final int b;

    public tl0 c;

    // both dimensions use the original size
    public ll() {
        // The check runs on the fixed Integer.MIN_VALUE pair, so it gives the same answer for
        // every instance.
        if (!hw0.i(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: "
                            + Integer.MIN_VALUE
                            + " and height: "
                            + Integer.MIN_VALUE);
        }
        this.a = Integer.MIN_VALUE;
        this.b = Integer.MIN_VALUE;
    }

    @Override
    public final void b(tl0 request) {
        this.c = request;
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onStop() {}

    @Override
    public final void onDestroy() {}

    @Override
    public final void g(Drawable placeholder) {}

    @Override
    public final void h(Drawable placeholder) {}

    @Override
    public final tl0 i() {
        return c;
    }

    @Override
    public final void d(pq0 cb) {
        // Answers the size callback at once with the stored pair, so a caller never waits on
        // layout. c has nothing to remove because no callback is kept.
        cb.b(a, b);
    }

    @Override
    public final void c(pq0 cb) {}
}
