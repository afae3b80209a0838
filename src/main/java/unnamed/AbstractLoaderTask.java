/*
 * Passes its chart context and viewport handler straight to ChartRenderer.
 */
package unnamed;

public abstract class AbstractLoaderTask extends ChartRenderer {
    public AbstractLoaderTask(ChartContext chartContext, ViewPortHandler viewPortHandler) {
        super(chartContext, viewPortHandler);
    }
}
