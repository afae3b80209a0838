/*
 * Fixed chart size presets, each pairing a width and height with two colors; createStyle turns a
 * preset into a Measurement.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

public enum ChartPreset 
{
    CU_100_30(200f, 30f, R.color.black_3, R.color.transparent),

    CU_100_94_left(280f, 58f, R.color.transparent, R.color.chart_glucose_red),
    CU_100_60(286f, 60f, R.color.black_3, R.color.transparent),
    CU_100_96_left(320f, 72f, R.color.transparent, R.color.chart_glucose_red),
    CU_100_100(400f, 100f, R.color.black_3, R.color.transparent),

    /**
     * OTHER carries -1 for both sizes and the same color twice.
     */
    OTHER(-1f, -1f, R.color.black_3, R.color.black_3);

    public final float chartWidth;
    public final float chartHeight;

    public final int primaryColor;

    public final int secondaryColor;


    private ChartPreset(final float width, final float height, final int primaryColorRes, final int secondaryColorRes) {
        this.chartWidth = width;
        this.chartHeight = height;

        // Colors are resolved once, when the enum first loads, through the application context.
        // HealthyApplication must therefore be set up before any preset is used, and the ints do
        // not follow later resource changes.
        Context appContext = HealthyApplication.holder.getInstance().getApplicationContext();
        this.primaryColor = ContextCompat.getColor(appContext, primaryColorRes);
        this.secondaryColor = ContextCompat.getColor(appContext, secondaryColorRes);
    }

    public Measurement createStyle() {
        return new Measurement(
                chartWidth, chartHeight,
                primaryColor, secondaryColor, true);
    }
}
