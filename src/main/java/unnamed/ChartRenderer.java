// Base of the data renderers built from an animator and a view port (scatter, radar).
package unnamed;

public abstract class ChartRenderer extends DataRenderer {
    public ChartRenderer(ChartContext chartContext, ViewPortHandler viewPortHandler) {
        super(chartContext, viewPortHandler);
    }
}
