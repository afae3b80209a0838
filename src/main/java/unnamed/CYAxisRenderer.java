/*
 * The app's y-axis renderer. Without displayValues it draws like YAxisRenderer; with them it
 * draws one label and one grid line per Measurement instead of the computed steps: at the axis
 * value start, the label the axis formatter gives for start (the formatter maps it to the shown
 * value), in the colour count, and a dashed grid line in the colour index.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;

import java.util.List;

public class CYAxisRenderer extends YAxisRenderer {
    public List<Measurement> displayValues;

    public CYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer transformer) {
        super(viewPortHandler, yAxis, transformer);
    }

    private float pixelY(float value) {
        float[] pts = new float[]{0f, value};
        transformer.transformPoints(pts);
        return pts[1];
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (displayValues == null) {
            super.renderAxisLabels(c);
            return;
        }
        if (!yAxis.visible || !yAxis.drawLabels) return;
        applyLabelStyle();
        float x = labelX();
        float offset = CanvasUtils.textHeight(labelPaint, "A") / 2.5f;
        for (Measurement m : displayValues) {
            if (m == null) continue;
            labelPaint.setColor(m.count);
            c.drawText(yAxis.getValueFormatter().getLabel(m.start), x, pixelY(m.start) + offset, labelPaint);
        }
        labelPaint.setColor(yAxis.textColor);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (displayValues == null) {
            super.renderGridLines(c);
            return;
        }
        if (!yAxis.visible || !yAxis.drawGridLines) return;
        applyGridStyle();
        if (yAxis.gridDashPathEffect == null) {
            gridPaint.setPathEffect(new DashPathEffect(new float[]{CanvasUtils.dpToPx(4f), CanvasUtils.dpToPx(4f)}, 0f));
        }
        for (Measurement m : displayValues) {
            if (m == null) continue;
            gridPaint.setColor(m.index);
            float y = pixelY(m.start);
            c.drawLine(source.contentRect.left, y, source.contentRect.right, y, gridPaint);
        }
    }
}
