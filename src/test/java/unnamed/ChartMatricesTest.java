package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The value/pixel transform (ChartMatrices under the chart's Transformer) and the nearest-entry
 * highlight rule (the chart's BarLineChartHighlighter) of a line chart laid out like the history
 * screens'.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartMatricesTest {

    private static LineChart lineChart(boolean drawValues) {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        List<Entry> entries = new ArrayList<>();
        for (int x = 0; x <= 4; x++) {
            entries.add(new Entry(x, 10 + x * 5));
        }
        LineDataSet set = new LineDataSet("", entries);
        set.axisDependency = YAxis.AxisDependency.LEFT;
        set.drawValues = drawValues;
        set.highlightEnabled = true;
        chart.setData(new EntryDataSet3(new LineDataSetInfo[]{set}));
        chart.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        return chart;
    }

    @Test
    public void valuesMapIntoTheContentAreaAndBack() {
        LineChart chart = lineChart(true);
        Transformer tr = chart.getTransformer(YAxis.AxisDependency.LEFT);
        ChartViewport port = chart.t;
        YAxis left = chart.getAxisLeft();
        // the axis minimum sits on the content's bottom edge, the x minimum on its left edge
        PointD origin = tr.getPixelForValues(chart.i.min, left.min);
        assertEquals(port.contentRect.left, origin.x, 0.01);
        assertEquals(port.contentRect.bottom, origin.y, 0.01);
        // larger values draw higher (the y scale is flipped), and the inverse undoes the forward map
        PointD p = tr.getPixelForValues(3f, 25f);
        PointD back = tr.getValuesByTouchPoint((float) p.x, (float) p.y);
        assertEquals(3.0, back.x, 1e-3);
        assertEquals(25.0, back.y, 1e-3);
        assertEquals(true, p.y < origin.y);
    }

    @Test
    public void zeroVisibleRangeGivesAZeroScaleInsteadOfInfinity() {
        ChartViewport port = new ChartViewport();
        port.setChartDimens(300f, 200f);
        ChartMatrices m = new ChartMatrices(port);
        m.prepareContentMatrix(5f, 0f, 0f, 1f);
        m.updateOffsetMatrix();
        PointD p = m.transformPoint(7f, 9f);
        assertEquals(0.0, p.x, 1e-6);
        assertEquals(200.0, p.y, 1e-6);
    }

    @Test
    public void touchHighlightsTheNearestEntryWithinTheMaximumDistance() {
        // the history charts draw no value labels on their points, which stay highlightable
        LineChart chart = lineChart(false);
        Transformer tr = chart.getTransformer(YAxis.AxisDependency.LEFT);
        PointD p2 = tr.getPixelForValues(2f, 20f);
        // a touch a few pixels off the point at x=2 (nearer 2 than 3) picks that entry
        Highlight h = chart.getHighlightByTouchPoint((float) p2.x + 5f, (float) p2.y - 3f);
        assertEquals(2f, h.x, 1e-6f);
        assertEquals(20f, h.y, 1e-6f);
        // with a maximum distance smaller than the gap, nothing is highlighted
        chart.mMaxHighlightDistance = 1f;
        assertNull(chart.getHighlightByTouchPoint((float) p2.x + 5f, (float) p2.y - 3f));
    }

    @Test
    public void barTouchIsJudgedByItsXOffsetAlone() {
        BarChart chart = new BarChart(RuntimeEnvironment.getApplication());
        List<BarEntry> bars = new ArrayList<>();
        for (int x = 0; x <= 4; x++) {
            bars.add(new BarEntry(x, 10 + x * 5));
        }
        BarDataSet set = new BarDataSet("", bars);
        set.drawValues = false;
        chart.setData(new ScaleSet(set));
        chart.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        chart.mMaxHighlightDistance = 10f;
        PointD top2 = chart.getTransformer(YAxis.AxisDependency.LEFT).getPixelForValues(2f, 20f);
        // a touch 3 px beside bar 2, far above its top, still picks it; 30 px beside, nothing
        Highlight h = chart.getHighlightByTouchPoint((float) top2.x + 3f, chart.t.contentRect.top + 1f);
        assertEquals(2f, h.x, 1e-6f);
        assertNull(chart.getHighlightByTouchPoint((float) top2.x + 30f, (float) top2.y));
    }
}
