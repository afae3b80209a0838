/*
 * A chart data series of Entry points that adds a circle radius and a style.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface ScatterSeries extends DataSeries<Entry> {
    float getCircleRadius();

    DataSetStyle getStyle();
}
