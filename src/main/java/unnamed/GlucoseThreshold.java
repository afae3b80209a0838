/*
 * Fixed glucose chart levels, each pairing an mgDlValue and an mmolValue with two chart colors.
 * The CU constants repeat one number in both value fields except CU_600. The SI constants keep the
 * CU first value and carry a different second value, and both 600 constants use 250 as mgDlValue.
 * OTHER uses -1 for both values. toMeasurement turns a constant into a Measurement.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

public enum GlucoseThreshold {
    CU_0(0.0f, 0.0f, R.color.chart_glucose_red, R.color.chart_glucose_gray),
    CU_70(70.0f, 70.0f, R.color.chart_glucose_red, R.color.chart_glucose_red),
    CU_126(126.0f, 126.0f, R.color.chart_glucose_red, R.color.chart_glucose_red),
    CU_200(200.0f, 200.0f, R.color.chart_glucose_red, R.color.chart_glucose_red),
    CU_600(250.0f, 600.0f, R.color.chart_glucose_black, R.color.chart_glucose_gray),
    CU_100(100.0f, 100.0f, R.color.chart_glucose_gray, R.color.chart_glucose_gray),
    CU_140(140.0f, 140.0f, R.color.chart_glucose_gray, R.color.chart_glucose_gray),

    SI_0(0.0f, 0.0f, R.color.chart_glucose_red, R.color.chart_glucose_red),

    SI_70(70.0f, (float) 3.9f, R.color.chart_glucose_red, R.color.chart_glucose_red),

    SI_126(126.0f, (float) 7.0f, R.color.chart_glucose_red, R.color.chart_glucose_red),

    SI_200(200.0f, (float) 11.1f, R.color.chart_glucose_red, R.color.chart_glucose_red),

    SI_600(250.0f, (float) 33.3f, R.color.chart_glucose_black, R.color.chart_glucose_gray),

    SI_100(100.0f, (float) 5.6f, R.color.chart_glucose_gray, R.color.chart_glucose_gray),

    SI_140(140.0f, (float) 7.8f, R.color.chart_glucose_gray, R.color.chart_glucose_gray),

    OTHER(-1.0f, -1.0f, R.color.chart_glucose_black, R.color.chart_glucose_gray),
    ;

    public final float mgDlValue;
    public final float mmolValue;
    public final int primaryColor;
    public final int secondaryColor;

    GlucoseThreshold(float mgDlValue, float mmolValue, int primaryColor, int secondaryColor) {
        this.mgDlValue = mgDlValue;
        this.mmolValue = mmolValue;
        // Resource ids are resolved to color ints once, when the enum class initializes, through
        // the application instance; the fields hold final colors, so later configuration changes
        // are not reflected.
        this.primaryColor =
                ContextCompat.getColor(HealthyApplication.Companion.getInstance().getApplicationContext(), primaryColor);
        this.secondaryColor =
                ContextCompat.getColor(HealthyApplication.Companion.getInstance().getApplicationContext(), secondaryColor);
    }

    public final Measurement toMeasurement() {
        // Always builds a new Measurement, with the final flag false.
        return new Measurement(mgDlValue, mmolValue, primaryColor, secondaryColor, false);
    }

}
