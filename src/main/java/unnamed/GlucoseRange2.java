/*
 * Glucose chart bands, each with a minimum, a maximum and colours that are resolved once when the
 * enum is loaded. Because the constructor reads colours through the application instance, that
 * instance must exist before any constant is first used. toRange packs the values of a band into a
 * Measurement.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

public enum GlucoseRange2 {
    CU_20(R.color.chart_glucose_gray, 18.0f, 20.0f),
    CU_25(R.color.chart_glucose_default, 20.0f, 25.0f),
    CU_30(R.color.chart_glucose_gray, 22.0f, 30.0f),
    CU_50(R.color.chart_glucose_default, 30.0f, 50.0f),
    CU_100(R.color.chart_glucose_default, 50.0f, 100.0f),
    OTHER(R.color.chart_glucose_gray, -1.0f, -1.0f);
    
    public final float minValue;
    public final float maxValue;
    public final int textColor;
    public final int chartColor;
    
    GlucoseRange2(int colorRes, float min, float max) {
        HealthyApplication.InstanceHolder instanceHolder = HealthyApplication.holder;
        this.minValue = min;
        this.maxValue = max;
        // The text colour is always black_3 and only the chart colour differs between constants;
        // the colour resource IDs are turned into colour values here rather than stored.
        int color = ContextCompat.getColor(instanceHolder.getInstance().getApplicationContext(), R.color.black_3);
        HealthyApplication instance = instanceHolder.getInstance();
        this.textColor = color;
        this.chartColor = ContextCompat.getColor(instance.getApplicationContext(), colorRes);
    }
    
    public final Measurement toRange() {
        return new Measurement(this.minValue, this.maxValue, this.textColor, this.chartColor, true);
    }
}
