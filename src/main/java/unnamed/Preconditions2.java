/*
 * Null check that throws NullPointerException with the caller's message.
 */
package unnamed;

public final class Preconditions2 {

    public static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }
}
