/*
 * Mutable holder of three ints implementing qw0; all three start at zero.
 */
package unnamed;

public final class IntTriplet implements qw0 {
    public int first;
    public int second;
    public int third;
}
