/*
 * A click handler that, once ThrottledClickListener lets a click through, passes no record to the
 * OCR callback (the manual-entry choice).
 */
package unnamed;

import android.view.View;

public final class ChartHistoryClickListener extends ThrottledClickListener {
    public final OcrHelper.Callback onClick;

    public ChartHistoryClickListener(OcrHelper.Callback onClick) {
        this.onClick = onClick;
    }

    @Override
    public final void onThrottledClick(View view) {
        OcrHelper.Callback callback = onClick;
        // null is passed, so the callback's onRecordRecognized must accept a null argument.
        callback.onRecordRecognized(null);
    }
}
