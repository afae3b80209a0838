/*
 * Drawing settings for a chart line: label text, label position, x and y offsets, an optional dash
 * effect and a color; all but the label are final.
 */
package unnamed;

import android.graphics.DashPathEffect;

public final class LineStyle {

    public String label;
    public final ChartSettings.LabelPosition labelPosition;
    public final float offsetX;
    public final float offsetY;
    public final int lineColor;
    public final DashPathEffect dashPathEffect;


    public LineStyle(String label, ChartSettings.LabelPosition labelPosition, float offsetX, float offsetY, DashPathEffect dashPathEffect, int lineColor) {
        this.label = label;
        this.labelPosition = labelPosition;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.dashPathEffect = dashPathEffect;
        this.lineColor = lineColor;
    }

    /**
     * Defaults are the DEFAULT position, NaN offsets, no dash and a fixed color, with the label
     * left null.
     */
    public LineStyle() {
        this.labelPosition = ChartSettings.LabelPosition.DEFAULT;
        float NAN = Float.NaN;
        this.offsetX = NAN;
        this.offsetY = NAN;
        this.dashPathEffect = null;
        this.lineColor = 1122867;
    }
}
