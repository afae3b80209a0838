// A line chart data set: entries joined by a line of the set's colour, with optional circles at each point.
package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Plain public fields hold the circle and fill settings; the setters differ from direct assignment
 * only where they convert a value or reset other state.
 */
public class LineDataSet extends BaseLineDataSet<Entry> implements LineDataSetInfo {
    public float circleRadius = CanvasUtils.dpToPx(4f);
    public boolean drawCircles = true;
    public int circleColor = 0xFF8CEAFF;
    public List<Integer> circleColors;
    public boolean drawCircleHole = true;
    public int circleHoleColor = 0xFFFFFFFF;
    public int fillAlpha = 85;
    public boolean drawFilled = false;

    public LineDataSet(String label, List<? extends Entry> entries) {
        // An ArrayList is passed on as given; any other list is copied into a new ArrayList.
        super(label, entries instanceof java.util.ArrayList ? (java.util.ArrayList) entries : new java.util.ArrayList<>(entries));
        setLineWidth(1f);
    }

    public void setCircleRadius(float radius) {
        // The radius is given in dp and stored in pixels; assigning circleRadius directly skips
        // the conversion.
        circleRadius = CanvasUtils.dpToPx(radius);
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setCircleColor(int color) {
        circleColor = color;
        // Clearing the list makes getCircleColor return this single colour for every entry.
        circleColors = null;
    }

    public List<Integer> getCircleColors() {
        return circleColors;
    }

    public void setCircleColors(List<Integer> colors) {
        circleColors = colors;
    }

    /** The circle colour of entry i. */
    public int getCircleColor(int i) {
        // Colours cycle by entry index: with two colours, entry 3 takes index 3 % 2 = 1; a null or
        // empty list falls back to circleColor.
        return circleColors == null || circleColors.isEmpty() ? circleColor : circleColors.get(i % circleColors.size());
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    @Override
    public boolean isDrawCircles() {
        return drawCircles;
    }

    @Override
    public int getEntryCount2() {
        return getEntryCount();
    }
}
