// A vertical chart axis: the shared axis settings plus the side it belongs to and where its labels go.
package unnamed;

/**
 * Extends ChartAxis with side, label placement and padding settings, and keeps its range margins
 * as percentages of the data range. calculate() turns those percentages into the inherited offset
 * (bottom) and spaceMax (top) before the base calculation runs.
 */
public class YAxis extends ChartAxis {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    /**
     * Fixed at construction. YAxisRenderer reads it to put labels and the axis line on the left or
     * right edge of the content area.
     */
    public final AxisDependency axisDependency;
    /**
     * YAxisRenderer.labelX combines this with axisDependency to choose both the label x and the
     * text alignment.
     */
    public YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    /**
     * When false, YAxisRenderer starts its label loop at index 1, so the lowest computed entry
     * gets no label.
     */
    public boolean drawBottomLabelEntry = true;
    /**
     * When false, YAxisRenderer ends its label loop one entry early, so the highest computed entry
     * gets no label.
     */
    public boolean drawTopLabelEntry = true;
    public boolean drawZeroLine = false;
    /**
     * Packed ARGB colour int, as passed to the Android Paint API.
     */
    public int zeroLineColor = 0xFF888888;
    public float zeroLineWidth = 1f;
    /**
     * Percent of the data range added above the data by calculate(). For example, a range of 50 at
     * 10 gives spaceMax 5.
     */
    public float spaceTopPercent = 10f;
    /**
     * Percent of the data range added below the data by calculate(). For example, a range of 50 at
     * 10 gives offset 5.
     */
    public float spaceBottomPercent = 10f;
    /** The least width, in dp, of the label column. */
    public float minWidth = 0f;
    public boolean useAutoScaleRestrictionMax = false;
    public android.graphics.DashPathEffect axisLineDashPathEffect;
    /**
     * Final list that callers add to. YAxisRenderer.renderLimitLines draws each enabled entry, and
     * skips all of them when the list is empty.
     */
    public final java.util.ArrayList<LimitLine> limitLines = new java.util.ArrayList<>();
    public boolean drawLimitLinesBehindData = false;

    public YAxis() {
        // Defaults to the left side.
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
        // Zeroes the inherited offset. calculate() later replaces it with the bottom padding.
        this.offset = 0f;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setEnabled(boolean enabled) {
        // Enabling maps onto the inherited visible flag. Each YAxisRenderer draw method except
        // renderLimitLines returns early when it is false.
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
        // The horizontal offset is stored in the inherited shadowRadius, in pixels.
        // YAxisRenderer.labelX reads it as the gap between labels and the content edge.
        this.shadowRadius = CanvasUtils.dpToPx(xOffset);
        // The vertical offset goes into shadowDistance, in pixels.
        this.shadowDistance = CanvasUtils.dpToPx(yOffset);
    }

    /** Sets the label count; force spreads exactly that many labels from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        // Delegates the count to the inherited single-argument setter, then records the force flag
        // separately.
        setLabelCount(count);
        this.forceLabels = force;
    }

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    public float getSpaceTop() {
        return spaceTopPercent;
    }

    public void setSpaceTop(float percent) {
        this.spaceTopPercent = percent;
    }

    public float getSpaceBottom() {
        return spaceBottomPercent;
    }

    public void setSpaceBottom(float percent) {
        this.spaceBottomPercent = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        // abs keeps the range positive even when dataMin exceeds dataMax.
        float range = Math.abs(dataMax - dataMin);
        // With equal bounds the percentages would yield zero padding. The bounds are therefore
        // widened by 1 on each side. For example, 5..5 becomes 4..6 with range 2, so 10% padding
        // gives 0.2 above and below.
        if (range == 0f) {
            dataMax += 1f;
            dataMin -= 1f;
            range = 2f;
        }
        // Bottom padding in data units, for example range 50 at 10% gives 5.
        this.offset = range / 100f * spaceBottomPercent;
        this.spaceMax = range / 100f * spaceTopPercent;
        // The base calculation receives the bounds, which were widened only if they were equal,
        // with the padding already set in offset and spaceMax.
        super.calculate(dataMin, dataMax);
    }
}
