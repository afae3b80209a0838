/*
 * Declares the fill, line, color and highlight values that a radar chart data set of RadarEntry
 * points exposes.
 */
package unnamed;

import com.github.mikephil.charting.data.RadarEntry;

public interface RadarDataSetInfo extends EntryDataSet<RadarEntry> {

    float getFillAlpha();

    int getFillColor();

    float getLineWidth3();

    int getColor2();

    int getHighlightColor();

    boolean isDrawFilled();

    float getLineAlpha();
}
