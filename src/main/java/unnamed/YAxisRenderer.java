// Draws a y axis of an x/y chart: its labels beside the content area, its horizontal grid lines and its axis line.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws all output inside or beside source.contentRect. The transformer maps axis values to pixel
 * y. The style helpers must run before each draw because the paints are shared.
 */
public class YAxisRenderer extends AxisRenderer {
    public final YAxis yAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer transformer) {
        super(viewPortHandler, transformer, yAxis);
        this.yAxis = yAxis;
        // With a null viewPortHandler the default label style is not set here. applyLabelStyle
        // still sets the label style before each label pass.
        if (viewPortHandler != null) {
            labelPaint.setColor(Color.BLACK);
            labelPaint.setTextSize(CanvasUtils.dpToPx(10f));
        }
    }

    /** Pixel positions (x, y pairs) of the computed label values; only the y values are used. */
    public float[] getTransformedPositions() {
        // The count is capped by both labelCountHint and entries.length, so the loop never reads
        // past entries. For example, a hint of 5 with 3 entries gives n = 3.
        int n = Math.min(yAxis.labelCountHint, yAxis.entries.length);
        float[] positions = new float[n * 2];
        for (int i = 0; i < n; i++) {
            // Only the odd (y) slots receive values. The x slots stay 0, so entries [0, 50, 100]
            // become [0,0, 0,50, 0,100] before transforming.
            positions[i * 2 + 1] = yAxis.entries[i];
        }
        // The same array is returned after this call, so the pixel positions are the values
        // transformPoints leaves in it.
        transformer.transformPoints(positions);
        return positions;
    }

    /** The x position of the labels and their alignment, by the side the axis is on. */
    public float labelX() {
        // shadowRadius holds the horizontal label gap set by YAxis.setOffsets, already in pixels.
        float xOffset = yAxis.shadowRadius;
        boolean left = yAxis.axisDependency == YAxis.AxisDependency.LEFT;
        boolean outside = yAxis.position == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        // The alignment is chosen so that text grows away from the edge when outside and inward
        // when inside. On the left side, outside labels are right-aligned at left minus the gap,
        // so their ends sit just left of the content area.
        if (left) {
            labelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            return outside ? source.contentRect.left - xOffset : source.contentRect.left + xOffset;
        }
        // The right side mirrors this: outside labels are left-aligned at right plus the gap, and
        // inside labels are right-aligned at right minus the gap.
        labelPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        return outside ? source.contentRect.right + xOffset : source.contentRect.right - xOffset;
    }

    public void applyLabelStyle() {
        labelPaint.setTypeface(yAxis.typeface);
        labelPaint.setTextSize(yAxis.textSize);
        labelPaint.setColor(yAxis.textColor);
    }

    public void renderAxisLabels(Canvas c) {
        if (!yAxis.visible || !yAxis.drawLabels) return;
        applyLabelStyle();
        // labelX also sets the text alignment on labelPaint, so it must run after applyLabelStyle
        // and before drawText.
        float x = labelX();
        float[] positions = getTransformedPositions();
        // drawText takes a baseline, so the baseline is moved down by the glyph height divided by
        // 2.5 to bring the text near the line's y. A 10 px "A" gives a 4 px shift.
        float offset = CanvasUtils.textHeight(labelPaint, "A") / 2.5f;
        int from = yAxis.drawBottomLabelEntry ? 0 : 1;
        // Pairs are counted as length/2. With 5 pairs and both flags true the loop runs over 0..4.
        // Turning off the top entry gives 0..3, and turning off the bottom entry starts at 1. With
        // no entries and the top entry off, to is -1 and nothing is drawn.
        int to = yAxis.drawTopLabelEntry ? positions.length / 2 : positions.length / 2 - 1;
        for (int i = from; i < to; i++) {
            // The label index matches the entry index, so getFormattedLabel(i) formats the value
            // whose pixel y is at 2i+1.
            c.drawText(yAxis.getFormattedLabel(i), x, positions[i * 2 + 1] + offset, labelPaint);
        }
    }

    public void applyGridStyle() {
        gridPaint.setColor(yAxis.gridColor);
        gridPaint.setStrokeWidth(yAxis.gridLineWidth);
        gridPaint.setPathEffect(yAxis.gridDashPathEffect);
    }

    public void renderGridLines(Canvas c) {
        if (!yAxis.visible || !yAxis.drawGridLines) return;
        applyGridStyle();
        float[] positions = getTransformedPositions();
        // Starting at 1 and stepping by 2 visits only the y values. Each grid line spans the full
        // content width at that y.
        for (int i = 1; i < positions.length; i += 2) {
            c.drawLine(source.contentRect.left, positions[i], source.contentRect.right, positions[i], gridPaint);
        }
    }

    /** Draws the axis's limit lines across the content area, with their labels. */
    public void renderLimitLines(Canvas c) {
        // The visible and drawGridLines flags are not checked here; only the list being empty or a
        // line being disabled skips drawing.
        if (yAxis.limitLines.isEmpty()) return;
        Paint paint = limitLinePaint;
        for (LimitLine line : yAxis.limitLines) {
            if (!line.enabled) continue;
            // x is a dummy 0. Only the transformed y (pts[1]) is used for the horizontal line.
            float[] pts = new float[]{0f, line.limit};
            transformer.transformPoints(pts);
            // The paint is shared across iterations, and the previous label pass changed its
            // style, path effect and width. These four setters therefore restore line drawing for
            // every line.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.lineColor);
            paint.setStrokeWidth(line.lineWidth);
            paint.setPathEffect(line.dashPathEffect);
            c.drawLine(source.contentRect.left, pts[1], source.contentRect.right, pts[1], paint);
            if (line.label != null && line.label.length() > 0) {
                paint.setStyle(line.textStyle);
                // Clears the line's dash effect so it does not affect the label text.
                paint.setPathEffect(null);
                paint.setColor(line.textColor);
                paint.setTypeface(line.typeface);
                paint.setStrokeWidth(0.5f);
                paint.setTextSize(line.textSize);
                // RIGHT_TOP and RIGHT_BOTTOM put the label at the right edge. Any other position
                // is treated as left.
                boolean right = line.labelPosition == LimitLine.LimitLabelPosition.RIGHT_TOP || line.labelPosition == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                // RIGHT_TOP and LEFT_TOP put the label above the line. Any other position places
                // it below.
                boolean top = line.labelPosition == LimitLine.LimitLabelPosition.RIGHT_TOP || line.labelPosition == LimitLine.LimitLabelPosition.LEFT_TOP;
                paint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = right ? source.contentRect.right - line.xOffset : source.contentRect.left + line.xOffset;
                // Above the line, the baseline sits yOffset plus lineWidth higher. Below it, the
                // text height is added too, because the text hangs above its baseline. For
                // example, a line at 200 with yOffset 4, width 1 and text height 12 gives 195
                // above or 217 below.
                float y = top ? pts[1] - line.yOffset - line.lineWidth : pts[1] + line.yOffset + line.lineWidth + CanvasUtils.textHeight(paint, line.label);
                c.drawText(line.label, x, y, paint);
            }
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!yAxis.visible || !yAxis.drawAxisLine) return;
        axisLinePaint.setColor(yAxis.axisLineColor);
        axisLinePaint.setStrokeWidth(yAxis.axisLineWidth);
        // The vertical axis line is drawn on the content edge of the axis's side, from the content
        // area's top to its bottom.
        float x = yAxis.axisDependency == YAxis.AxisDependency.LEFT ? source.contentRect.left : source.contentRect.right;
        c.drawLine(x, source.contentRect.top, x, source.contentRect.bottom, axisLinePaint);
    }
}
