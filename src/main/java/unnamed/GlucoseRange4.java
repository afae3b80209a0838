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

    GlucoseRange4(final float f, final float f2, final int i, final int i2) {
        this.lowerBound = f;
        this.upperBound = f2;
        HealthyApplication healthyApplication = HealthyApplication.holder.getInstance2();
        this.labelColor = ContextCompat.getColor(healthyApplication.getApplicationContext(), i);
        HealthyApplication healthyApplication2 = HealthyApplication.holder.getInstance2();
        this.barColor = ContextCompat.getColor(healthyApplication2.getApplicationContext(), i2);
    }

    public final Measurement createStyle() {
        final int i = this.barColor;
        final float f = this.lowerBound;
        final float f2 = this.upperBound;
        // Every band has equal bounds, so CU_400 yields a style from 400 to 400; the last argument
        // is always false.
        return new Measurement(f, f2, this.labelColor, i, false);
    }
}
