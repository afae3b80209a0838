/*
 * Lists fixed glucose thresholds, each tied to a chart color, that convert into Measurement specs
 * for charts. Every constant has equal minimum and maximum, so it marks a single value; OTHER uses
 * -1 for both. Colors are resolved from resources once, when the enum is first initialized, so the
 * application instance must be reachable by then.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

public enum GlucoseRange3 {
    CU_0(R.color.chart_glucose_red, 0, 0),
    CU_20(R.color.chart_glucose_gray, 20, 20),
    CU_60(R.color.chart_glucose_gray, 60, 60),
    CU_90(R.color.chart_glucose_gray, 90, 90),
    CU_140(R.color.chart_glucose_gray, 140, 140),
    CU_180(R.color.chart_glucose_red, 180, 180),
    CU_200(R.color.chart_glucose_red, 200, 200),
    OTHER(R.color.chart_glucose_black, -1, -1);

    public final float minValue;
    public final float maxValue;
    public final int color;
    public final int grayColor;

    private GlucoseRange3(int colorId, float minValue, float maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        // Both colors are stored in final fields at enum initialization, so later resource or
        // configuration changes do not update them.
        this.color = ContextCompat.getColor(
                HealthyApplication.holder.getInstance().getApplicationContext(),
                colorId
        );
        this.grayColor = ContextCompat.getColor(
                HealthyApplication.holder.getInstance().getApplicationContext(),
                R.color.chart_glucose_gray
        );
    }

    /**
     * Every spec gets the shared gray color and a fixed false flag alongside this constant's own
     * values.
     */
    public Measurement toRangeSpec() {
        return new Measurement(this.minValue, this.maxValue, this.color, this.grayColor, false);
    }
}
