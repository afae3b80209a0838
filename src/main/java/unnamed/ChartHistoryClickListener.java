/*
 * A click handler that, once ThrottledClickListener lets a click through, reports success to the
 * OCR callback with no result.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.lifecare.ChartHistoryMeasureActivity$Listeners$HistoryOcrCallback;

public final class ChartHistoryClickListener extends ThrottledClickListener {
    public final MeasureCallbacks.OcrCallback onClick;

    public ChartHistoryClickListener(ChartHistoryMeasureActivity$Listeners$HistoryOcrCallback onClick) {
        this.onClick = onClick;
    }

    @Override
    public final void onThrottledClick(View view) {
        MeasureCallbacks.OcrCallback callback = onClick;
        // null is passed, so the callback's onSuccess must accept a null argument.
        callback.onSuccess(null);
    }
}
