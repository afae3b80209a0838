/*
 * Renders a value axis laid out horizontally: the axis line, labels and limit lines sit along the
 * top or bottom edge of the content rectangle, and entry values map to x pixel positions.
 * computeAxis narrows the value range to the visible part when zoomed. getTransformedPositions
 * turns entries into pixel x coordinates that label and grid-line drawing read. The zero line and
 * limit lines are drawn as vertical paths from the content top to the content bottom. Paths and
 * float buffers held in fields are reset and reused on each draw rather than allocated.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;

public final class ChartAxisRenderer extends AxisRenderer {

    /**
     * Reused for the zero line in drawGridLines and reset before each draw.
     */
    public final Path     gridPath       = new Path();
    /**
     * Reused across limit lines and emptied after each one is drawn.
     */
    public final Path     limitPath      = new Path();
    /**
     * Scratch buffer holding x0, y0, x1 and y1 of the current limit line.
     */
    public final float[]  limitPositions = new float[4];

    public ChartAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, ChartMatrices trans) {
        super(viewPortHandler, yAxis, trans);
        // Left alignment is only a default; renderLimitLines sets the alignment again for each
        // label.
        limitPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Draws the axis labels at the given fixed y-position.
     */
    @Override
    public void drawLabelText(Canvas c, float fixedPosition, float[] positions, float offset) {
        Typeface tf = yAxis.typeface;
        labelPaint.setTypeface(tf);
        labelPaint.setTextSize(yAxis.textSize);
        labelPaint.setColor(yAxis.textColor);

        // Skips the first or last entry when the matching flag is false. For example, 5 entries
        // with both flags false draws indices 1 to 3. Positions are interleaved x,y pairs, so
        // entry i's x is positions[i*2], and every label shares the y value fixedPosition -
        // offset.
        int from = yAxis.drawBottomLabelEntry ? 0 : 1;
        int to = yAxis.drawTopLabelEntry ? yAxis.entryCount : (yAxis.entryCount - 1);
        for (int i = from; i < to; i++)
            c.drawText(yAxis.getFormattedLabel(i), positions[i * 2], fixedPosition - offset, labelPaint);
    }

    @Override
    public void computeAxis(float min, float max) {
        ViewPortHandler viewPortHandler = this.viewPortHandler;
        // The passed range is replaced only when the content area is taller than 10 px and the
        // chart is not fully zoomed out. In that case min and max become the values at the left
        // and right content edges. Both points use the top edge because only x is read.
        if (viewPortHandler.contentRect.height() > 10 && !viewPortHandler.isFullyZoomedOut()) {
            RectF contentRect = viewPortHandler.contentRect;

            PointD p1 = transformer.inverseTransformPoint(contentRect.left, contentRect.top);
            PointD p2 = transformer.inverseTransformPoint(contentRect.right, contentRect.top);

            min = (float) Math.min(p1.x, p2.x);
            max = (float) Math.max(p1.x, p2.x);

            // Both points are handed back to the pool right after their x values are copied.
            PointD.recycle(p1);
            PointD.recycle(p2);
        }

        computeAxisValues(min, max);
    }

    @Override
    public float[] getTransformedPositions() {

        // The buffer is reallocated only when the entry count changes. Otherwise the same array is
        // overwritten, so a caller should not keep it across calls.
        if (positions.length != yAxis.entryCount * 2)
            positions = new float[yAxis.entryCount * 2];

        float[] positions = this.positions;

        // Only the even (x) slots receive entry values; callers read only the x results after the
        // transform.
        for (int i = 0; i < positions.length; i += 2)
            positions[i] = yAxis.entries[i / 2];

        this.transformer.transformPoints(positions);
        return positions;
    }

    @Override
    public Path linePath(Path p, int i, float[] positions) {
        // Each grid line is vertical at the entry's x position and spans the full content height.
        p.moveTo(positions[i], viewPortHandler.contentRect.top);
        p.lineTo(positions[i], viewPortHandler.contentRect.bottom);

        return p;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!yAxis.enabled || !yAxis.drawLabels)
            return;

        float[] positions = getTransformedPositions();

        labelPaint.setTypeface(yAxis.typeface);
        labelPaint.setTextSize(yAxis.textSize);
        labelPaint.setColor(yAxis.textColor);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        float baseOffset = (float) CanvasUtils.dpToPx(2.5f);
        // The height of "Q" serves as the line height. Text is drawn from its baseline, so a label
        // below the chart must drop by one line to clear the edge.
        float textLineHeight = (float) CanvasUtils.textHeight(labelPaint, "Q");
        float lineHeight = textLineHeight;

        final YAxis.AxisPosition axisPosition = yAxis.position;
        final YAxis.LabelPosition labelPosition = yAxis.labelPosition;

        float yPos;

        // For a LEFT axis the baseline sits 2.5 dp above the content top. Otherwise it sits one
        // text height plus 2.5 dp below the content bottom.
        if (axisPosition == YAxis.AxisPosition.LEFT) {
            if (labelPosition == YAxis.LabelPosition.OUTSIDE_CHART) {
                yPos = viewPortHandler.contentRect.top - baseOffset;
            } else {
                yPos = viewPortHandler.contentRect.top - baseOffset;
            }

        } else {
            if (labelPosition == YAxis.LabelPosition.OUTSIDE_CHART) {
                yPos = viewPortHandler.contentRect.bottom + lineHeight + baseOffset;
            } else {
                yPos = viewPortHandler.contentRect.bottom + lineHeight + baseOffset;
            }
        }

        // drawLabelText subtracts yAxis.yOffset from this y value.
        drawLabelText(c, yPos, positions, yAxis.yOffset);
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!yAxis.enabled || !yAxis.drawAxisLine)
            return;

        axisLinePaint.setColor(yAxis.axisLineColor);
        axisLinePaint.setStrokeWidth(yAxis.lineWidth);

        // A LEFT axis is drawn along the content top; any other position is drawn along the
        // bottom.
        if (yAxis.position == YAxis.AxisPosition.LEFT) {
            c.drawLine(
                viewPortHandler.contentRect.left,
                viewPortHandler.contentRect.top,
                viewPortHandler.contentRect.right,
                viewPortHandler.contentRect.top,
                axisLinePaint
            );
        } else {
            c.drawLine(
                viewPortHandler.contentRect.left,
                viewPortHandler.contentRect.bottom,
                viewPortHandler.contentRect.right,
                viewPortHandler.contentRect.bottom,
                axisLinePaint
            );
        }
    }

    @Override
    public RectF getGridClippingRect() {
        RectF rectF = clippingRect;
        rectF.set(viewPortHandler.contentRect);
        // Widened horizontally by the grid line width so lines at the left and right edges are not
        // half clipped.
        rectF.inset(-xAxis.gridLineWidth, 0.f);
        return rectF;
    }

    @Override
    public void drawGridLines(Canvas c) {
        // The canvas state is saved before clipping and restored at the end, so the clip does not
        // affect later drawing.
        int clipRestoreCount = c.save();

        RectF gridClipRect = this.gridClipRect;
        gridClipRect.set(viewPortHandler.contentRect);
        gridClipRect.inset(-yAxis.zeroLineWidth, 0.f);
        c.clipRect(gridClipRect);

        // Maps the value 0 to pixels. Only the x result is used, shifted 1 px left for the line.
        PointD pos = transformer.transformPoint(0.f, 0.f);

        gridPaint.setColor(yAxis.gridColor);
        gridPaint.setStrokeWidth(yAxis.zeroLineWidth);

        Path gridPath = this.gridPath;
        gridPath.reset();

        // vertical line through the pixel position of value 0
        gridPath.moveTo((float) pos.x - 1.f, viewPortHandler.contentRect.top);
        gridPath.lineTo((float) pos.x - 1.f, viewPortHandler.contentRect.bottom);
        c.drawPath(gridPath, gridPaint);

        c.restoreToCount(clipRestoreCount);
    }

    @Override
    public void renderLimitLines(Canvas c) {
        // A null or empty list draws nothing.
        ArrayList<LimitLine> limitLines = yAxis.limitLines;

        if (limitLines == null || limitLines.size() <= 0)
            return;

        float[] positions = limitPositions;
        // Clearing the buffer gives the transform defined y inputs. Only the x results are kept,
        // and the y slots are then overwritten with the content top and bottom.
        positions[0] = 0.f;
        positions[1] = 0.f;
        positions[2] = 0.f;
        positions[3] = 0.f;

        Path limitLinePath = limitPath;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.enabled)
                continue;

            // Each enabled limit line gets its own save and a clip widened by its line width. The
            // state is restored at the end of each iteration, whether or not a label is drawn.
            int clipRestoreCount = c.save();
            RectF limitLineClipRect = limitClipRect;
            limitLineClipRect.set(viewPortHandler.contentRect);
            limitLineClipRect.inset(-l.lineWidth, 0.f);
            c.clipRect(limitLineClipRect);
            // Both x slots get the limit value, so one transform gives the same pixel x for the
            // start and end points, which makes the line vertical.
            positions[2] = positions[0] = l.limit;
            transformer.transformPoints(positions);

            positions[1] = viewPortHandler.contentRect.top;
            positions[3] = viewPortHandler.contentRect.bottom;

            limitLinePath.moveTo(positions[0], positions[1]);
            limitLinePath.lineTo(positions[2], positions[3]);

            final Paint paint = limitPaint;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(l.lineColor);
            paint.setPathEffect(null);
            paint.setStrokeWidth(l.lineWidth);

            c.drawPath(limitLinePath, paint);
            // Emptying the path right away keeps the next limit line from redrawing this one.
            limitLinePath.reset();

            String label = l.label;

            // if drawing the limit-value label is enabled
            if (label != null && !label.equals("")) {

                paint.setStyle(l.textStyle);
                paint.setPathEffect(null);
                paint.setColor(l.textColor);
                paint.setTypeface(l.typeface);
                paint.setStrokeWidth(0.5f);
                paint.setTextSize(l.textSize);

                // The label is offset sideways by the line width plus the line's xOffset, and
                // vertically by 2 dp plus its yOffset inside the top or bottom edge. For the top
                // positions the text height is added because drawText places text by its baseline.
                // For example, a yOffset of 6 px and text 30 px tall at top 0 gives a baseline of
                // 36.
                final float xOffset = l.lineWidth + l.xOffset;
                final float yOffset = CanvasUtils.dpToPx(2.f) + l.yOffset;
                final LimitLine.LimitLabelPosition position = l.labelPosition;

                if (position == LimitLine.LimitLabelPosition.RIGHT_TOP) {

                    final float labelLineHeight = (float) CanvasUtils.textHeight(paint, label);
                    paint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(
                        label,
                        positions[0] + xOffset,
                        viewPortHandler.contentRect.top + yOffset + labelLineHeight,
                        paint
                    );
                } else if (position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {

                    paint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(
                        label,
                        positions[0] + xOffset,
                        viewPortHandler.contentRect.bottom - yOffset,
                        paint
                    );

                } else if (position == LimitLine.LimitLabelPosition.LEFT_TOP) {

                    paint.setTextAlign(Paint.Align.RIGHT);
                    final float labelLineHeight = (float) CanvasUtils.textHeight(paint, label);
                    c.drawText(
                        label,
                        positions[0] - xOffset,
                        viewPortHandler.contentRect.top + yOffset + labelLineHeight,
                        paint
                    );

                } else {

                    // Any other position, including LEFT_BOTTOM, is drawn right-aligned to the
                    // left of the line, just above the bottom edge.
                    paint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(
                        label,
                        positions[0] - xOffset,
                        viewPortHandler.contentRect.bottom - yOffset,
                        paint
                    );
                }
            }

            c.restoreToCount(clipRestoreCount);
        }
    }
}
