/*
 * Draws a radar chart onto a Canvas. drawWeb paints the spokes and rings, drawData outlines each
 * visible data set as a polygon, drawValues labels the points and drawHighlighted marks selected
 * entries. Every method places an entry the same way. The radius is (value minus the axis minimum)
 * times the chart's scale factor, and the angle is index times slice angle plus the chart rotation
 * G. CanvasUtils.polarToPoint turns these into pixels around the chart center. Paths and paints
 * are fields reused across calls, so each step resets or re-styles them before use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarEntry;

import java.util.ArrayList;

public final class RadarChartRenderer extends AbstractLoaderTask {
    public RadarChart chart;
    /**
     * Shared by both passes of drawWeb; its width and color are set again before the spokes and
     * again before the rings.
     */
    public Paint webPaint;
    /**
     * Reused for every data set in drawData, so it is reset before each set's points are added.
     */
    public Path dataPath;
    /**
     * Switches between fill and stroke within one highlight marker, so every use sets its style
     * first.
     */
    public Paint highlightPaint;
    public Path circlePath;

    /**
     * For each visible data set, traces its entries into dataPath and strokes the closed outline
     * with the inherited paint at the set's line width. Example: value 8 with axis minimum 2 and
     * factor 10 gives radius 60, and entry 2 with slice angle 72 and rotation 90 lies at angle
     * 234.
     */
    @Override
    public final void drawData(Canvas canvas) {
        RadarChart radarChart = this.chart;
        BaseChartData radarData = (ik0) radarChart.b_3;
        // Entry count of the largest data set, compared below to decide whether the outline runs
        // to the chart center.
        int entryCount = ((RadarDataSetInfo) radarData.getMaxEntryCountSet()).getEntryCount();
        ArrayList dataSets = radarData.dataSets;
        int size = dataSets.size();
        int dataSetIndex = 0;
        while (dataSetIndex < size) {
            RadarDataSetInfo radarDataSetInfo = (RadarDataSetInfo) dataSets.get(dataSetIndex);
            dataSetIndex++;
            if (radarDataSetInfo.isVisible()) {
                this.animator.getClass();
                float sliceAngle = radarChart.D();
                float factor = radarChart.C();
                PooledPoint pooledPoint = radarChart.n();
                float f3 = 0f;
                PooledPoint pooledPoint2 = PooledPoint.obtain(f3, f3);
                Path path = this.dataPath;
                path.reset();
                int entryIndex = 0;
                boolean bl = false;
                Paint paint;
                while (true) {
                    int entryCount2 = radarDataSetInfo.getEntryCount();
                    paint = this.paint;
                    if (entryIndex >= entryCount2) break;
                    // The color is overwritten for every entry, so the outline is stroked in the
                    // color of the set's last entry.
                    paint.setColor(radarDataSetInfo.getColor(entryIndex));
                    float value = ((RadarEntry) radarDataSetInfo.getEntryForIndex(entryIndex)).a;
                    ChartAxis chartAxis = radarChart.R;
                    float f5 = (value - chartAxis.min) * factor * 1.0f;
                    float f6 = (float) entryIndex * sliceAngle * 1.0f + radarChart.G;
                    CanvasUtils.polarToPoint(pooledPoint, f5, f6, pooledPoint2);
                    // Points with a NaN x are left out. The first usable point starts the path
                    // with moveTo and later points join it with lineTo, so leading NaN points
                    // don't draw a line from the path origin.
                    if (!Float.isNaN(pooledPoint2.pointX)) {
                        if (bl) {
                            path.lineTo(pooledPoint2.pointX, pooledPoint2.pointY);
                        } else {
                            path.moveTo(pooledPoint2.pointX, pooledPoint2.pointY);
                            bl = true;
                        }
                    }
                    ++entryIndex;
                }
                // Only a set with more entries than the largest-set count gets an extra segment to
                // the center before the path is closed.
                if (radarDataSetInfo.getEntryCount() > entryCount) {
                    path.lineTo(pooledPoint.pointX, pooledPoint.pointY);
                }
                // Closing joins the last point back to the first, which completes the polygon.
                path.close();
                paint.setStrokeWidth(radarDataSetInfo.getLineWidth());
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(path, paint);
                PooledPoint.recycle(pooledPoint);
                PooledPoint.recycle(pooledPoint2);
            }
        }
    }

    /**
     * Draws the background web in two passes: straight spokes from the center to the outer radius,
     * then one polygonal ring per axis label value.
     */
    @Override
    public final void drawWeb(Canvas canvas) {
        RadarChart radarChart = this.chart;
        float sliceAngle = radarChart.D();
        float factor = radarChart.C();
        float f2 = radarChart.G;
        PooledPoint pooledPoint = radarChart.n();
        Paint paint = this.webPaint;
        paint.setStrokeWidth(radarChart.K);
        paint.setColor(radarChart.M);
        paint.setAlpha(radarChart.O);
        // Spokes go to every (Q + 1)-th slice. With Q = 1 the step is 2, so for 6 entries spokes
        // reach indices 0, 2 and 4.
        int skipStep = radarChart.Q + 1;
        int entryCount = radarChart.b_3.getMaxEntryCountSet().getEntryCount();
        float f3 = 0f;
        PooledPoint pooledPoint2 = PooledPoint.obtain(f3, f3);
        int n3 = 0;
        while (n3 < entryCount) {
            // The outer radius is the axis range times the scale factor, so spokes reach the top
            // of the axis.
            CanvasUtils.polarToPoint(pooledPoint, radarChart.R.range * factor, (float) n3 * sliceAngle + f2, pooledPoint2);
            canvas.drawLine(pooledPoint.pointX, pooledPoint.pointY, pooledPoint2.pointX, pooledPoint2.pointY, paint);
            n3 += skipStep;
        }
        PooledPoint.recycle(pooledPoint2);
        // Rings use the chart's second width and color fields but the same alpha as the spokes.
        paint.setStrokeWidth(radarChart.L);
        paint.setColor(radarChart.N);
        paint.setAlpha(radarChart.O);
        // The ring count comes from labelCountHint, and each ring reads chartAxis.entries at that
        // index, so entries must hold at least that many values.
        int labelCount = radarChart.R.labelCountHint;
        PooledPoint pooledPoint3 = PooledPoint.obtain(0.0f, 0.0f);
        PooledPoint pooledPoint4 = PooledPoint.obtain(0.0f, 0.0f);
        int n4 = 0;
        while (n4 < labelCount) {
            int n5 = 0;
            while (n5 < radarChart.b_3.getEntryCount()) {
                ChartAxis chartAxis = radarChart.R;
                // The ring radius is the label value's distance above the axis minimum, so a label
                // equal to the minimum collapses to the center.
                float f4 = chartAxis.entries[n4] - chartAxis.min;
                float f5 = f4 * factor;
                CanvasUtils.polarToPoint(pooledPoint, f5, (float) n5 * sliceAngle + f2, pooledPoint3);
                // n5 is advanced inside this call, so each segment joins slice n5 to slice n5 + 1.
                // The last segment ends at angle entryCount times sliceAngle plus rotation.
                CanvasUtils.polarToPoint(pooledPoint, f5, ((float) (n5 += 1)) * sliceAngle + f2, pooledPoint4);
                canvas.drawLine(pooledPoint3.pointX, pooledPoint3.pointY, pooledPoint4.pointX, pooledPoint4.pointY, paint);
            }
            ++n4;
        }
        PooledPoint.recycle(pooledPoint3);
        PooledPoint.recycle(pooledPoint4);
    }

    /**
     * For each highlight, finds its entry and computes its pixel point. It stores that point on
     * the highlight, draws the inherited highlight lines and, when enabled, a circle or ring
     * marker.
     */
    @Override
    public final void drawHighlighted(Canvas canvas, y20[] highlightArray) {
        RadarChart radarChart = this.chart;
        float sliceAngle = radarChart.D();
        float factor = radarChart.C();
        PooledPoint pooledPoint = radarChart.n();
        float f3 = 0f;
        PooledPoint pooledPoint2 = PooledPoint.obtain(f3, f3);
        BaseChartData radarData = (ik0) radarChart.b_3;
        int n2 = highlightArray.length;
        int n3 = 0;
        while (n3 < n2) {
            y20 highlight = highlightArray[n3];
            // Field f selects the data set and field a is the x index. a is truncated to int for
            // the entry lookup but used unrounded for the angle.
            int dataSetIndex = highlight.f;
            float f4 = highlight.a;
            RadarDataSetInfo radarDataSetInfo = (RadarDataSetInfo) radarData.getDataSetByIndex(dataSetIndex);
            // Missing data sets and sets with highlighting disabled are skipped and nothing is
            // drawn for them.
            if (radarDataSetInfo == null || !radarDataSetInfo.isHighlightEnabled()) {
                ++n3;
                continue;
            }
            RadarEntry radarEntry = radarDataSetInfo.getEntryForIndex((int) f4);
            // Entries rejected by the inherited isInBounds check are skipped as well.
            if (!isInBounds(radarEntry, radarDataSetInfo)) {
                ++n3;
                continue;
            }
            float f5 = (radarEntry.a - radarChart.R.min) * factor;
            this.animator.getClass();
            CanvasUtils.polarToPoint(pooledPoint, f5 * 1.0f, f4 * sliceAngle * 1.0f + radarChart.G, pooledPoint2);
            float f6 = pooledPoint2.pointX;
            float f7 = pooledPoint2.pointY;
            // The pixel position is written onto the highlight object before any drawing.
            highlight.h = f6;
            highlight.i = f7;
            drawHighlightedPoint(canvas, f6, f7, radarDataSetInfo);
            if (radarDataSetInfo.isDrawHighlightCircleEnabled() && !Float.isNaN(pooledPoint2.pointX) && !Float.isNaN(pooledPoint2.pointY)) {
                int strokeColor = radarDataSetInfo.getHighlightColor();
                // 0x112233 marks "no color set"
                if (strokeColor == 1122867) {
                    // Without a highlight color, the marker falls back to the data set's first
                    // color.
                    strokeColor = radarDataSetInfo.getColor(0);
                }
                // An alpha below 255 replaces the color's top byte: alpha 128 on 0xFF3366CC gives
                // 0x803366CC. An alpha of 255 keeps the color's own alpha.
                if (radarDataSetInfo.getHighlightAlpha() < 255) {
                    int alpha = radarDataSetInfo.getHighlightAlpha();
                    strokeColor = strokeColor & 0xFFFFFF | (0xFF & alpha) << 24;
                }
                float innerRadius = radarDataSetInfo.getHighlightCircleInnerRadius();
                float outerRadius = radarDataSetInfo.getHighlightCircleOuterRadius();
                int fillColor = radarDataSetInfo.getFillColor();
                float strokeWidth = radarDataSetInfo.getHighlightCircleStrokeWidth();
                Paint paint = this.highlightPaint;
                canvas.save();
                // Both radii and the stroke width are given in dp and converted to pixels here.
                float outerRadiusPx = CanvasUtils.dpToPx(outerRadius);
                float innerRadiusPx = CanvasUtils.dpToPx(innerRadius);
                // The fill color uses the same sentinel as the highlight color to mean no fill.
                if (fillColor != 1122867) {
                    Path path = this.circlePath;
                    path.reset();
                    path.addCircle(pooledPoint2.pointX, pooledPoint2.pointY, outerRadiusPx, Path.Direction.CW);
                    if (innerRadiusPx > 0.0f) {
                        // The inner circle is wound against the clockwise outer one. Under the
                        // default nonzero winding fill, the inner disc stays empty and the fill
                        // forms a ring.
                        path.addCircle(pooledPoint2.pointX, pooledPoint2.pointY, innerRadiusPx, Path.Direction.CCW);
                    }
                    paint.setColor(fillColor);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path, paint);
                }
                // The outline is stroked only at the outer radius, even when an inner radius is
                // set.
                if (strokeColor != 1122867) {
                    paint.setColor(strokeColor);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(CanvasUtils.dpToPx(strokeWidth));
                    canvas.drawCircle(pooledPoint2.pointX, pooledPoint2.pointY, outerRadiusPx, paint);
                }
                canvas.restore();
            }
            ++n3;
        }
        PooledPoint.recycle(pooledPoint);
        PooledPoint.recycle(pooledPoint2);
    }

    @Override
    public final void drawExtras() {
    }

    /**
     * Writes each entry's formatted value just above its point. Where the entry has an icon and
     * the set enables icons, also draws that icon centered at its intrinsic size.
     */
    @Override
    public final void drawValues(Canvas canvas) {
        this.animator.getClass();
        RadarChart radarChart = this.chart;
        float sliceAngle = radarChart.D();
        float factor = radarChart.C();
        PooledPoint pooledPoint = radarChart.n();
        float f5 = 0f;
        PooledPoint pooledPoint2 = PooledPoint.obtain(f5, f5);
        PooledPoint pooledPoint3 = PooledPoint.obtain(f5, f5);
        // yOffset is subtracted from y, so value labels sit 5 dp above their point.
        float yOffset = CanvasUtils.dpToPx(5.0f);
        int dataSetIndex = 0;
        while (dataSetIndex < radarChart.b_3.getDataSetCount()) {
            RadarDataSetInfo radarDataSetInfo = (RadarDataSetInfo) radarChart.b_3.getDataSetByIndex(dataSetIndex);
            // Hidden sets are skipped, and prepareDataSet runs before any text is drawn for a set.
            if (ChartRendererBase.isDataSetVisible(radarDataSetInfo)) {
                prepareDataSet(radarDataSetInfo);
                LabelFormatter valueFormatter = radarDataSetInfo.getValueFormatter();
                PooledPoint pooledPoint4 = PooledPoint.copy(radarDataSetInfo.getIconsOffset());
                // The icon offset is converted from dp to pixels on its own PooledPoint, which is
                // recycled once the set's entries are done.
                pooledPoint4.pointX = CanvasUtils.dpToPx(pooledPoint4.pointX);
                pooledPoint4.pointY = CanvasUtils.dpToPx(pooledPoint4.pointY);
                int n2 = 0;
                while (n2 < radarDataSetInfo.getEntryCount()) {
                    RadarEntry radarEntry = (RadarEntry) radarDataSetInfo.getEntryForIndex(n2);
                    float value = radarEntry.a;
                    Drawable icon = radarEntry.c;
                    float f2 = (value - radarChart.R.min) * factor * 1.0f;
                    float angle = (float) n2 * sliceAngle * 1.0f;
                    CanvasUtils.polarToPoint(pooledPoint, f2, angle + radarChart.G, pooledPoint2);
                    if (radarDataSetInfo.isDrawValuesEnabled()) {
                        valueFormatter.getClass();
                        String string = valueFormatter.getLabel(radarEntry.a);
                        float f6 = pooledPoint2.pointX;
                        float f7 = pooledPoint2.pointY - yOffset;
                        // Text color is looked up per entry index, so neighbouring labels can
                        // differ.
                        int n3 = radarDataSetInfo.getValueTextColor(n2);
                        Paint paint = this.valuePaint;
                        paint.setColor(n3);
                        canvas.drawText(string, f6, f7, paint);
                    }
                    if (icon != null && radarDataSetInfo.isDrawIcons()) {
                        CanvasUtils.polarToPoint(pooledPoint, radarEntry.a * factor * 1.0f + pooledPoint4.pointY, angle + radarChart.G, pooledPoint3);
                        float iconY = pooledPoint3.pointY += pooledPoint4.pointX;
                        CanvasUtils.drawCentered(canvas, icon, (int) pooledPoint3.pointX, (int) iconY, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                    ++n2;
                }
                PooledPoint.recycle(pooledPoint4);
            }
            ++dataSetIndex;
        }
        PooledPoint.recycle(pooledPoint);
        PooledPoint.recycle(pooledPoint2);
        PooledPoint.recycle(pooledPoint3);
    }

    public RadarChartRenderer(ChartContext context, hx0 viewPortHandler) {
        super(context, viewPortHandler);
    }
}
