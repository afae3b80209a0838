// Draws the bar data of an x/y chart: one bar per entry, centred on its x value and as wide as the data's bar width, its values, and a shade over each highlighted bar.
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;

/**
 * All three draw methods compute bars one at a time into the shared barRect through bar(), so each
 * reads barRect right after its bar() call and before the next one.
 */
public class BarDataRenderer extends DataRenderer {
    public final BarLineChartBase<?> chart;
    public final RectF barRect = new RectF();
    /**
     * When true, value labels sit offset pixels above the bar top; when false, they sit just
     * inside the bar, below the top by the offset plus the text height.
     */
    public boolean drawValueAboveBar = true;

    public BarDataRenderer(BarLineChartBase<?> chart, ChartContext chartContext, ViewPortHandler viewPortHandler) {
        super(chartContext, viewPortHandler);
        this.chart = chart;
        // The highlight shade is filled and has alpha 120 out of 255, so the bar under it stays
        // visible.
        highlightPaint.setStyle(android.graphics.Paint.Style.FILL);
        highlightPaint.setAlpha(120);
    }

    /** The bar part of the chart's data. */
    public ScaleSet barData() {
        // A CombinedData gives its bar part; other data is used only if it is itself a ScaleSet,
        // otherwise null, and every draw method returns early on null.
        ChartData<?> data = chart.mData;
        if (data instanceof CombinedData) return ((CombinedData) data).getBarData();
        return data instanceof ScaleSet ? (ScaleSet) data : null;
    }

    private boolean bar(ChartEntryDataSet<?> set, Entry e, float barWidth) {
        // Corners in value units: x minus and plus half the bar width, the top at y scaled by
        // chartContext.phaseY, and the bottom at zero. For example, x = 3, width 0.8, y = 10 and
        // phaseY 0.5 give (2.6, 5) and (3.4, 0).
        float[] pts = new float[]{e.getX() - barWidth / 2f, e.getY() * chartContext.phaseY, e.getX() + barWidth / 2f, 0f};
        // The transformer is picked by what the set returns from getHighlightPaint, which for
        // BaseBarDataSet sets is the axis dependency.
        chart.getTransformer(set.getHighlightPaint()).transformPoints(pts);
        // min and max keep top <= bottom whether the value lies above or below zero.
        barRect.set(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]));
        // Only horizontal overlap with the content area is tested; callers skip bars that lie
        // wholly left or right of it.
        return barRect.right >= viewPortHandler.contentRect.left && barRect.left <= viewPortHandler.contentRect.right;
    }

    @Override
    public void drawData(Canvas c) {
        ScaleSet data = barData();
        if (data == null) return;
        for (ChartEntryDataSet<?> set : data.dataSets) {
            if (!set.isVisible()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                // The return value gates drawing: a bar outside the content area is neither filled
                // nor labelled.
                if (!bar(set, set.getEntryForIndex(i), data.scaleFactor)) continue;
                renderPaint.setColor(set.getColor(i));
                c.drawRect(barRect, renderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        ScaleSet data = barData();
        if (data == null) return;
        // 4.5 dp converted to pixels, the gap between a bar's top and its label.
        float offset = CanvasUtils.dpToPx(4.5f);
        for (ChartEntryDataSet<?> set : data.dataSets) {
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
            EntryValueFormatter formatter = set.getValueFormatter();
            valuePaint.setTextSize(set.getValueTextSize());
            valuePaint.setTypeface(set.getValueTypeface());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (!bar(set, e, data.scaleFactor)) continue;
                valuePaint.setColor(set instanceof BaseBarDataSet ? ((BaseBarDataSet<?>) set).getValueTextColor(i) : set.getColor(i));
                // Without a formatter the raw float is shown, so y = 12 appears as "12.0".
                String text = formatter != null ? formatter.getLabel(e.getY()) : String.valueOf(e.getY());
                float y = drawValueAboveBar ? barRect.top - offset : barRect.top + offset + CanvasUtils.textHeight(valuePaint, text);
                c.drawText(text, barRect.centerX(), y, valuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        ChartData<?> all = chart.mData;
        ScaleSet data = barData();
        // Nothing is drawn unless the chart has data, a bar part and a highlight array.
        if (all == null || data == null || indices == null) return;
        for (Highlight high : indices) {
            ChartEntryDataSet set = all.getDataSetByIndex(high.dataSetIndex);
            // Highlights of sets outside the bar part, such as line sets in a combined chart, are
            // passed over.
            if (set == null || !data.dataSets.contains(set) || !set.isHighlightEnabled()) continue;
            // An exact x and y match is tried first; otherwise the entry nearest in x is used.
            Entry e = set.getEntryForPosition(high.x, high.y);
            if (e == null) continue;
            bar(set, e, data.scaleFactor);
            // Records the bar's top centre on the highlight, so whatever reads its draw position
            // points at this bar.
            high.setDraw(barRect.centerX(), barRect.top);
            if (set instanceof BaseBarDataSet) {
                highlightPaint.setColor(((BaseBarDataSet<?>) set).highlightColor);
                // setColor replaces the paint's alpha with the colour's own, so 120 is set again
                // after it.
                highlightPaint.setAlpha(120);
            }
            c.drawRect(barRect, highlightPaint);
        }
    }
}
