// Draws the x axis of an x/y chart: its labels under (or over) the content area, its vertical grid lines and its axis line.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Each render step returns at once when the axis is hidden or that part is turned off.
 */
public class XAxisRenderer extends AxisRenderer {
    public final XAxis xAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer) {
        super(viewPortHandler, transformer, xAxis);
        this.xAxis = xAxis;
        // The label paint defaults are set only when a view-port handler is given;
        // renderAxisLabels overwrites them from the axis.
        if (viewPortHandler != null) {
            labelPaint.setColor(Color.BLACK);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(CanvasUtils.dpToPx(10f));
        }
    }

    @Override
    public void computeAxis(float min, float max) {
        computeAxisValues(min, max);
    }

    /**
     * Builds x,y pairs with y left at 0 for the first labelCountHint entries, then maps them to
     * pixels; 3 entries with a hint of 5 give 6 floats.
     */
    public float[] getTransformedPositions() {
        int n = Math.min(xAxis.labelCountHint, xAxis.entries.length);
        float[] positions = new float[n * 2];
        for (int i = 0; i < n; i++) {
            positions[i * 2] = xAxis.entries[i];
        }
        transformer.transformPoints(positions);
        return positions;
    }

    /**
     * Only TOP and TOP_INSIDE count as top; BOTTOM, BOTTOM_INSIDE and BOTH_SIDED all draw at the
     * bottom.
     */
    private boolean onTop() {
        return xAxis.position == XAxis.XAxisPosition.TOP || xAxis.position == XAxis.XAxisPosition.TOP_INSIDE;
    }

    public void renderAxisLabels(Canvas c) {
        if (!xAxis.visible || !xAxis.drawLabels) return;
        labelPaint.setTypeface(xAxis.typeface);
        labelPaint.setTextSize(xAxis.textSize);
        labelPaint.setColor(xAxis.textColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        RectF content = source.contentRect;
        float textHeight = CanvasUtils.textHeight(labelPaint, "A");
        // drawText puts the baseline at y, so bottom labels add the text height to sit below the
        // content edge, while top labels end shadowDistance above it.
        float y = onTop() ? content.top - xAxis.shadowDistance : content.bottom + xAxis.shadowDistance + textHeight;
        float[] positions = getTransformedPositions();
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            // Labels more than 1 px outside the content are skipped; with content.left at 10, x
            // 9.5 is drawn and x 8.5 is not.
            if (x < content.left - 1 || x > content.right + 1) continue;
            // i / 2 turns the pair offset back into the entry index.
            c.drawText(xAxis.getFormattedLabel(i / 2), x, y, labelPaint);
        }
    }

    public void renderGridLines(Canvas c) {
        if (!xAxis.visible || !xAxis.drawGridLines) return;
        gridPaint.setColor(xAxis.gridColor);
        gridPaint.setStrokeWidth(xAxis.gridLineWidth);
        gridPaint.setPathEffect(xAxis.gridDashPathEffect);
        RectF content = source.contentRect;
        float[] positions = getTransformedPositions();
        for (int i = 0; i < positions.length; i += 2) {
            // Grid lines use the same 1 px tolerance and span the full content height.
            if (positions[i] < content.left - 1 || positions[i] > content.right + 1) continue;
            c.drawLine(positions[i], content.top, positions[i], content.bottom, gridPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!xAxis.visible || !xAxis.drawAxisLine) return;
        axisLinePaint.setColor(xAxis.axisLineColor);
        axisLinePaint.setStrokeWidth(xAxis.axisLineWidth);
        RectF content = source.contentRect;
        // The axis line runs along the top or bottom edge of the content.
        float y = onTop() ? content.top : content.bottom;
        c.drawLine(content.left, y, content.right, y, axisLinePaint);
    }
}
