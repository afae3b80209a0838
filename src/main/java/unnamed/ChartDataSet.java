/*
 * Contract for one chart data series whose points are Entry subclasses of type T. It covers value
 * bounds, sum and average, finding entries by index, by position or by x value, per-entry colours,
 * drawing and highlight flags, and the formatter, size and typeface of value labels. Setters for
 * those label properties sit beside their getters, so an implementation holds the state and
 * renderers read it back. It adds highlight and value-drawing flags and a line width to
 * EntryDataSet2.
 */
package unnamed;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public interface ChartDataSet<T extends Entry> extends EntryDataSet2<T> {
    boolean isHighlightEnabled2();

    boolean isDrawValuesEnabled2();

    float getLineWidth();

    float getYMin();

    float getYValueSum();

    int getIndexOfEntry(T entry);

    boolean isVisible();

    float getYMax();

    T getEntryForIndex(int index);
    int getEntryCount();

    List<Integer> getColors();

    int getCircleColorCount();

    T getEntryForXValue(float x, float y, EntrySearch.Mode mode);

    /**
     * Returns a raw ArrayList, so callers must cast each element themselves.
     */
    ArrayList getEntriesForXValue(float x);

    boolean isDrawIconsEnabled();

    ChartSettings.LabelPosition getFillFormatter();

    int getEntryIndex(int i);

    PooledPoint getLegendForm();

    boolean isDrawCircles();

    String getLabel();

    T getEntryForPosition(float x, float y);

    float getXMax();
    float getAverage();
    int getColor(int index);

    EntryValueFormatter getValueFormatter();

    boolean isDrawValuesEnabled();
    float getFormLineWidth();

    void setValueFormatter(EntryValueFormatter formatter);

    void setDrawValues(boolean enabled);

    boolean isHighlightEnabled();

    void setHighlightColor(int color);

    void setValueTextSize(float size);

    YAxis.AxisDependency getHighlightPaint();

    float getValueTextSize();

    void setValueRange(float min, float max);

    Typeface getValueTypeface();

    void setValueTypeface(Typeface typeface);
}
