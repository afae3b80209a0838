/*
 * Renders value labels, entry icons and highlight lines for a ScatterChart. drawValues maps the
 * entries in each set's visible index range through that set's transformer to pixel positions. It
 * then walks those positions, skipping points outside the bounds and drawing labels and icons for
 * points that pass. drawHighlighted finds each highlighted entry, stores its pixel position back
 * into the Highlight and draws lines through it. The chart field must be set before any draw call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public final class ScatterChartRenderer extends ChartRenderer {
    /**
     * The constructor does not set this, and every draw method dereferences it.
     */
    public ScatterChart chart;

    public ScatterChartRenderer(ChartContext animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        ArrayList<IScatterDataSet> dataSets = (ArrayList<IScatterDataSet>) ((ScatterData) this.chart.b_3).items;
        for (IScatterDataSet set : dataSets) {
            if (set.isVisible() && set.getCircleColorCount() >= 1) {
                set.getShapeRenderer();
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        ScatterChart chart = this.chart;
        // if values are drawn
        if (isDrawable(chart)) {
            ArrayList<IScatterDataSet> dataSets = (ArrayList<IScatterDataSet>) ((ScatterData) chart.b_3).items;
            for (int i = 0; i < chart.b_3.getDataSetCount(); i++) {
                IScatterDataSet dataSet = dataSets.get(i);
                // Sets that fail the drawable check or have a color count below 1 are skipped.
                if (!ChartRendererBase.isDrawable(dataSet) ||
                        dataSet.getCircleColorCount() < 1)
                    continue;
                // The bounds are computed for this set before positions are built; minIndex and
                // maxIndex below come from them.
                prepareBounds(dataSet);
                bounds.prepare(chart, dataSet);
                ChartMatrices trans = chart.c(dataSet.getHighlightPaint());
                int minIndex = bounds.minIndex;
                // Two floats per entry in the inclusive range: e.g. minIndex 3 and maxIndex 7 give
                // ((7 - 3) + 1) * 2 = 10 slots for five x/y pairs.
                int count = (int) ((bounds.maxIndex - minIndex) * 1.0F + 1.0F) * 2;
                // The transformer's buffer is reallocated only when its length differs, so a
                // same-size range reuses the previous array.
                if (trans.valuePoints.length != count) {
                    trans.valuePoints = new float[count];
                }
                float[] positions = trans.valuePoints;
                for (int j = 0; j < count; j += 2) {
                    Entry e = dataSet.getEntryForIndex(j / 2 + minIndex);
                    // A missing entry becomes (0, 0) so the array stays aligned at two floats per
                    // index.
                    if (e != null) {
                        positions[j] = e.l();
                        positions[j + 1] = e.k() * 1.0F;
                    } else {
                        positions[j] = 0.0F;
                        positions[j + 1] = 0.0F;
                    }
                }
                // Converts value coordinates to screen pixels in place.
                trans.getValueToPixelMatrix().mapPoints(positions);
                // Text size and icon offset are given in dp and converted to pixels; the offset is
                // a copy, so the set's own offset stays unchanged, and it is released with recycle
                // after the loop.
                float valueTextSize = CanvasUtils.dpToPx(dataSet.getValueTextSize());
                ValueFormatter formatter = dataSet.getValueFormatter();
                IconTransform dataSetOffset = IconTransform.copy(dataSet.getIconsOffset());
                dataSetOffset.pointX = CanvasUtils.dpToPx(dataSetOffset.pointX);
                dataSetOffset.pointY = CanvasUtils.dpToPx(dataSetOffset.pointY);
                for (int j = 0; j < positions.length; j += 2) {
                    // Points failing the left, right or bottom check are skipped and the walk
                    // goes on.
                    if (!this.viewPortHandler.isInBoundsLeft(positions[j]))
                        continue;
                    if (!this.viewPortHandler.isInBoundsRight(positions[j]))
                        continue;
                    if (!this.viewPortHandler.isInBoundsBottom(positions[j + 1]))
                        continue;
                    // Each pair maps back to its entry by j / 2 + minIndex; e.g. j = 6 with
                    // minIndex 3 is entry 6.
                    int valueIndex = j / 2 + bounds.minIndex;
                    Entry entry = dataSet.getEntryForIndex(valueIndex);
                    // When isDrawIconsEnabled is true, the formatted label is drawn one text size
                    // above the point, in the color getEntryIndex returns for this index.
                    if (dataSet.isDrawIconsEnabled()) {
                        String formattedValue = formatter.format(entry.k());
                        float floatX = positions[j];
                        float floatY = positions[j + 1];
                        int color = dataSet.getEntryIndex(valueIndex);
                        Paint textPaint = this.valuePaint;
                        textPaint.setColor(color);
                        c.drawText(formattedValue, floatX, floatY - valueTextSize, textPaint);
                    }
                    // The entry's drawable c is drawn centered at the point plus the offset, only
                    // when isDrawCircles is set.
                    if (entry.c != null && dataSet.isDrawCircles()) {
                        Drawable icon = entry.c;
                        int left = (int) (positions[j] + dataSetOffset.pointX);
                        int top = (int) (positions[j + 1] + dataSetOffset.pointY);
                        CanvasUtils.drawCentered(c, icon, left, top,
                                icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight());
                    }
                }
                IconTransform.recycle(dataSetOffset);
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        ScatterChart chart = this.chart;
        ScatterData scatterData = (ScatterData) chart.b_3;
        // Highlights whose set is missing or has value drawing disabled are ignored, as are
        // entries that isInBounds rejects.
        for (Highlight high : indices) {
            IScatterDataSet set = (IScatterDataSet) scatterData.getDataSetByIndex(high.dataSetIndex);
            if (set == null || !set.isDrawValuesEnabled())
                continue;
            Entry chartEntry = set.getEntryForPosition(high.x, high.y);
            if (!isInBounds(chartEntry, set))
                continue;
            ChartMatrices trans = chart.c(set.getHighlightPaint());
            float x = chartEntry.l();
            float y = chartEntry.k();
            SizeMetrics pix = trans.transform(x, y * 1.0F);
            float drawX = (float) pix.x;
            float drawY = (float) pix.y;
            // The pixel position is written back into the Highlight, so code reading it afterwards
            // sees where it was drawn.
            high.drawX = drawX;
            high.drawY = drawY;
            // draw the lines
            drawHighlightLines(c, drawX, drawY, set);
        }
    }
}
