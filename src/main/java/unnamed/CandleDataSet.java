/*
 * Extends LineScatterCandleRadarDataSet over CandleEntry with eight accessors that each implementation defines.
 */
package unnamed;

import com.github.mikephil.charting.data.CandleEntry;

public interface CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> {
    int E0();

    float F();

    boolean X();

    int b();

    int j0();

    float k();

    int q0();

    boolean v0();
}
