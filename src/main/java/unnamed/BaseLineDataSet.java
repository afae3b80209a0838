/*
 * Abstract line-chart data set built on the bar data set base. It stores a pixel line width and
 * the values its interface getters return.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public abstract class BaseLineDataSet<T extends Entry> extends BaseBarDataSet<T> implements EntryDataSet<T> {
    public float minimumValue;
    public boolean drawValues;
    public boolean drawIcons;
    public float lineWidth;

    /**
     * Returns drawValues, not a separate highlight flag.
     */
    @Override
    public final boolean isHighlightEnabled2() {
        return this.drawValues;
    }

    /**
     * Returns drawIcons.
     */
    @Override
    public final boolean isDrawValuesEnabled2() {
        return this.drawIcons;
    }

    // set the width of the chart line, clamped to 0..10 and converted to pixels
    public final void setLineWidth(float width) {
        if (width < 0.0f) {
            width = 0.0f;
        }
        // The width is clamped before conversion, so the stored pixel value never exceeds
        // dpToPx(10). For example, 12 becomes 10 dp and -3 becomes 0.
        this.lineWidth = CanvasUtils.dpToPx(width > 10.0f ? 10.0f : width);
    }

    @Override
    public final float getLineWidth2() {
        return this.lineWidth;
    }

    /**
     * Returns minimumValue. The converted width set by setLineWidth comes from getLineWidth2.
     */
    @Override
    public final float getLineWidth() {
        return this.minimumValue;
    }

    public BaseLineDataSet(String title, ArrayList entries) {
        super(title, entries);
    }
}
