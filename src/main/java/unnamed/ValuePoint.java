// The chart value (x, y) found under a touch point, as Transformer.c returns it.
package unnamed;

public final class ValuePoint {
    public double x;
    public double y;

    public ValuePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
