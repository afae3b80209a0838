// The chart's view-port handler: the content area and touch matrix shared by the chart, its transformers and renderers.
package unnamed;

public class ViewPortHandler extends ChartViewport {
}
