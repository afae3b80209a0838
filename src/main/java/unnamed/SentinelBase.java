/*
 * Supplies one shared Sentinel instance, DEFAULT_SENTINEL, of this base type.
 */
package unnamed;

public abstract class SentinelBase {
    public static final Sentinel DEFAULT_SENTINEL = new Sentinel();

    public static final class Sentinel extends SentinelBase {
    }
}
