package unnamed;

/**
 * Chart data group of bar series carrying a scale factor, 0.85 by default.
 */
public final class ScaleSet extends ChartDataGroup<BarSeries> {
    public float scaleFactor = 0.85F;

    public ScaleSet(BarSeries... items) {
        super(items);
    }

    public ScaleSet() {
    }
}
