/*
 * Adapts a java.util.function.Predicate to the androidx Predicate interface by forwarding test to
 * the delegate. Composition goes through Predicates.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.util.Predicate;

public final class JavaPredicateAdapter implements Predicate {
    public final java.util.function.Predicate delegate;

    public JavaPredicateAdapter(java.util.function.Predicate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override
    public final Predicate negate() {
        return Predicates.wrapPredicate(this);
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The argument is cast to ClipData.Item, so any other type throws ClassCastException.
        return this.delegate.test((ClipData.Item) obj);
    }
}
