/*
 * Static helpers that build and evaluate androidx Predicate objects. and, or, isEqualTo and
 * wrapPredicate return CombinedPredicate, PredicateWrapper or NullPredicate instances selected by
 * an int mode. testBoth, testEither and testNot evaluate predicates directly with short-circuit
 * logic.
 */
package unnamed;

import androidx.core.util.Predicate;

import java.util.Objects;

public final class Predicates {
    public static Predicate and(Predicate predicate, Predicate predicate2) {
        Objects.requireNonNull(predicate2);
        // Mode 1 is used for and and mode 0 for or; the same class serves both.
        return new CombinedPredicate(predicate, predicate2, 1);
    }

    public static <T> Predicate<T> isEqualTo(Object targetRef) {
        // A null target yields a NullPredicate instead of a PredicateWrapper.
        return (null == targetRef)
                ? new NullPredicate(11) : new PredicateWrapper(targetRef, 1);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static Predicate wrapPredicate(Predicate predicate) {
        return new PredicateWrapper(predicate, 2);
    }

    public static <T> Predicate<T> negate(Predicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        return (Predicate<T>) predicate.negate();
    }

    public static Predicate or(Predicate predicate, Predicate predicate2) {
        Objects.requireNonNull(predicate2);
        return new CombinedPredicate(predicate, predicate2, 0);
    }

    public static boolean isEqual(Object obj, Object obj2) {
        // Throws NullPointerException when obj is null; obj2 may be null.
        return obj.equals(obj2);
    }

    public static boolean testEither(Predicate predicate, Predicate predicate2, Object obj) {
        // Short-circuits: predicate2 runs only when predicate returns false.
        return predicate.test(obj) || predicate2.test(obj);
    }

    public static boolean testBoth(Predicate predicate, Predicate predicate2, Object obj) {
        return predicate.test(obj) && predicate2.test(obj);
    }

    public static boolean testNot(Predicate predicate, Object obj) {
        return !predicate.test(obj);
    }
}
