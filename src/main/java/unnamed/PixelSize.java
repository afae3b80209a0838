/*
 * SizePair subclass that adds a second, mutable width and height pair.
 */
package unnamed;

public final class PixelSize extends SizePair {
    public int width2;
    public int height2;
}
