/*
 * Holds the integer constant NONE, equal to zero.
 */
package unnamed;

public final class DefaultValues {
    public static final int NONE = 0;

    static {
        double toMicro = Math.pow(10, 6);
    }

}
