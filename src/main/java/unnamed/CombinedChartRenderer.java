/*
 * Draws a combined chart by keeping one sub-renderer per data type and forwarding each drawing
 * pass to them in list order. createRenderers builds that list from the chart's draw order. It
 * runs once in the constructor, and the list changes only when it runs again. The chart is held
 * through a weak reference: if the chart is gone, highlighting draws nothing and createRenderers
 * leaves the list empty.
 */
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class CombinedChartRenderer extends DataRenderer {
    /**
     * Sub-renderers are kept in draw order, so a later one paints over an earlier one on the same
     * canvas.
     */
    public final ArrayList<DataRenderer> renderers;
    /**
     * A scratch list reused for every renderer's highlights. It is cleared before each renderer is
     * served.
     */
    public final ArrayList<Highlight> filteredEntries;
    public final WeakReference<Chart> chartRef;

    public CombinedChartRenderer(CombinedChart chart, ChartContext chartContext, ViewPortHandler viewPortHandler) {
        super(chartContext, viewPortHandler);
        this.renderers = new ArrayList<>(5);
        this.filteredEntries = new ArrayList<>();
        this.chartRef = new WeakReference<>(chart);
        createRenderers();
    }

    @Override
    public final void drawData(Canvas c) {
        for (DataRenderer renderer : this.renderers) {
            renderer.drawData(c);
        }
    }

    @Override
    public final void drawValues(Canvas c) {
        for (DataRenderer renderer : this.renderers) {
            renderer.drawValues(c);
        }
    }

    @Override
    public final void drawHighlighted(Canvas c, Highlight[] indices) {
        // Highlight drawing needs the chart's combined data to place each renderer, so nothing is
        // drawn once the chart has been collected.
        Chart chart = this.chartRef.get();
        if (chart != null) {
            for (DataRenderer renderer : this.renderers) {
                ChartDataGroup data;
                if (renderer instanceof BarChartRenderer2) {
                    data = ((ExpandableItem) ((BarChartRenderer2) renderer).chart).getDetails();
                } else if (renderer instanceof LineChartRenderer) {
                    data = ((ModelProvider) ((LineChartRenderer) renderer).provider).getProvider();
                } else if (renderer instanceof CandleStickChartRenderer) {
                    data = (SavedStateHolder) ((CandleStickChartRenderer) renderer).chart.mData;
                } else if (renderer instanceof ScatterChartRenderer) {
                    data = (MemberTypeAdapter) ((ScatterChartRenderer) renderer).chart.mData;
                } else if (renderer instanceof BubbleChartRenderer) {
                    data = (DataHolder) ((BubbleChartRenderer) renderer).chart.mData;
                } else {
                    data = null;
                }

                // Each renderer's data set is located by its position in the combined data. A
                // renderer with no known data gets -1.
                int dataIndex = data == null ? -1 : ((CombinedData) chart.mData).getDataSets().indexOf(data);

                this.filteredEntries.clear();
                for (Highlight value : indices) {
                    int dataSetIndex = value.dataSetIndex;
                    // A highlight goes to a renderer when its dataSetIndex equals that renderer's
                    // position or is -1. For example, with sets [bar, line], highlights marked 1
                    // or -1 reach the line renderer, and those marked 0 do not.
                    if (dataSetIndex == dataIndex || dataSetIndex == -1) {
                        this.filteredEntries.add(value);
                    }
                }

                ArrayList<Highlight> entries = this.filteredEntries;
                // A fresh array is built for each renderer, so clearing the scratch list for the
                // next renderer does not change what this one received.
                renderer.drawHighlighted(c, entries.toArray(new Highlight[entries.size()]));
            }
        }
    }

    @Override
    public final void drawExtras(Canvas c) {
        for (DataRenderer renderer : this.renderers) {
            renderer.drawExtras(c);
        }
    }

    @Override
    public final void drawAuxiliary() {
        for (DataRenderer renderer : this.renderers) {
            renderer.drawAuxiliary();
        }
    }

    public final void createRenderers() {
        // Clearing first keeps repeated calls from duplicating renderers.
        this.renderers.clear();
        CombinedChart chart = (CombinedChart) this.chartRef.get();
        if (chart != null) {
            CombinedChart.DrawOrder[] orders = chart.mDrawOrder;
            for (CombinedChart.DrawOrder order : orders) {
                // Ordinal 0 adds a bar renderer when bar data exists, and ordinal 2 adds a line
                // renderer when line data exists. Ordinals 1, 3 and 4 only cast the chart data and
                // add nothing.
                switch (order.ordinal()) {
                    case 0:
                        if (chart.getBarData() != null) {
                            this.renderers.add(new BarChartRenderer2(chart, this.chartContext, this.viewPortHandler));
                        }
                        break;
                    case 1: {
                        ChartData data = chart.mData;
                        if (data != null) {
                            ((CombinedData) data).getClass();
                        }
                        break;
                    }
                    case 2:
                        if (chart.getLineData() != null) {
                            this.renderers.add(new LineChartRenderer(chart, this.chartContext, this.viewPortHandler));
                        }
                        break;
                    case 3: {
                        ChartData data = chart.mData;
                        if (data != null) {
                            ((CombinedData) data).getClass();
                        }
                        break;
                    }
                    case 4: {
                        ChartData data = chart.mData;
                        if (data != null) {
                            ((CombinedData) data).getClass();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
