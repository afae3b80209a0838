// The "Manually" button of the history screens' input-method dialog: opens the input screen with no recognized record.
package unnamed;

import android.view.View;

public final class OcrManualClickListener implements View.OnClickListener {
    public final OcrHelper.Callback callback;

    public OcrManualClickListener(OcrHelper.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        this.callback.onRecordRecognized(null);
    }
}
