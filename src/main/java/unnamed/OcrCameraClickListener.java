// The "Camera" button of the history screens' input-method dialog: starts the OCR capture (permission, then camera).
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class OcrCameraClickListener implements View.OnClickListener {
    public final BaseActionBarActivity activity;
    public final OcrHelper.Callback callback;
    public final OcrHelper ocrHelper;

    public OcrCameraClickListener(BaseActionBarActivity activity, OcrHelper.Callback callback, OcrHelper ocrHelper) {
        this.activity = activity;
        this.callback = callback;
        this.ocrHelper = ocrHelper;
    }

    @Override
    public final void onClick(View view) {
        this.ocrHelper.triggerScan(this.activity, this.callback);
    }
}
