/*
 * Throttled click that starts the OCR camera only once the camera permissions are in place. If
 * SystemUtils reports enough memory, it asks the activity for the permissions. With all granted it
 * opens the camera through the OcrHelper; otherwise the prompt is up and the callback is cancelled
 * (the permission result restarts the capture).
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;

import java.util.ArrayList;

public final class ChartMeasureClickListener extends ThrottledClickListener {
    public final BaseActionBarActivity activity;
    public final OcrHelper.Callback holder;
    public final OcrHelper presenter;

    public ChartMeasureClickListener(BaseActionBarActivity activity, OcrHelper.Callback holder, OcrHelper presenter) {
        this.activity = activity;
        this.holder = holder;
        this.presenter = presenter;
    }

    @Override
    public final void onThrottledClick(View v) {
        // When the system is not ready, the click is ignored.
        if (SystemUtils.hasEnoughMemory()) {
            ArrayList permissions = PermissionUtils.getCameraPermissions();
            // The callback's request code goes with the check, tying any prompt it raises to this
            // callback.
            if (!this.activity.requestPermissions(permissions, this.holder.getPickImageRequestCode(), null)) {
                this.presenter.startCapture(this.activity, this.holder);
            } else {
                this.holder.onCancel();
            }

        }
    }
}
