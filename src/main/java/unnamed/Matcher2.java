/*
 * Abstract predicate whose subclasses decide whether a given MatchTarget matches.
 */
package unnamed;

public abstract class Matcher2<F> {
    public abstract boolean matches(MatchTarget location);
}
