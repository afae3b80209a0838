/*
 * Mutable width and height pair usable as a ValueHolder; both start at zero.
 */
package unnamed;

public class SizePair implements ValueHolder {
    public int height;
    public int width;
}
