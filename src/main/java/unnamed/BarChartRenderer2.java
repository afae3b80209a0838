/*
 * Draws bar charts onto an Android Canvas. initBuffers creates one BarVertexBuffer per data set,
 * and drawData passes each visible set to drawDataSet. drawDataSet fills that set's buffer with
 * rectangles in value space, maps them to pixels through the set's ChartMatrices and draws them,
 * with optional full-height shadow columns drawn behind them first. drawValues reads the same
 * buffers again, so drawData must run first for the current data. drawHighlighted rebuilds one bar
 * with prepareBarRect and stores its top centre on the Highlight. barRect and barRectTmp are
 * shared scratch rectangles, so drawing calls must not overlap.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

public class BarChartRenderer2 extends ChartRendererBase {
    /**
     * Paint(1) is Paint.ANTI_ALIAS_FLAG. valuePaint starts as black at alpha 120, but
     * drawHighlighted overwrites its colour and alpha for every highlight it draws.
     */
    public BarChartRenderer2(ChartProvider chart, ChartContext animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = (BarLineChartBase) chart;

        this.valuePaint = new Paint(1);
        this.valuePaint.setStyle(Paint.Style.FILL);
        this.valuePaint.setColor(Color.rgb(0, 0, 0));
        this.valuePaint.setAlpha(120);

        this.highlightPaint = new Paint(1);
        this.highlightPaint.setStyle(Paint.Style.FILL);

        this.borderPaint = new Paint(1);
        this.borderPaint.setStyle(Paint.Style.STROKE);
    }

    public final BarLineChartBase chart;

    // making this a new rect everytime would be expensive
    public final RectF barRectTmp = new RectF();
    /**
     * The highlight rectangle built by prepareBarRect. Its mapped pixel values are read back
     * straight away by drawHighlighted and setHighlightPosition.
     */
    public final RectF barRect = new RectF();
    public final Paint highlightPaint;
    public final Paint borderPaint;

    /**
     * Holds one buffer per data set, in the same order as getDataSetByIndex. It stays null until
     * initBuffers runs. drawDataSet and drawValues index it by data set index, so the set count
     * must not change without calling initBuffers again.
     */
    public BarVertexBuffer[] barBuffers;

    @Override
    public void initBuffers() {
        ChartData barData = ((ChartProvider) this.chart).getData();
        this.barBuffers = new BarVertexBuffer[barData.getDataSetCount()];

        for (int i = 0; i < this.barBuffers.length; i++) {
            BarDataSetProvider set = (BarDataSetProvider) barData.getDataSetByIndex(i);
            // Four floats per rectangle (left, top, right, bottom), multiplied by the stack size
            // when isHighlightEnabled3 is true. For example, 10 entries with a stack size of 3
            // give 120 floats; without stacks they give 40.
            int size = set.getEntryCount() * 4 * (set.isHighlightEnabled3() ? set.getStackSize() : 1);
            barData.getDataSetCount();
            this.barBuffers[i] = new BarVertexBuffer(size, set.isHighlightEnabled3());
        }
    }

    public void drawDataSet(Canvas c, BarDataSetProvider dataSet, int index) {
        YAxis.AxisDependency axis = dataSet.getAxis();
        // Matrices for the set's axis, used below to turn value coordinates into pixel
        // coordinates.
        ChartMatrices trans = this.chart.c(axis);
        this.borderPaint.setColor(dataSet.getDataSetCount());
        this.borderPaint.setStrokeWidth(CanvasUtils.dpToPx(0f));
        this.animator.getClass();

        // draw the bar shadow before the values
        if (((ChartProvider) chart).isDrawBarShadowEnabled()) {
            this.highlightPaint.setColor(dataSet.getBarShadowColor());
            // Half the bar width in x-value units. For example, a scaleFactor of 0.8 makes each
            // shadow run from x - 0.4 to x + 0.4.
            float barWidthHalf = ((ChartProvider) chart).getData().scaleFactor / 2f;
            // Works out to the full entry count, so every entry inside the bounds gets a shadow
            // column.
            int iMax = Math.min((int) Math.ceil(dataSet.getEntryCount() * 1f), dataSet.getEntryCount());
            for (int i = 0; i < iMax; i++) {
                float x = dataSet.getEntryForIndex(i).d;

                barRectTmp.left = x - barWidthHalf;
                barRectTmp.right = x + barWidthHalf;

                // The three matrices are applied in this fixed order: offset, then value, then
                // origin. The bar rectangles in prepareBarRect use the same order, so shadows and
                // bars line up.
                trans.offsetMatrix.mapRect(barRectTmp);
                trans.viewport.valueMatrix.mapRect(barRectTmp);
                trans.originMatrix.mapRect(barRectTmp);

                // A column that fails the right-bound or the left-bound test is skipped.
                if (viewPortHandler.isInBoundsRight(barRectTmp.right)) {
                    if (!viewPortHandler.isInBoundsLeft(barRectTmp.left))
                        continue;

                    // The shadow covers the whole content height, whatever the entry's value is.
                    barRectTmp.top = viewPortHandler.contentRect.top;
                    barRectTmp.bottom = viewPortHandler.contentRect.bottom;

                    c.drawRect(barRectTmp, highlightPaint);
                }
            }
        }

        // initialize the buffer
        BarVertexBuffer buffer = this.barBuffers[index];
        chart.y(dataSet.getAxis());
        // feed needs the inverted flag and the full bar width set before it fills the vertices.
        buffer.inverted = ((ChartProvider) chart).isInverted();
        buffer.barWidth = ((ChartProvider) chart).getData().scaleFactor;

        // Writes every entry's rectangle into buffer.vertices in value units.
        buffer.feed(dataSet);

        // Converts the vertices to pixels in place. The loops below and drawValues both read these
        // pixel values.
        trans.transformPoints(buffer.vertices);

        // true only when the set has exactly one entry. In that case the colour is set once,
        // outside the loop.
        boolean isSingleColor = dataSet.getEntries().size() == 1;

        if (isSingleColor) {
            this.barPaint.setColor(dataSet.getSingleBarColor());
        }

        // Each bar takes four floats: j is left, j+1 top, j+2 right, j+3 bottom. For example, j =
        // 8 is the third bar.
        for (int j = 0; j < buffer.vertices.length; j += 4) {
            if (!viewPortHandler.isInBoundsRight(buffer.vertices[j + 2]))
                continue;

            if (!viewPortHandler.isInBoundsLeft(buffer.vertices[j]))
                continue;
            
            // j / 4 turns the float offset into a bar index. For example, j = 12 picks colour 3.
            if (!isSingleColor) {
                // Set the color for the currently drawn bar.
                this.barPaint.setColor(dataSet.getColor(j / 4));
            }
            
            c.drawRect(buffer.vertices[j], buffer.vertices[j + 1], buffer.vertices[j + 2],
                    buffer.vertices[j + 3], this.barPaint);
        }
    }


    /**
     * For each highlight, finds the set and the entry at the highlight's x and y. It skips null
     * sets, sets with highlighting off, and entries that fail isEntryInBounds. It then draws that
     * bar's rectangle with valuePaint, in the set's bar colour.
     */
    @Override
    public final void drawHighlighted(Canvas c, Highlight[] indices) {
        BarLineChartBase chart = this.chart;
        ScaleSet barData = ((ChartProvider) chart).getData();

        for (Highlight high : indices) {
            BarDataSetProvider set = barData.getDataSetByIndex(high.dataSetIndex);

            if (set == null || !set.isHighlightEnabled())
                continue;

            BarEntry e = set.getEntryForPosition(high.x, high.y);

            if (!isEntryInBounds(e, set))
                continue;

            ChartMatrices trans = chart.c(set.getAxis());

            this.valuePaint.setColor(set.getBarColor());
            this.valuePaint.setAlpha(set.getBarBorderWidth());

            float y = e.a;
            // Builds the rectangle from the entry's x and its value e.a down to 0, with half the
            // scaleFactor on each side.
            prepareBarRect(e.d, y, barData.scaleFactor / 2f, trans);

            RectF barRect = this.barRect;
            // Must come after prepareBarRect, because it reads the rectangle that was just mapped
            // to pixels.
            setHighlightPosition(high, barRect);

            c.drawRect(barRect, this.valuePaint);
        }
    }

    /**
     * Hidden sets are skipped, but the loop index is still passed on, so each set keeps using its
     * own buffer.
     */
    @Override
    public final void drawData(Canvas c) {
        BarLineChartBase chart = this.chart;
        ChartData barData = ((ChartProvider) chart).getData();

        for (int i = 0; i < barData.getDataSetCount(); i++) {
            BarDataSetProvider set = (BarDataSetProvider) barData.getDataSetByIndex(i);

            if (set.isVisible()) {
                drawDataSet(c, set, i);
            }
        }
    }

    /**
     * Draws a value onto the canvas.
     *
     * @param canvas
     * @param valueText the text to draw
     * @param x         the x-position of the draw-position
     * @param y         the y-position of the draw-position
     * @param color
     */
    public void drawValue(Canvas canvas, String valueText, float x, float y, int color) {
        // textPaint is shared, so the colour set here stays in place after the call.
        Paint paint = this.textPaint;
        paint.setColor(color);

        canvas.drawText(valueText, x, y, paint);
    }

    /**
     * Draws a label and an optional icon for each bar. It only runs when canDraw passes, and only
     * for sets that pass shouldDraw. Positions come from the pixel vertices that drawDataSet left
     * in each buffer.
     */
    @Override
    public void drawValues(Canvas c) {

        // if values are drawn
        BarLineChartBase chart = this.chart;
        if (canDraw(chart)) {

            ArrayList dataSets = ((ChartProvider) chart).getData().dataSets;
            
            // The gap between a bar edge and its label, converted from 4.5 dp to pixels.
            final float valueOffsetPlus = CanvasUtils.dpToPx(4.5f);
            float posOffset;
            float negOffset;
            final boolean isInverted = ((ChartProvider) chart).isInverted();

            for (int i = 0; i < ((ChartProvider) chart).getData().getDataSetCount(); i++) {

                BarDataSetProvider dataSet = (BarDataSetProvider) dataSets.get(i);

                if (!shouldDraw(dataSet))
                    continue;

                applyValueFormatter(dataSet);

                chart.y(dataSet.getAxis());

                // Measures the height of the digit "8" with textPaint. This is done again for each
                // set, after applyValueFormatter.
                float halfTextHeight = CanvasUtils.textHeight(this.textPaint, "8");


                // Example: with a text height of 12 and valueOffsetPlus of 9, a non-inverted chart
                // gets posOffset = 21 and negOffset = -9. An inverted chart swaps them to -9 and
                // 21. Because screen y grows downward, a positive bar with its top at 200 gets its
                // baseline at 221.
                posOffset = (isInverted ? (-valueOffsetPlus) : (halfTextHeight + valueOffsetPlus));
                negOffset = (isInverted ? (halfTextHeight + valueOffsetPlus) : (-valueOffsetPlus));

                // This buffer still holds the pixel vertices from the last drawDataSet call for
                // this set.
                BarVertexBuffer buffer = this.barBuffers[i];

                this.animator.getClass();

                ValueFormatter formatter = dataSet.getValueFormatter();

                // A working copy, so converting it to pixels leaves the set's own offset
                // untouched. It goes back to the pool at the end of each set's pass.
                PooledPoint iconsOffset = PooledPoint.copy(dataSet.getIconsOffset());
                iconsOffset.pointX = CanvasUtils.dpToPx(iconsOffset.pointX);
                iconsOffset.pointY = CanvasUtils.dpToPx(iconsOffset.pointY);

                // if only single values are drawn (sum)
                if (!dataSet.isHighlightEnabled3()) {

                    // Walks the rectangles four floats at a time, the same way drawDataSet does.
                    for (int j = 0; j < buffer.vertices.length * 1f; j += 4) {

                        // The bar's horizontal centre. For example, left 100 and right 140 give x
                        // = 120.
                        float x = (buffer.vertices[j] + buffer.vertices[j + 2]) / 2f;

                        if (!viewPortHandler.isInBoundsLeft(x))
                            continue;

                        // Skips bars whose top is outside the y bounds or whose centre fails the
                        // right-bound test. The bars after them are still checked.
                        if (!viewPortHandler.isInBoundsY(buffer.vertices[j + 1]) || !viewPortHandler.isInBoundsRight(x))
                            continue;

                        // j / 4 gives the entry that matches this rectangle.
                        BarEntry entry = dataSet.getEntryForIndex(j / 4);
                        float val = entry.a;
                        Drawable icon = entry.c;

                        if (dataSet.isDrawValuesEnabled()) {
                            // Positive values are placed from the bar's top and negative values
                            // from its bottom. The int returned by getEntryIndex for the bar is
                            // used as the text colour.
                            drawValue(c,
                                    formatter.getFormattedValue(entry),
                                    x,
                                    val >= 0 ? (buffer.vertices[j + 1] + posOffset) : (buffer.vertices[j + 3] + negOffset),
                                    dataSet.getEntryIndex(j / 4));
                        }

                        if (icon != null && dataSet.isDrawIconsEnabled()) {

                            float px = x;
                            float py = val >= 0 ? (buffer.vertices[j + 1] + posOffset) : (buffer.vertices[j + 3] + negOffset);

                            // Centres the icon on the label position plus the offset converted to
                            // pixels. The coordinates are cut down to whole pixels.
                            CanvasUtils.drawCentered(
                                    c,
                                    icon,
                                    (int) (px + iconsOffset.pointX),
                                    (int) (py + iconsOffset.pointY),
                                    icon.getIntrinsicWidth(),
                                    icon.getIntrinsicHeight());
                        }
                    }

                }
                // if we have stacks
                else {

                    // Goes up by exactly 4 on every path that moves to the next entry, including
                    // skipped ones, so it always points at the k-th rectangle in the buffer.
                    int bufferIndex = 0;

                    // This branch loops over entries, not over rectangles.
                    for (int k = 0; k < dataSet.getEntryCount() * 1f; k++) {

                        BarEntry entry = dataSet.getEntryForIndex(k);
                        Drawable icon = entry.c;
                        float x = (buffer.vertices[bufferIndex] + buffer.vertices[bufferIndex + 2]) / 2f;
                        int color = dataSet.getEntryIndex(k);

                        if (!viewPortHandler.isInBoundsLeft(x) || !viewPortHandler.isInBoundsY(buffer.vertices[bufferIndex + 1])
                                || !viewPortHandler.isInBoundsRight(x)) {
                            bufferIndex += 4;
                            continue;
                        }

                        // Here the label is always measured from the rectangle's top edge. Only
                        // the offset depends on the value's sign.
                        if (dataSet.isDrawValuesEnabled()) {
                            String formattedValue = formatter.getFormattedValue(entry);
                            drawValue(c,
                                    formattedValue,
                                    x,
                                    buffer.vertices[bufferIndex + 1] + (entry.a >= 0 ? posOffset : negOffset),
                                    color);
                        }

                        if (icon != null && dataSet.isDrawIconsEnabled()) {
                            float px = x;
                            float py = buffer.vertices[bufferIndex + 1] + (entry.a >= 0 ? posOffset : negOffset);

                            CanvasUtils.drawCentered(
                                    c,
                                    icon,
                                    (int) (px + iconsOffset.pointX),
                                    (int) (py + iconsOffset.pointY),
                                    icon.getIntrinsicWidth(),
                                    icon.getIntrinsicHeight());
                        }

                        bufferIndex += 4;
                    }
                }

                // Gives the copied offset point back to the pool. It must not be used after this.
                PooledPoint.recycle(iconsOffset);
            }
        }
    }

    /**
     * Sets the drawing position of the highlight object based on the given bar rect.
     *
     * @param high
     * @param bar
     */
    public void setHighlightPosition(Highlight high, RectF bar) {
        // Uses the top centre of the pixel rectangle. For example, left 100, right 140 and top 50
        // give drawX 120 and drawY 50.
        float x1 = bar.centerX();
        float y1 = bar.top;

        high.drawX = x1;
        high.drawY = y1;
    }

    /**
     * Builds a rectangle in value space from x - half to x + half and from y down to 0, then maps
     * it to pixels. For example, x = 3, y = 7 and half = 0.4 give (2.6, 7, 3.4, 0) before mapping.
     */
    public void prepareBarRect(float x, float y, float barWidthHalf, ChartMatrices trans) {
        barRect.set(x - barWidthHalf, y, x + barWidthHalf, 0);
        this.animator.getClass();
        trans.getClass();
        barRect.top *= 1;
        barRect.bottom *= 1f;
        trans.offsetMatrix.mapRect(barRect);
        trans.viewport.valueMatrix.mapRect(barRect);
        trans.originMatrix.mapRect(barRect);
    }

    /**
     * Bar charts draw nothing extra.
     */
    @Override
    public final void drawExtras(Canvas c) {}
}
