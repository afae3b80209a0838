// The chart value (x, y) found under a touch point, as Transformer.c returns it.
package unnamed;

public final class nb0 {
    public double x;
    public double y;

    public nb0(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
