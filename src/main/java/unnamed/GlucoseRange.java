/*
 * Fixed glucose chart levels, each with a value pair and a text and background color that are
 * resolved once. Each constant resolves its colors from the application context while the enum is
 * being initialized. That context must therefore be reachable through HealthyApplication.holder
 * before the enum is first used. OTHER marks its values with -1.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

public enum GlucoseRange {
    CU_10(10.0f, 10.0f, R.color.black_3, R.color.chart_glucose_gray),
    CU_15(15.0f, 15.0f, R.color.black_3, R.color.chart_glucose_gray),
    CU_18_5(18.5f, 18.5f, R.color.chart_glucose_red, R.color.transparent),
    CU_20(20.0f, 20.0f, R.color.transparent, R.color.chart_glucose_gray),
    CU_24(24.0f, 24.0f, R.color.chart_glucose_red, R.color.transparent),
    CU_25(25.0f, 25.0f, R.color.transparent, R.color.chart_glucose_gray),
    CU_30(30.0f, 30.0f, R.color.black_3, R.color.chart_glucose_gray),
    CU_35(35.0f, 35.0f, R.color.black_3, R.color.chart_glucose_gray),
    CU_40(40.0f, 40.0f, R.color.black_3, R.color.chart_glucose_gray),
    CU_45(45.0f, 45.0f, R.color.black_3, R.color.chart_glucose_gray),
    CU_50(50.0f, 50.0f, R.color.black_3, R.color.chart_glucose_gray),
    OTHER(-1.0f, -1.0f, R.color.chart_glucose_black, R.color.chart_glucose_gray);

    public final float minValue;
    public final float maxValue;
    public final int textColor;
    public final int backgroundColor;

    GlucoseRange(float minValue, float maxValue, int textColorRes, int backgroundColorRes) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.textColor = ContextCompat.getColor(HealthyApplication.holder.getInstance().getApplicationContext(), textColorRes);
        this.backgroundColor = ContextCompat.getColor(HealthyApplication.holder.getInstance().getApplicationContext(), backgroundColorRes);
    }

    /**
     * Builds a new Measurement on every call from this constant's values and resolved colors,
     * always with the last flag set to false.
     */
    public final Measurement toChartPoint() {
        return new Measurement(this.minValue, this.maxValue, this.textColor, this.backgroundColor, false);
    }
}
