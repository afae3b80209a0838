/*
 * Turns a value range into label positions for a chart axis. computeAxis first narrows the range
 * to what the viewport shows when zoomed in, converting the content rectangle's top and bottom
 * edges to values through the transformer. computeAxisValues then writes the label values, their
 * count hint and the decimal digits into the shared ChartAxis. Paints for the grid, labels, axis
 * line and limit lines are created only when a viewport handler is given.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class AxisRenderer extends SourceHolder {
    public Paint gridPaint;
    public Paint labelPaint;
    public Paint axisLinePaint;
    public Paint limitLinePaint;
    public final Transformer transformer;
    public final ChartAxis axis;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer transformer, ChartAxis axis) {
        super(viewPortHandler);
        this.transformer = transformer;
        this.axis = axis;

        if (viewPortHandler != null) {
            this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            this.gridPaint = new Paint();
            this.gridPaint.setColor(Color.GRAY);
            this.gridPaint.setStrokeWidth(1.0f);
            this.gridPaint.setStyle(Paint.Style.STROKE);
            this.gridPaint.setAlpha(90);

            this.axisLinePaint = new Paint();
            this.axisLinePaint.setColor(Color.BLACK);
            this.axisLinePaint.setStrokeWidth(1.0f);
            this.axisLinePaint.setStyle(Paint.Style.STROKE);

            this.limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.limitLinePaint.setStyle(Paint.Style.STROKE);
        }
    }

    public void computeAxis(float min, float max) {
        ViewPortHandler handler = this.source;
        // The visible range replaces min and max only when the content is wider than 10 pixels and
        // the chart is zoomed in on Y. The top edge gives the max and the bottom edge the min, and
        // both points then go back to their pool.
        if (handler != null && handler.mContentRect.width() > 10.0f && !handler.isFullyZoomedOutY()) {
            RectF recContent = handler.mContentRect;
            PointD pntLeft = transformer.getValuesByTouchPoint(recContent.left, recContent.top);
            PointD pntRight = transformer.getValuesByTouchPoint(recContent.left, recContent.bottom);
            min = (float) pntRight.y;
            max = (float) pntLeft.y;
            PointD.recycle(pntLeft);
            PointD.recycle(pntRight);
        }
        computeAxisValues(min, max);
    }

    // Computes the label values, their count and the decimal digits for the given range.
    public void computeAxisValues(float min, float max) {
        ChartAxis axis = this.axis;
        int labelCount = axis.labelCount;
        double range = Math.abs(max - min);

        // No labels, a zero range or an infinite range empties the entries and the count;
        // decimalDigits keeps its previous value.
        if (labelCount == 0 || range <= 0.0 || Double.isInfinite(range)) {
            axis.entries = new float[0];
            axis.labelCountHint = 0;
            return;
        }

        double rawInterval = range / labelCount;
        double interval = ChartUtils.roundSignificant(rawInterval);

        // Granularity acts as a minimum step only when drawLabelsEnabled is set.
        if (axis.drawLabelsEnabled && interval < axis.granularity) {
            interval = axis.granularity;
        }

        double orderOfMagnitude = ChartUtils.roundSignificant(Math.pow(10.0, (int) Math.log10(interval)));
        int intervalMagnitude = (int) (interval / orderOfMagnitude);

        // Steps whose leading digit exceeds 5 jump to the next power of ten: 70 has magnitude 10
        // and leading digit 7, so the step becomes 100.
        if (intervalMagnitude > 5) {
            interval = Math.floor(10 * orderOfMagnitude);
        }

        int n;
        if (axis.forceLabels) {
            // Forced labels spread labelCount values evenly, with the first at min and the last at
            // max; 0 to 100 with 5 labels gives 0, 25, 50, 75, 100.
            interval = ((float) range) / (labelCount - 1);
            axis.labelCountHint = labelCount;

            if (axis.entries.length < labelCount) {
                axis.entries = new float[labelCount];
            }

            float v = min;
            for (n = 0; n < labelCount; ++n) {
                axis.entries[n] = v;
                v = (float) (v + interval);
            }
        } else {
            // Labels sit on multiples of the step inside the range: 0 to 100 with step 20 gives
            // first 0 and last 100, counted as 6 labels.
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            double last = interval == 0.0 ? 0.0 : ChartUtils.nextUp(Math.floor(max / interval) * interval);

            n = 0;
            if (interval != 0.0) {
                for (double f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            axis.labelCountHint = n;

            // The entries array only grows, so it may be longer than the label count, and only the
            // first labelCountHint entries are valid.
            if (axis.entries.length < n) {
                axis.entries = new float[n];
            }

            for (int i = 0; i < n; i++) {
                // Replaces a negative zero with positive zero, since -0.0 equals 0.0, so the label
                // does not print as -0.
                if (first == 0.0) {
                    first = 0.0;
                }
                axis.entries[i] = (float) first;
                first += interval;
            }
        }

        // Steps below 1 get as many decimals as their magnitude needs, so 0.05 gives ceil(1.30) =
        // 2 digits.
        if (interval < 1) {
            axis.decimalDigits = (int) Math.ceil(-Math.log10(interval));
        } else {
            axis.decimalDigits = 0;
        }
    }
}
