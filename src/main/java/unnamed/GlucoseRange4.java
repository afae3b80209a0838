/*
 * Lists fixed glucose chart bands and turns a band into a Measurement style for the chart. Each
 * band has bounds, a label colour and a bar colour. Both colours are resolved from resource ids
 * through the application context while the enum constants are created, so the fields hold ready
 * colour ints.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

public enum GlucoseRange4 {
    CU_0(0.0f, 0.0f, R.color.black_3, R.color.chart_glucose_gray),
    CU_200(200.0f, 200.0f, R.color.black_3, R.color.gray_c),
    CU_400(400.0f, 400.0f, R.color.black_3, R.color.gray_c),
    CU_600(600.0f, 600.0f, R.color.black_3, R.color.gray_c),
    CU_800(800.0f, 800.0f, R.color.black_3, R.color.gray_c),
    /**
     * OTHER uses -1 for both bounds, which is below every other band's values.
     */
    OTHER(-1.0f, -1.0f, R.color.chart_glucose_black, R.color.chart_glucose_gray);

    public final float lowerBound;

    public final float upperBound;

    public final int labelColor;

    public final int barColor;

    GlucoseRange4(final float lowerBound, final float upperBound, final int labelColorRes, final int barColorRes) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        HealthyApplication healthyApplication = HealthyApplication.holder.getInstance();
        this.labelColor = ContextCompat.getColor(healthyApplication.getApplicationContext(), labelColorRes);
        HealthyApplication healthyApplication2 = HealthyApplication.holder.getInstance();
        this.barColor = ContextCompat.getColor(healthyApplication2.getApplicationContext(), barColorRes);
    }

    public final Measurement createStyle() {
        // Every band has equal bounds, so CU_400 yields a style from 400 to 400; the last argument
        // is always false.
        return new Measurement(this.lowerBound, this.upperBound, this.labelColor, this.barColor, false);
    }
}
