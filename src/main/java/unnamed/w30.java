/*
 * Extends d40 over CandleEntry with eight accessors that each implementation defines.
 */
package unnamed;

import com.github.mikephil.charting.data.CandleEntry;

public interface w30 extends d40<CandleEntry> {
    int E0();

    float F();

    boolean X();

    int b();

    int j0();

    float k();

    int q0();

    boolean v0();
}
