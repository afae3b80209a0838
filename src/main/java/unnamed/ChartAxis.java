/*
 * Holds a chart axis's settings and derives its range and label text. calculate sets min, max and
 * range from data bounds unless setAxisMinimum or setAxisMaximum fixed them. Labels come from the
 * entries array through a formatter that is rebuilt whenever decimalDigits changes.
 */
package unnamed;

import android.graphics.DashPathEffect;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class ChartAxis extends TextStyleConfig {
    public LabelFormatter valueFormatter;
    public DashPathEffect gridDashPathEffect = null;
    public final boolean enabled = true;
    public int gridColor = -7829368;
    public float gridLineWidth = 1.0f;
    public int axisLineColor = -7829368;
    public float axisLineWidth = 1.0f;
    public float[] entries = new float[0];
    public int decimalDigits = 0;
    public int labelCount = 6;
    public float granularity = 1.0f;
    public boolean drawLabelsEnabled = false;
    public float offset = 0.0f;
    public float spaceMax = 0.0f;
    public int labelCountHint = 0;
    public boolean forceLabels = false;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public boolean drawLabels = true;
    public boolean inverted = false;
    public boolean minCustom = false;
    public boolean maxCustom = false;
    public float max = 0.0f;
    public float min = 0.0f;
    public float range = 0.0f;
    public final ArrayList items;

    public ChartAxis() {
        // Sizes are given in dp and stored in pixels, so the defaults scale with screen density.
        this.textSize = CanvasUtils.dpToPx(10.0f);
        this.shadowRadius = CanvasUtils.dpToPx(5.0f);
        this.shadowDistance = CanvasUtils.dpToPx(5.0f);
        this.items = new ArrayList();
    }

    /**
     * Custom bounds win over data bounds; otherwise the minimum is lowered by offset and the
     * maximum raised by spaceMax. Example: data 10 to 10 with no padding gives min 9, max 11,
     * range 2.
     */
    public void calculate(float dataMin, float dataMax) {
        float minValue;
        float maxValue;
        if (this.minCustom) {
            minValue = this.min;
        } else {
            minValue = dataMin - this.offset;
        }
        if (this.maxCustom) {
            maxValue = this.max;
        } else {
            maxValue = dataMax + this.spaceMax;
        }
        // Avoid a zero range.
        if (Math.abs(maxValue - minValue) == 0.0f) {
            maxValue += 1.0f;
            minValue -= 1.0f;
        }
        this.min = minValue;
        this.max = maxValue;
        this.range = Math.abs(maxValue - minValue);
    }

    public final void setGridDashedLine(float lineLength, float phase) {
        // The dash is lineLength long, followed by a fixed gap of 10.
        this.gridDashPathEffect = new DashPathEffect(new float[]{lineLength, 10.0f}, phase);
    }

    public final String getFormattedLabel(int index) {
        // An index outside entries yields an empty string rather than throwing.
        if (index >= 0 && index < this.entries.length) {
            return getValueFormatter().getLabel(this.entries[index]);
        }
        return "";
    }

    public final String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < this.entries.length; i++) {
            String formattedLabel = getFormattedLabel(i);
            // Only a strictly longer label replaces the current one, so among equal lengths the
            // first wins.
            if (formattedLabel != null && longest.length() < formattedLabel.length()) {
                longest = formattedLabel;
            }
        }
        return longest;
    }

    public final LabelFormatter getValueFormatter() {
        LabelFormatter valueFormatter = this.valueFormatter;
        // The cached formatter is kept unless it is null or a DefaultAxisValueFormatter whose digits no longer match
        // decimalDigits. Formatters of any other type are never replaced.
        if (valueFormatter == null || ((valueFormatter instanceof DefaultAxisValueFormatter) && ((DefaultAxisValueFormatter) valueFormatter).digits != this.decimalDigits)) {
            int decimals = this.decimalDigits;
            DefaultAxisValueFormatter defaultFormatter = new DefaultAxisValueFormatter();
            defaultFormatter.digits = decimals;
            // Builds the fraction part of the pattern, e.g. ".00" for two decimals.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < decimals; i++) {
                if (i == 0) {
                    stringBuffer.append(".");
                }
                stringBuffer.append("0");
            }
            // Two decimals give "###,###,###,##0.00", so 1234.5 formats as 1,234.50 under English
            // locale symbols.
            defaultFormatter.format = new DecimalFormat("###,###,###,##0" + stringBuffer.toString());
            this.valueFormatter = defaultFormatter;
        }
        return this.valueFormatter;
    }

    public final void resetAxisLineWidth() {
        this.axisLineWidth = CanvasUtils.dpToPx(1.0f);
    }

    public final void setAxisMaximum(float maximum) {
        this.maxCustom = true;
        this.max = maximum;
        // Range is measured against the current min, which a later calculate may change.
        this.range = Math.abs(maximum - this.min);
    }

    public final void setAxisMinimum(float minimum) {
        this.minCustom = true;
        this.min = minimum;
        this.range = Math.abs(this.max - minimum);
    }

    public final void resetGridLineWidth() {
        this.gridLineWidth = CanvasUtils.dpToPx(0.8f);
    }

    public final void setLabelCount(int count) {
        int clamped;
        // Clamped to 2 through 25: 30 becomes 25 and 1 becomes 2. forceLabels is cleared as well.
        if (count > 25) {
            count = 25;
        }
        if (count < 2) {
            clamped = 2;
        } else {
            clamped = count;
        }
        this.labelCount = clamped;
        this.forceLabels = false;
    }
}
