// Base of the chart data sets: holds the entries, label, colours and value-label settings, and keeps the x/y bounds of its entries.
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The four bounds are recomputed by calcMinMax in the constructor, setValues, addEntry and
 * notifyDataSetChanged; after changing the entries list directly, call notifyDataSetChanged or the
 * bounds go stale.
 */
public abstract class BaseBarDataSet<T extends Entry> implements ChartEntryDataSet<T> {
    public List<T> entries;
    public String label = "DataSet";
    public List<Integer> colors = new ArrayList<>();
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    public boolean visible = true;
    public boolean drawValues = true;
    public boolean drawIcons = true;
    public boolean highlightEnabled = true;
    public int highlightColor = Color.rgb(255, 187, 115);
    public float valueTextSize = 17f;
    public float formSize = Float.NaN;
    public float iconsOffset = 0f;
    public Typeface valueTypeface;
    public EntryValueFormatter valueFormatter;
    /**
     * Bounds start at the opposite extremes so the first entry sets them; with no entries yMax
     * stays at -Float.MAX_VALUE and yMin at Float.MAX_VALUE.
     */
    public float yMax = -Float.MAX_VALUE;
    public float yMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE;
    public float xMin = Float.MAX_VALUE;

    public BaseBarDataSet(String label, List<T> entries) {
        // A null list becomes an empty one, so the loops over entries work on a new set.
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
        // One default colour, so getColor(i) has something to cycle through; setColor replaces it
        // and setColors swaps the whole list.
        colors.add(Color.rgb(140, 234, 255));
        calcMinMax();
    }

    public void calcMinMax() {
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        for (T e : entries) {
            // Null entries are skipped for the bounds but stay in the list and in the entry count.
            if (e == null) continue;
            yMax = Math.max(yMax, e.getY());
            yMin = Math.min(yMin, e.getY());
            xMax = Math.max(xMax, e.getX());
            xMin = Math.min(xMin, e.getX());
        }
    }

    public void notifyDataSetChanged() {
        calcMinMax();
    }

    public List<Integer> valueTextColors = new ArrayList<>();

    public void setValueTextColors(List<Integer> colors) {
        // The list is kept by reference, and a null or empty list falls back to the set's colours.
        this.valueTextColors = colors;
    }

    /** The colour of the value label of entry i (the set's colour when none is given). */
    public int getValueTextColor(int i) {
        // Colours cycle by index: with two value colours, entry 5 takes colours.get(1).
        return valueTextColors == null || valueTextColors.isEmpty() ? getColor(i) : valueTextColors.get(i % valueTextColors.size());
    }

    public List<T> getValues() {
        return entries;
    }

    public void setValues(List<T> values) {
        this.entries = values;
        calcMinMax();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public int getHighLightColor() {
        return highlightColor;
    }

    public void setHighLightColor(int color) {
        this.highlightColor = color;
    }

    public int getColor() {
        return colors.get(0);
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    public void addEntry(T e) {
        // Each add rescans every entry, so adding n entries one by one costs on the order of n
        // squared steps.
        entries.add(e);
        calcMinMax();
    }

    // The bound getters keep the names ChartData reads: getXMax is the largest y, getAverage the
    // smallest y, getFormLineWidth the largest x and getYValueSum the smallest x.
    @Override public float getXMax() { return yMax; }
    @Override public float getAverage() { return yMin; }
    @Override public float getFormLineWidth() { return xMax; }
    @Override public float getYValueSum() { return xMin; }
    @Override public float getYMax() { return yMax; }
    @Override public float getYMin() { return yMin; }

    @Override public int getIndexOfEntry(T entry) { return entries.indexOf(entry); }
    @Override public boolean isVisible() { return visible; }
    @Override public T getEntryForIndex(int i) { return entries.get(i); }
    @Override public int getEntryCount() { return entries.size(); }
    @Override public int getCircleColorCount() { return entries.size(); }
    @Override public List<Integer> getColors() { return colors; }
    /**
     * Colours repeat by index modulo their count: with three colours, entry 7 uses colour 1.
     */
    @Override public int getColor(int i) { return colors.get(i % colors.size()); }

    @Override
    public T getEntryForXValue(float x, float y, EntrySearch.Mode mode) {
        T best = null;
        for (T e : entries) {
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        }
        return best;
    }

    @Override
    public T getEntryForPosition(float x, float y) {
        for (T e : entries) {
            // A NaN y matches any y at that exact x; without a match the search falls back to the
            // nearest x, so the result is non-null whenever the set has an entry.
            if (e.getX() == x && (Float.isNaN(y) || e.getY() == y)) return e;
        }
        return getEntryForXValue(x, y, EntrySearch.Mode.CLOSEST);
    }

    @Override
    public ArrayList getEntriesForXValue(float x) {
        ArrayList<T> out = new ArrayList<>();
        // Uses exact float equality, so an x of 1.0000001 does not match 1.
        for (T e : entries) if (e.getX() == x) out.add(e);
        return out;
    }

    /**
     * Entry indices map to themselves: i is returned unchanged.
     */
    @Override public int getEntryIndex(int i) { return i; }
    @Override public boolean isDrawIconsEnabled() { return drawIcons; }
    @Override public ChartSettings.LabelPosition getFillFormatter() { return ChartSettings.LabelPosition.DEFAULT; }
    @Override public PooledPoint getLegendForm() { return new PooledPoint(0f, 0f); }
    @Override public boolean isDrawCircles() { return false; }
    @Override public String getLabel() { return label; }
    @Override public EntryValueFormatter getValueFormatter() { return valueFormatter; }
    @Override public void setValueFormatter(EntryValueFormatter formatter) { valueFormatter = formatter; }
    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    @Override public void setDrawValues(boolean enabled) { drawValues = enabled; }
    @Override public boolean isHighlightEnabled() { return highlightEnabled; }
    @Override public void setHighlightColor(int color) { highlightColor = color; }
    /**
     * The size is converted from dp to pixels here, but the field's default of 17 is stored as is.
     */
    @Override public void setValueTextSize(float size) { valueTextSize = CanvasUtils.dpToPx(size); }
    @Override public YAxis.AxisDependency getHighlightPaint() { return axisDependency; }
    @Override public float getValueTextSize() { return valueTextSize; }
    /**
     * These bounds last until the next calcMinMax, which any entry change triggers.
     */
    @Override public void setValueRange(float min, float max) { yMin = min; yMax = max; }
    @Override public Typeface getValueTypeface() { return valueTypeface; }
    @Override public void setValueTypeface(Typeface typeface) { valueTypeface = typeface; }
}
