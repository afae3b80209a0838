// The horizontal chart axis: the shared axis settings plus where its labels go.
package unnamed;

public class XAxis extends ChartAxis {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    public XAxisPosition position = XAxisPosition.TOP;
    public float labelRotationAngle = 0f;
    public android.graphics.DashPathEffect axisLineDashPathEffect;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setEnabled(boolean enabled) {
        this.visible = enabled;
    }

    public boolean isEnabled() {
        return visible;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public void setValueFormatter(LabelFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public float getAxisMinimum() {
        return min;
    }

    public float getAxisMaximum() {
        return max;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void disableGridDashedLine() {
        this.gridDashPathEffect = null;
    }

    public void disableAxisLineDashedLine() {
        this.axisLineDashPathEffect = null;
    }

    /** Sets the label offsets from the axis (x) and along it (y), in dp. */
    public void setOffsets(float xOffset, float yOffset) {
        this.shadowRadius = CanvasUtils.dpToPx(xOffset);
        this.shadowDistance = CanvasUtils.dpToPx(yOffset);
    }

    /** Sets the label count; force spreads exactly that many labels from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        this.forceLabels = force;
    }
}
