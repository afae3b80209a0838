/*
 * Fixed chart bands, each with an upper value, a threshold, and line and fill colours;
 * createSegment turns a band into a new Measurement with its flag false. The colours are resolved
 * from the application instance when the enum class first loads, so that instance must exist
 * before any ChartZone is used.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

public enum ChartZone {
    CU_0(160, 0f, R.color.transparent, R.color.chart_glucose_gray),
    CU_90(200, 90f, R.color.black_3, R.color.chart_glucose_gray),
    CU_92(240, 92f, R.color.transparent, R.color.chart_glucose_gray),
    CU_94(280, 94f, R.color.black_3, R.color.transparent),
    CU_96(320, 96f, R.color.black_3, R.color.transparent),
    CU_98(360, 98f, R.color.transparent, R.color.chart_glucose_gray),
    CU_100(400, 100f, R.color.black_3, R.color.chart_glucose_gray),

    OTHER(-1, -1f, R.color.black_3, R.color.black_3);

    public final int lineColor;
    public final int fillColor;
    public final float maxValue;
    public final float threshold;

    /**
     * The entries pass int literals for maxValue, which widen to float.
     */
    ChartZone(float maxValue, float threshold, int lineColor, int fillColor) {
        this.maxValue = maxValue;
        this.threshold = threshold;
        this.lineColor = ContextCompat.getColor(HealthyApplication.Companion.getInstance().getApplicationContext(), lineColor);
        this.fillColor = ContextCompat.getColor(HealthyApplication.Companion.getInstance().getApplicationContext(), fillColor);
    }

    public Measurement createSegment() {
        return new Measurement(maxValue, threshold, lineColor, fillColor, false);
    }
}
