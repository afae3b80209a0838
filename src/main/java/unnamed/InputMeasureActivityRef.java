/*
 * Holds one InputMeasureActivity reference so it can be passed around as a single value.
 */
package unnamed;

import com.gardatix.dho.mbr.lifecare.InputMeasureActivity;

public final class InputMeasureActivityRef {
    public final InputMeasureActivity activity;

    public InputMeasureActivityRef(InputMeasureActivity inputMeasureActivity) {
        this.activity = inputMeasureActivity;
    }
}
