/*
 * Turns a touch point on a bar or line chart into the nearest plotted entry. map converts the
 * touch to a data x-value through the left-axis transformer. getHighlightsAt then gathers
 * candidate highlights from every data set whose values are drawn. getClosestHighlight picks the
 * axis side nearest in y, then the candidate on that side nearest in screen pixels. Candidates are
 * collected in one shared buffer that is cleared on every query.
 */
package unnamed;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;

import unnamed.YAxis.AxisDependency;

import java.util.ArrayList;
import java.util.List;

public class BarLineChartHighlighter<T extends FloatProvider> implements ValueMapper {

    /**
     * Supplies the transformers, the data and the maximum highlight distance; every lookup below
     * goes through it.
     */
    public final BarLineChartBase chart;

    // Buffer used to prevent lots of ArrayList-allocations
    public final ArrayList highlights = new ArrayList<>();

    public BarLineChartHighlighter(BarLineChartBase chart) {
        this.chart = chart;
    }

    /**
     * Returns the smallest vertical pixel gap between y and any highlight on the given axis. With
     * no highlight on that axis it returns Float.MAX_VALUE, so an empty side never wins the axis
     * comparison.
     */
    public static float getMinDistance(List list, float y, AxisDependency axis) {
        float distance = Float.MAX_VALUE;

        for (int i = 0; i < list.size(); i++) {
            Highlight highlight = (Highlight) list.get(i);
            if (highlight.axis != axis) continue;

            float temp = Math.abs(highlight.yPx - y);
            if (temp < distance) distance = temp;
        }

        return distance;
    }

    /**
     * Returns the Highlight object corresponding to the given touch coordinates.
     *
     * @param x touch-coordinate (screen space)
     */
    @Override
    public Highlight map(float x, float y) {
        // The left transformer is used whatever axis the data sets depend on, so only the x
        // component of the result is used; the y component is dropped.
        PointD pos = chart.getTransformer(AxisDependency.LEFT).getValuesByTouchPoint(x, y);

        float xVal = (float) pos.x;
        // pos comes from a pool, so it is returned as soon as x has been read and must not be used
        // after this.
        PointD.recycle(pos);

        return getClosestHighlight(xVal, x, y);
    }

    /**
     * Collects every entry at exactly xVal. If there is none, it falls back to all entries sharing
     * the closest x-value; for example, a tap at 2.4 with entries at 2 and 3 yields every entry at
     * 2. Returns a new list, empty when the set has no matching entry.
     */
    public ArrayList getHighlightsForDataSet(ChartEntryDataSet set, int dataSetIndex, float xVal) {
        ArrayList highlights = new ArrayList<>();

        List entries = set.getEntriesForXValue(xVal);
        if (entries.size() == 0) {
            // Try to find closest x-value and take all entries for that x-value
            Entry closest = set.getEntryForXValue(xVal, Float.NaN, EntrySearch.Mode.CLOSEST);
            if (closest != null) entries = set.getEntriesForXValue(closest.getX());
        }

        if (entries.size() == 0) return highlights;

        for (Object item : entries) {
            Entry entry = (Entry) item;
            // The set's getHighlightPaint value is passed where the transformer's axis is expected
            // and is also stored as the highlight's axis, so pixel positions and the later axis
            // filtering both follow it.
            PointD pixels = chart.getTransformer(set.getHighlightPaint()).getPixelForValues(entry.getX(), entry.getY());
            highlights.add(new Highlight(entry.getX(), entry.getY(), (float) pixels.x, (float) pixels.y, dataSetIndex, set.getHighlightPaint()));
        }

        return highlights;
    }

    public ChartData getCombinedData() {
        return chart.mData;
    }

    public float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    /**
     * Returns null when no candidate on the chosen axis lies within chart.mMaxHighlightDistance
     * pixels of the touch.
     */
    public final Highlight getClosestHighlight(float xVal, float x, float y) {

        ArrayList closestValues = getHighlightsAt(xVal, x, y);

        if (closestValues.isEmpty())
            return null;

        // determine closest axis
        AxisDependency axis = getMinDistance(closestValues, y, AxisDependency.LEFT)
                < getMinDistance(closestValues, y, AxisDependency.RIGHT)
                ? AxisDependency.LEFT : AxisDependency.RIGHT;

        // The axis test above is strict, so equal distances choose RIGHT; for example, left 12 px
        // and right 5 px chooses RIGHT. Starting from the maximum highlight distance means a
        // candidate farther away than that is never returned.
        float minDistance = chart.mMaxHighlightDistance;

        Highlight closest = null;
        for (int i = 0; i < closestValues.size(); i++) {

            Highlight highlight = (Highlight) closestValues.get(i);

            if (highlight.axis == axis) {

                float tempX = x;
                float tempY = y;

                float dist = getDistance(tempX, tempY, highlight.xPx, highlight.yPx);

                // The strict comparison keeps the earlier candidate when two are equally close.
                if (dist < minDistance) {
                    minDistance = dist;
                    closest = highlight;
                }
            }
        }

        return closest;
    }

    /**
     * Returns the shared buffer itself, so the next call clears and refills a list a caller may
     * still be holding. Data sets with highlighting disabled add nothing.
     */
    public ArrayList getHighlightsAt(float xVal, float x, float y) {

        highlights.clear();

        ChartData cd = getCombinedData();

        if (cd != null) {
            int dataSetCount = cd.getDataSetCount();

            for (int i = 0; i < dataSetCount; i++) {

                ChartEntryDataSet dataSet = cd.getDataSetByIndex(i);

                if (dataSet.isHighlightEnabled()) {
                    highlights.addAll(getHighlightsForDataSet(dataSet, i, xVal));
                }
            }
        }

        return highlights;
    }

}
