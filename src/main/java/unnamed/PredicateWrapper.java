/*
 * One Predicate class covers four tests, chosen by kind. Kind 0 compares the target ComponentName
 * with the input using equals. Kind 1 delegates to Predicates.isEqual. Kind 2 tests the
 * wrapped predicate through Predicates.testNot. Any other kind matches a Uri against the target
 * UriMatcher. and, or and negate return combined predicates that Predicates builds around this
 * instance.
 */
package unnamed;

import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class PredicateWrapper implements Predicate {
    public final int kind;
    public final Object target;

    public PredicateWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Predicate and(Predicate other) {
        int i = kind;
        return Predicates.and(this, other);
    }

    @Override
    public final Predicate negate() {
        int i = kind;
        return Predicates.wrapPredicate(this);
    }

    @Override
    public final Predicate or(Predicate other) {
        int i = kind;
        return Predicates.or(this, other);
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 0:
                return ((ComponentName) target).equals((ComponentName) obj);
            case 1:
                return Predicates.isEqual(target, obj);
            case 2:
                return Predicates.testNot((Predicate) target, obj);
            default:
                return UriMatcherCompat.asPredicate((UriMatcher) target).test((Uri) obj);
        }
    }
}
