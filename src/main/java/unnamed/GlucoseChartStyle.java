/*
 * Maps chart sizes to marker styles, each with a fixed width, height, colour and shared gray
 * colour, which createStyle packs into a Measurement.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

public enum GlucoseChartStyle {
    /**
     * Even sizes use black_3 and odd sizes use transparent, from 32 to 42; OTHER uses -1 for both
     * width and height with its own colour.
     */
    CU_32(32.0f, 32.0f, R.color.black_3),
    CU_33(33.0f, 33.0f, R.color.transparent),
    CU_34(34.0f, 34.0f, R.color.black_3),
    CU_35(35.0f, 35.0f, R.color.transparent),
    CU_36(36.0f, 36.0f, R.color.black_3),
    CU_37(37.0f, 37.0f, R.color.transparent),
    CU_38(38.0f, 38.0f, R.color.black_3),
    CU_39(39.0f, 39.0f, R.color.transparent),
    CU_40(40.0f, 40.0f, R.color.black_3),
    CU_41(41.0f, 41.0f, R.color.transparent),
    CU_42(42.0f, 42.0f, R.color.black_3),
    OTHER(-1.0f, -1.0f, R.color.chart_glucose_black);

    public final int color;
    public final int grayColor;
    public final float height;
    public final float width;

    /**
     * Colours are resolved when the enum class is first loaded, so HealthyApplication's instance
     * must already exist by then.
     */
    GlucoseChartStyle(float width, float height, int colorRes) {
        this.width = width;
        this.height = height;
        HealthyApplication.Companion companion = HealthyApplication.Companion;
        this.color = ContextCompat.getColor(companion.getInstance().getApplicationContext(), colorRes);
        this.grayColor = ContextCompat.getColor(companion.getInstance().getApplicationContext(), R.color.chart_glucose_gray);
    }

    public Measurement createStyle() {
        // Every style is built with the same trailing false flag; only size and colours vary
        // between constants.
        return new Measurement(this.width, this.height, this.color, this.grayColor, false);
    }
}
