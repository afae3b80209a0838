package unnamed;

/**
 * Chart data of bar data sets carrying a scale factor, 0.85 by default.
 */
public class ScaleSet extends DataSetBase<BarDataSetProvider> {
    public float scaleFactor = 0.85F;

    public ScaleSet(BarDataSetProvider... items) {
        super(items);
    }

    public ScaleSet() {
    }
}
