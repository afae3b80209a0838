/*
 * Draws a bubble chart onto an Android Canvas: drawData fills one circle per visible entry,
 * drawValues writes value labels and icons at each entry's position, and drawHighlighted outlines
 * selected entries in a darker shade. Each pass reads the data sets from the chart field and asks
 * the chart for the per-axis ChartMatrices that turn data coordinates into pixels. It also uses
 * the inherited xBounds to limit work to the visible index range. The chart field and the scratch
 * arrays must be assigned before any draw call, since the constructor sets neither.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public final class BubbleChartRenderer extends ChartRendererBase {
    public BubbleChart chart;
    /**
     * Scratch array for measuring the pixel width of one x unit. Indices 0 and 2 are written, so
     * it needs at least three elements, and it is overwritten for every data set and every
     * highlight.
     */
    public float[] sizeBuffer;
    /**
     * Scratch pair holding one entry's x and y, which is transformed in place to pixel coordinates
     * before each circle is drawn.
     */
    public float[] pointBuffer;
    /**
     * Receives the HSV form of a data set color in drawHighlighted, so it needs three elements.
     */
    public float[] hsvBuffer;

    public BubbleChartRenderer(ChartContext context, ViewPortHandler viewPortHandler) {
        super(context, viewPortHandler);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        BubbleChart chart = this.chart;
        // Data sets come from the chart's b_3 field cast to BubbleData; a chart holding any other
        // data type fails here with a ClassCastException.
        ArrayList dataSets = ((BubbleData) chart.b_3).dataSets;
        int size = dataSets.size();
        int i = 0;
        while (i < size) {
            BubbleDataSet dataSet = (BubbleDataSet) dataSets.get(i);
            // The index is advanced before any continue, so skipped data sets cannot stall the
            // loop.
            i++;
            if (!dataSet.isVisible()) {
                continue;
            }
            float[] sizeBuffer = this.sizeBuffer;
            float[] pts = this.pointBuffer;
            // Empty data sets are skipped before xBounds is computed for them.
            if (dataSet.getEntryCount() < 1) {
                continue;
            }

            ChartMatrices trans = chart.c(dataSet.getAxisDependency());
            this.animator.getClass();
            ChartRendererBase.XBounds xBounds = this.xBounds;
            xBounds.set(chart, dataSet);
            // Mapping x values 0 and 1 through the transformer gives the pixel width of one x
            // unit; if they land at 100 and 140, maxBubbleWidth is 40.
            sizeBuffer[0] = 0.0F;
            sizeBuffer[2] = 1.0F;
            trans.transformPoints(sizeBuffer);
            boolean normalizeSize = dataSet.isNormalizeSizeEnabled();
            float maxBubbleWidth = Math.abs(sizeBuffer[2] - sizeBuffer[0]);
            RectF contentRect = this.viewPortHandler.contentRect;
            float maxBubbleHeight = Math.abs(contentRect.bottom - contentRect.top);
            // The base diameter is the smaller of that unit width and the content height, so with
            // a 300-pixel tall content area and the 40-pixel unit above, referenceSize is 40.
            float referenceSize = Math.min(maxBubbleHeight, maxBubbleWidth);

            // Walks from minIndex through minIndex + range inclusive, so a range of 4 starting at
            // 10 visits indices 10 to 14.
            for (int j = xBounds.minIndex; j <= xBounds.range + xBounds.minIndex; j++) {
                BubbleEntry entry = (BubbleEntry) dataSet.getEntryForIndex(j);
                // Field d supplies the entry's x and field a its y; the y is scaled by a fixed
                // phase of 1.
                pts[0] = entry.d;
                pts[1] = 1.0F * entry.a;
                trans.transformPoints(pts);
                float shapeSize = normalizeSize ? dataSet.getMaxSize() == 0.0F ? 1.0F : (float) Math.sqrt((double) (entry.getSize() / dataSet.getMaxSize())) : entry.getSize();
                // The circle radius is half of referenceSize scaled by shapeSize.
                float shapeHalf = referenceSize * shapeSize / 2.0F;
                // A bubble is drawn only when its full extent clears the top, bottom and left
                // edges of the content area, so bubbles cut by those edges are skipped rather than
                // clipped.
                if (this.viewPortHandler.isInBoundsTop(pts[1] + shapeHalf) && this.viewPortHandler.isInBoundsBottom(pts[1] - shapeHalf) && this.viewPortHandler.isInBoundsLeft(pts[0] + shapeHalf)) {
                    // bubbles are ordered by x, so none further right can be visible
                    if (!this.viewPortHandler.isInBoundsRight(pts[0] - shapeHalf)) {
                        break;
                    }
                    // The color is looked up with the entry's x truncated to an int, so an x of
                    // 2.7 passes 2.
                    int color = dataSet.getColor((int) entry.d);
                    this.fillPaint.setColor(color);
                    c.drawCircle(pts[0], pts[1], shapeHalf, this.fillPaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BubbleData bubbleData = (BubbleData)this.chart.b_3;
        // Nothing is drawn when there is no data or when isReady rejects the chart.
        if (bubbleData != null && this.isReady(this.chart)) {
            ArrayList dataSets = bubbleData.dataSets;
            // The pixel height of the digit 1 serves as the line height used to centre each label
            // vertically on its point.
            float lineHeight = (float)CanvasUtils.textHeight(this.valuePaint, "1");
            int i = 0;

            while(i < dataSets.size()) {
                BubbleDataSet dataSet = (BubbleDataSet)dataSets.get(i);
                // Data sets that isDataSetDrawable rejects or that have no entries are skipped,
                // and the counter still advances at the end of the loop body.
                if (ChartRendererBase.isDataSetDrawable(dataSet) && dataSet.getEntryCount() >= 1) {
                    this.applyValueTextStyle(dataSet);
                    this.animator.getClass();
                    // Clamping 1 into [0, 1] always yields 1, so labels are drawn fully opaque
                    // with alpha 255.
                    float phaseY = Math.max(0.0F, Math.min(1.0F, 1.0F));
                    this.xBounds.set(this.chart, dataSet);
                    ChartMatrices trans = this.chart.c(dataSet.getAxisDependency());
                    int minx = this.xBounds.minIndex;
                    int maxx = this.xBounds.maxIndex;
                    // Two floats per visible entry: with minIndex 3 and maxIndex 5 the buffer
                    // holds 6 values, for entries 3, 4 and 5.
                    int range = (maxx - minx + 1) * 2;
                    // The ChartMatrices buffer is reused across calls and reallocated only when
                    // the visible count changes, so afterwards its length always equals range.
                    if (trans.pointBufferB.length != range) {
                        trans.pointBufferB = new float[range];
                    }

                    float[] positions = trans.pointBufferB;

                    for(int j = 0; j < range; j += 2) {
                        Entry entry = dataSet.getEntryForIndex(j / 2 + minx);
                        // A missing entry is written as (0, 0) so the x/y pairs stay aligned with
                        // their indices.
                        if (entry != null) {
                            positions[j] = entry.l();
                            positions[j + 1] = entry.k() * 1.0F;
                        } else {
                            positions[j] = 0.0F;
                            positions[j + 1] = 0.0F;
                        }
                    }

                    // All pairs are mapped to pixels in one call through the combined matrix.
                    trans.getCombinedMatrix().mapPoints(positions);
                    float alpha = phaseY == 1.0F ? 1.0F : phaseY;
                    ValueFormatter formatter = dataSet.getValueFormatter();
                    // The offset is taken through PooledPoint.copy and converted from dp to pixels
                    // on that object. It is handed back through PooledPoint.recycle once all
                    // labels of the data set are done.
                    PooledPoint iconsOffset = PooledPoint.copy(dataSet.getIconsOffset());
                    iconsOffset.pointX = CanvasUtils.dpToPx(iconsOffset.pointX);
                    iconsOffset.pointY = CanvasUtils.dpToPx(iconsOffset.pointY);

                    for(int j = 0; j < positions.length; j += 2) {
                        int valueTextColor = dataSet.getValueTextColor(j / 2 + minx);
                        int alpha1 = Math.round(255.0F * alpha);
                        int color = Color.argb(alpha1, Color.red(valueTextColor), Color.green(valueTextColor), Color.blue(valueTextColor));
                        float x = positions[j];
                        float y = positions[j + 1];
                        // The first point past the right edge ends this data set's labels, relying
                        // on entries being ordered by x as drawData does.
                        if (!this.viewPortHandler.isInBoundsRight(x)) {
                            break;
                        }

                        if (this.viewPortHandler.isInBoundsLeft(x) && this.viewPortHandler.isInBoundsY(y)) {
                            ChartEntryBase entry = (BubbleEntry)dataSet.getEntryForIndex(j / 2 + minx);
                            if (dataSet.isDrawValuesEnabled()) {
                                formatter.getClass();
                                entry.getClass();
                                String formattedValue = formatter.getFormattedValue(((BubbleEntry) entry).getSize());
                                this.valuePaint.setColor(color);
                                // The text baseline sits half a line height below the point,
                                // centring the digits on it.
                                c.drawText(formattedValue, x, y + 0.5F * lineHeight, this.valuePaint);
                            }

                            // Icons are drawn whether or not value text is enabled, centred on the
                            // point shifted by the pixel offset.
                            if (entry.icon != null && dataSet.isDrawIconsEnabled()) {
                                Drawable icon = entry.icon;
                                int iconX = (int)(x + iconsOffset.pointX);
                                int iconY = (int)(y + iconsOffset.pointY);
                                CanvasUtils.drawCentered(c, icon, iconX, iconY, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            }
                        }
                    }

                    PooledPoint.recycle(iconsOffset);
                }

                ++i;
            }
        }

    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        float[] sizeBuffer = this.sizeBuffer;
        float[] hsv = this.hsvBuffer;
        float[] pts = this.pointBuffer;
        BubbleChart chart = this.chart;
        ChartDataBase bubbleData = (BubbleData) chart.b_3;
        this.animator.getClass();

        // Each highlight names a data set by index and an entry by x and y; a missing data set, or
        // one with highlighting disabled, is skipped.
        for (Highlight high : indices) {
            int dataSetIndex = high.dataSetIndex;
            float highY = high.y;
            BubbleDataSet dataSet = (BubbleDataSet)bubbleData.getDataSetByIndex(dataSetIndex);
            if (dataSet != null && dataSet.isHighlightEnabled()) {
                BubbleEntry entry = (BubbleEntry)dataSet.getEntryForXValue(high.x, highY);
                float entryY = entry.a;
                float entryX = entry.d;
                // The entry found for the highlight's x must have exactly the highlighted y and
                // must pass isInBoundsEntry, otherwise nothing is drawn for it.
                if (entryY == highY && this.isInBoundsEntry(entry, dataSet)) {
                    ChartMatrices trans = chart.c(dataSet.getAxisDependency());
                    // This is the same one-x-unit measurement drawData uses, so the outline
                    // matches the filled circle's size.
                    sizeBuffer[0] = 0.0F;
                    sizeBuffer[2] = 1.0F;
                    trans.transformPoints(sizeBuffer);
                    boolean normalizeSize = dataSet.isNormalizeSizeEnabled();
                    float maxBubbleWidth = Math.abs(sizeBuffer[2] - sizeBuffer[0]);
                    RectF contentRect = this.viewPortHandler.contentRect;
                    float maxBubbleHeight = Math.abs(contentRect.bottom - contentRect.top);
                    float referenceSize = Math.min(maxBubbleHeight, maxBubbleWidth);
                    pts[0] = entryX;
                    pts[1] = 1.0F * entry.a;
                    trans.transformPoints(pts);
                    // The pixel position is stored on the highlight even when the circle then
                    // falls outside the visible edges.
                    high.drawX = pts[0];
                    high.drawY = pts[1];
                    float shapeSize = normalizeSize ? dataSet.getMaxSize() == 0.0F ? 1.0F : (float)Math.sqrt((double)(entry.getSize() / dataSet.getMaxSize())) : entry.getSize();
                    float shapeHalf = referenceSize * shapeSize / 2.0F;
                    if (this.viewPortHandler.isInBoundsTop(pts[1] + shapeHalf) && this.viewPortHandler.isInBoundsBottom(pts[1] - shapeHalf) && this.viewPortHandler.isInBoundsLeft(pts[0] + shapeHalf)) {
                        // Unlike drawData this returns, so once one highlight lies past the right
                        // edge, highlights later in the array are not drawn.
                        if (!this.viewPortHandler.isInBoundsRight(pts[0] - shapeHalf)) {
                            return;
                        }
                        int originalColor = dataSet.getColor((int)entryX);
                        Color.RGBToHSV(Color.red(originalColor), Color.green(originalColor), Color.blue(originalColor), hsv);
                        // Halving the HSV value darkens the fill color while keeping its hue,
                        // saturation and alpha; a value of 0.8 becomes 0.4.
                        hsv[2] *= 0.5F;
                        int strokeColor = Color.HSVToColor(Color.alpha(originalColor), hsv);
                        this.strokePaint.setColor(strokeColor);
                        // The outline is stroked with the data set's highlight line width.
                        this.strokePaint.setStrokeWidth(dataSet.getHighlightLineWidth());
                        c.drawCircle(pts[0], pts[1], shapeHalf, this.strokePaint);
                    }
                }
            }
        }

    }
}
