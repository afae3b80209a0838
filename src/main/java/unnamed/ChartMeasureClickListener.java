/*
 * Throttled click that starts a measurement only once the required permissions are in place. If
 * SystemUtils reports ready, it checks the permission list on the activity. It then either calls
 * the callback's onGranted directly or hands the activity and callback to the requester to ask the
 * user.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.ChartHistoryMeasureActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;

import java.util.ArrayList;

public final class ChartMeasureClickListener extends ThrottledClickListener {
    public final BaseActionBarActivity activity;
    public final PermissionRequester.Callback holder;
    public final PermissionRequester presenter;

    public ChartMeasureClickListener(BaseActionBarActivity activity, ChartHistoryMeasureActivity.MeasureCallbacks.PermissionCallback holder, PermissionRequester presenter) {
        this.activity = activity;
        this.holder = holder;
        this.presenter = presenter;
    }

    @Override
    public final void onThrottledClick(View v) {
        // When the system is not ready, the click is ignored.
        if (SystemUtils.isReady()) {
            ArrayList f = PermissionUtils.getRequiredPermissions();
            // The callback's request code goes with the check, tying any prompt it raises to this
            // callback.
            if (this.activity.checkPermissions(f, this.holder.getRequestCode(), null)) {
                this.holder.onGranted();
            } else {
                this.presenter.request(this.activity, this.holder);
            }

        }
    }
}
