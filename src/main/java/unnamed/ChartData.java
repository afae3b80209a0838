/*
 * Holds a list of chart data sets and keeps running bounds over them, both overall and split by
 * the axis dependency each set reports through getHighlightPaint. Bounds start at sentinels: the
 * negative of Float.MAX_VALUE for maxima and Float.MAX_VALUE for minima, so the first real value
 * always replaces them. calcMinMaxForDataSet widens the bounds for one set, addDataSet uses it one
 * set at a time, and calcMinMax rebuilds all bounds from the whole list. getYMax and getYMin read
 * the per-axis bounds and fall back to the other axis while one still holds its sentinel.
 */
package unnamed;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public abstract class ChartData<T extends ChartEntryDataSet<? extends Entry>> {
    /**
     * Largest getXMax seen over all sets; minX, maxX and minY likewise hold the smallest
     * getAverage, largest getFormLineWidth and smallest getYValueSum.
     */
    public float maxY;

    public ChartData() {
        maxY = -3.4028235E38f;
        minX = Float.MAX_VALUE;
        maxX = -3.4028235E38f;
        minY = Float.MAX_VALUE;
        leftMaxY = -3.4028235E38f;
        leftMinX = Float.MAX_VALUE;
        rightMaxY = -3.4028235E38f;
        rightMinX = Float.MAX_VALUE;
        dataSets = new ArrayList<>();
    }

    // Leaves all bounds and the data set list unset.
    public ChartData(int unused) {
    }

    public float minX;
    public float maxX;
    public float minY;
    public ArrayList<T> dataSets;
    public float leftMaxY;
    public float leftMinX;
    public float rightMaxY;
    public float rightMinX;

    /**
     * Only widens bounds and never narrows them, so a shrunk set needs calcMinMax to be reflected.
     * Any dependency other than LEFT updates the right-axis fields.
     */
    public final void calcMinMaxForDataSet(T dataSet) {
        if (maxY < dataSet.getXMax()) {
            maxY = dataSet.getXMax();
        }
        if (minX > dataSet.getAverage()) {
            minX = dataSet.getAverage();
        }
        if (maxX < dataSet.getFormLineWidth()) {
            maxX = dataSet.getFormLineWidth();
        }
        if (minY > dataSet.getYValueSum()) {
            minY = dataSet.getYValueSum();
        }

        if (dataSet.getHighlightPaint() == YAxis.AxisDependency.LEFT) {
            if (leftMaxY < dataSet.getXMax()) {
                leftMaxY = dataSet.getXMax();
            }
            if (leftMinX > dataSet.getAverage()) {
                leftMinX = dataSet.getAverage();
            }
        } else {
            if (rightMaxY < dataSet.getXMax()) {
                rightMaxY = dataSet.getXMax();
            }
            if (rightMinX > dataSet.getAverage()) {
                rightMinX = dataSet.getAverage();
            }
        }
    }

    /**
     * Returns null instead of throwing for a null list or an index outside 0 to size minus one.
     */
    public T getDataSetByIndex(int index) {
        return dataSets == null || index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    /**
     * Sums getCircleColorCount across all sets and needs a non-null dataSets.
     */
    public final int getEntryCount() {
        int count = 0;
        for (T set : dataSets) {
            count += set.getCircleColorCount();
        }
        return count;
    }

    /**
     * Returns null when dataSetIndex is at or past the list size; otherwise the indexed set
     * resolves the entry from the highlight's x and y.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.dataSetIndex >= dataSets.size())
            return null;
        else {
            ChartEntryDataSet set = dataSets.get(highlight.dataSetIndex);
            return set.getEntryForPosition(highlight.x, highlight.y);
        }
    }

    /**
     * Falls back to the other axis while this one is still at its sentinel. For example, with only
     * RIGHT sets leftMaxY stays at the sentinel, so a LEFT query returns rightMaxY.
     */
    public final float getYMax(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            return leftMaxY == -3.4028235E38f ? rightMaxY : leftMaxY;
        } else {
            return rightMaxY == -3.4028235E38f ? leftMaxY : rightMaxY;
        }
    }

    /**
     * Same fallback as getYMax, keyed on the Float.MAX_VALUE sentinel for minima.
     */
    public final float getYMin(YAxis.AxisDependency axis) {
        if (axis == YAxis.AxisDependency.LEFT) {
            return leftMinX == Float.MAX_VALUE ? rightMinX : leftMinX;
        } else {
            return rightMinX == Float.MAX_VALUE ? leftMinX : rightMinX;
        }
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    /**
     * A null list leaves every bound as it was.
     */
    public void calcMinMax() {
        if (dataSets == null) return;

        maxY = -3.4028235E38f;
        minX = Float.MAX_VALUE;
        maxX = -3.4028235E38f;
        minY = Float.MAX_VALUE;

        for (T set : dataSets) {
            calcMinMaxForDataSet(set);
        }

        // The loop above also touched the per-axis fields through calcMinMaxForDataSet; they are
        // reset here, so only the two passes below decide them.
        leftMaxY = -3.4028235E38f;
        leftMinX = Float.MAX_VALUE;
        rightMaxY = -3.4028235E38f;
        rightMinX = Float.MAX_VALUE;

        // Each axis is seeded from its first matching set and then scanned. An axis with no sets
        // keeps its sentinels, which getYMax and getYMin detect.
        T firstLeft = null;
        for (T dataSet : dataSets) {
            if (dataSet.getHighlightPaint() == YAxis.AxisDependency.LEFT) {
                firstLeft = dataSet;
                break;
            }
        }
        if (firstLeft != null) {
            leftMaxY = firstLeft.getXMax();
            leftMinX = firstLeft.getAverage();

            for (T dataSet : dataSets) {
                if (dataSet.getHighlightPaint() == YAxis.AxisDependency.LEFT) {
                    if (dataSet.getAverage() < leftMinX) {
                        leftMinX = dataSet.getAverage();
                    }
                    if (dataSet.getXMax() > leftMaxY) {
                        leftMaxY = dataSet.getXMax();
                    }
                }
            }
        }

        // This pass matches RIGHT explicitly, so a set whose dependency is neither LEFT nor RIGHT
        // counts on neither axis here.
        T firstRight = null;
        for (T dataSet : dataSets) {
            if (dataSet.getHighlightPaint() == YAxis.AxisDependency.RIGHT) {
                firstRight = dataSet;
                break;
            }
        }
        if (firstRight != null) {
            rightMaxY = firstRight.getXMax();
            rightMinX = firstRight.getAverage();

            for (T dataSet : dataSets) {
                if (dataSet.getHighlightPaint() == YAxis.AxisDependency.RIGHT) {
                    if (dataSet.getAverage() < rightMinX) {
                        rightMinX = dataSet.getAverage();
                    }
                    if (dataSet.getXMax() > rightMaxY) {
                        rightMaxY = dataSet.getXMax();
                    }
                }
            }
        }
    }

    public final void setValueTypeface(Typeface tf) {
        for (T set : dataSets) {
            set.setValueTypeface(tf);
        }
    }

    public final void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    /**
     * Sets each set's highlight color to opaque black, ARGB 0xFF000000.
     */
    public final void setValueTextColorBlack() {
        for (T set : dataSets) {
            set.setHighlightColor(0xFF000000);
        }
    }

    public final int getDataSetCount() {
        if (dataSets == null) return 0;

        return dataSets.size();
    }

    /**
     * The cast to T is unchecked, so it does not verify the set's type at this point. Bounds are
     * widened before the set joins the list.
     */
    public final void addDataSet(BaseBarDataSet d) {
        T value = (T) d;
        calcMinMaxForDataSet(value);
        dataSets.add(value);
    }

    public final T getMaxEntryCountSet() {
        if (dataSets == null || dataSets.isEmpty()) {
            return null;
        }

        T max = dataSets.get(0);
        // Strict greater-than keeps the earliest set on ties; for example, counts 3, 5, 5 return
        // the second set.
        for (T set : dataSets) {
            if (set.getCircleColorCount() > max.getCircleColorCount())
                max = set;
        }
        return max;
    }
}
