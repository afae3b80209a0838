// One highlighted chart value: its x/y value, its pixel position, the data set it belongs to and where it is drawn.
package unnamed;

public class Highlight {
    /**
     * Both constructors overwrite these NaN defaults, so NaN remains only when NaN is passed in.
     */
    public float x = Float.NaN;
    public float y = Float.NaN;
    public float xPx;
    public float yPx;
    /**
     * Neither constructor sets dataIndex or stackIndex, so they stay -1 until assigned directly;
     * equalTo still compares them.
     */
    public int dataIndex = -1;
    public int dataSetIndex;
    public int stackIndex = -1;
    public YAxis.AxisDependency axis;
    public float drawX;
    public float drawY;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        this.x = x;
        this.y = y;
        this.xPx = xPx;
        this.yPx = yPx;
        this.dataSetIndex = dataSetIndex;
        this.axis = axis;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Kept apart from xPx and yPx, so setting the drawing position leaves the highlighted value's
     * pixel position unchanged.
     */
    public void setDraw(float x, float y) {
        this.drawX = x;
        this.drawY = y;
    }

    public boolean equalTo(Highlight h) {
        // Ignores y, the pixel and draw positions and the axis, so two highlights at the same x in
        // one data set match even with different y values. A NaN x never matches, not even itself.
        return h != null && dataSetIndex == h.dataSetIndex && x == h.x && stackIndex == h.stackIndex && dataIndex == h.dataIndex;
    }
}
