/*
 * Fixed glucose chart axis presets, each holding a maximum, a step and a line color. OTHER marks
 * both values as -1. Colors are resolved when the enum first loads, through the application
 * instance, so that instance must exist before any constant is used.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

public enum GlucoseChartScale {
    CU_25(R.color.chart_glucose_default, 200.0f, 25.0f),
    CU_50(R.color.chart_glucose_default, 400.0f, 50.0f),
    CU_60(R.color.chart_glucose_red, 480.0f, 60.0f),
    CU_80(R.color.chart_glucose_red, 640.0f, 80.0f),
    CU_100(R.color.chart_glucose_default, 800.0f, 100.0f),
    OTHER(R.color.chart_glucose_gray, -1.0f, -1.0f);

    public final float maxValue;
    public final float stepValue;
    public final int textColor;
    public final int lineColor;

    /**
     * Example: CU_50 has maximum 400 with step 50, which is eight steps. Every preset uses the
     * same text color.
     */
    GlucoseChartScale(int lineColorRes, float maxValue, float stepValue) {
        this.maxValue = maxValue;
        this.stepValue = stepValue;
        HealthyApplication.InstanceHolder instanceHolder = HealthyApplication.INSTANCE;
        this.textColor = ContextCompat.getColor(instanceHolder.getInstance().getApplicationContext(), R.color.black_3);
        this.lineColor = ContextCompat.getColor(instanceHolder.getInstance().getApplicationContext(), lineColorRes);
    }

    public final Measurement toRange() {
        // Arguments go in the order maximum, step, text color, line color, then true.
        return new Measurement(this.maxValue, this.stepValue, this.textColor, this.lineColor, true);
    }
}
