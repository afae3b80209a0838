// Draws the line data of an x/y chart: each visible set as a polyline with optional circles and icons, its values, and a vertical line at each highlighted point.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Each pass fetches the line data through lineData() and maps entries to pixels with points(set);
 * the inherited renderPaint, valuePaint and highlightPaint are shared, so their colour is set
 * again for every set or entry.
 */
public class LineDataRenderer extends DataRenderer {
    public final BarLineChartBase<?> chart;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineDataRenderer(BarLineChartBase<?> chart, ChartContext chartContext, ViewPortHandler viewPortHandler) {
        super(chartContext, viewPortHandler);
        this.chart = chart;
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /** The line part of the chart's data. */
    public ChartData<?> lineData() {
        ChartData<?> data = chart.mData;
        // With combined data only its line part is drawn; any other data is used as a whole.
        return data instanceof CombinedData ? ((CombinedData) data).getLineData() : data;
    }

    /**
     * Builds a flat array x0, y0, x1, y1, ... with each y scaled by chartContext.phaseY, then
     * transforms it in place to pixels; entries (1, 10) and (2, 20) with phaseY 0.5 give 1, 5, 2,
     * 10 before the transform.
     */
    private float[] points(ChartEntryDataSet<?> set) {
        int n = set.getEntryCount();
        float[] pts = new float[n * 2];
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * chartContext.phaseY;
        }
        chart.getTransformer(set.getHighlightPaint()).transformPoints(pts);
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        ChartData<?> data = lineData();
        if (data == null) return;
        for (ChartEntryDataSet<?> set : data.dataSets) {
            // Skipping empty sets guarantees that pts holds at least one pair in the steps below.
            if (!set.isVisible() || set.getEntryCount() < 1) continue;
            float[] pts = points(set);
            float width = set instanceof LineDataSet ? ((LineDataSet) set).lineWidth : CanvasUtils.dpToPx(1f);
            if (width > 0) {
                linePaint.setStrokeWidth(width);
                linePaint.setColor(set.getColor(0));
                // Each step joins point i/2 to the next, so n points give n - 1 segments: three
                // points make pts of length 6, and i runs over 0 and 2; a single point draws no
                // segment.
                for (int i = 0; i + 3 < pts.length; i += 2) {
                    c.drawLine(pts[i], pts[i + 1], pts[i + 2], pts[i + 3], linePaint);
                }
            }
            if (set instanceof LineDataSet && set.isDrawCircles() && ((LineDataSet) set).circleRadius > 0) {
                LineDataSet line = (LineDataSet) set;
                for (int i = 0; i + 1 < pts.length; i += 2) {
                    if (viewPortHandler.isInBounds(pts[i], pts[i + 1])) {
                        // i / 2 is the entry index, so the circle colour follows getCircleColor's
                        // cycling per entry.
                        renderPaint.setColor(line.getCircleColor(i / 2));
                        c.drawCircle(pts[i], pts[i + 1], line.circleRadius, renderPaint);
                        if (line.drawCircleHole) {
                            renderPaint.setColor(line.circleHoleColor);
                            // The hole is a half-radius circle in the hole colour drawn over the
                            // filled one, which leaves a ring.
                            c.drawCircle(pts[i], pts[i + 1], line.circleRadius / 2f, renderPaint);
                        }
                    }
                }
            }
            if (set.isDrawIconsEnabled()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Drawable icon = set.getEntryForIndex(i).getIcon();
                    if (icon == null) continue;
                    int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
                    // Pixel coordinates are truncated to int and the halves use integer division,
                    // so an icon 5 px wide spans x - 2 to x + 2.
                    int x = (int) pts[i * 2], y = (int) pts[i * 2 + 1];
                    icon.setBounds(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
                    icon.draw(c);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        ChartData<?> data = lineData();
        if (data == null) return;
        for (ChartEntryDataSet<?> set : data.dataSets) {
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() < 1) continue;
            float[] pts = points(set);
            EntryValueFormatter formatter = set.getValueFormatter();
            valuePaint.setTextSize(set.getValueTextSize());
            valuePaint.setTypeface(set.getValueTypeface());
            valuePaint.setColor(set.getColor(0));
            float offset = CanvasUtils.dpToPx(5f);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = pts[i * 2], y = pts[i * 2 + 1];
                if (!viewPortHandler.isInBounds(x, y)) continue;
                // Bar data sets take a text colour per entry; other sets keep the first colour of
                // the set, assigned above.
                if (set instanceof BaseBarDataSet) valuePaint.setColor(((BaseBarDataSet<?>) set).getValueTextColor(i));
                float v = set.getEntryForIndex(i).getY();
                // Without a formatter the float is printed as is, so a value of 12 shows as 12.0.
                String text = formatter != null ? formatter.getLabel(v) : String.valueOf(v);
                c.drawText(text, x, y - offset, valuePaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Highlight indices refer to the chart's full data, so the set is looked up there and must
        // then belong to the line part; highlights on other parts are skipped.
        ChartData<?> all = chart.mData;
        ChartData<?> data = lineData();
        if (all == null || data == null || indices == null) return;
        for (Highlight high : indices) {
            ChartEntryDataSet set = all.getDataSetByIndex(high.dataSetIndex);
            if (set == null || !data.dataSets.contains(set) || !set.isHighlightEnabled()) continue;
            // The entry is found again from the highlight's x and y; if there is no match, nothing
            // is drawn for that highlight.
            Entry e = set.getEntryForPosition(high.x, high.y);
            if (e == null) continue;
            PointD pix = chart.getTransformer(set.getHighlightPaint()).getPixelForValues(e.getX(), e.getY() * chartContext.phaseY);
            high.setDraw((float) pix.x, (float) pix.y);
            if (set instanceof BaseBarDataSet) {
                highlightPaint.setColor(((BaseBarDataSet<?>) set).highlightColor);
            }
            c.drawLine((float) pix.x, viewPortHandler.contentRect.top, (float) pix.x, viewPortHandler.contentRect.bottom, highlightPaint);
            // pix is recycled after its last read and must not be used past this line.
            PointD.recycle(pix);
        }
    }
}
