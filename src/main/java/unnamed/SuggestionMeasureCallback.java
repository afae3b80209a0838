/*
 * Handles the outcome of a request made from DHOSuggestionMeasureActivity, and keeps that
 * activity, the measured record and a SessionState. The error path chooses between no message, a
 * fixed date-time message and a generic error toast, then calls showProgress with null. The other
 * path shows the success toast and opens ChartHistoryBloodPressureActivity for the record. Only
 * when the SessionState is enabled does it pass that state back to the activity.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.DHOSuggestionMeasureActivity;
import com.gardatix.dho.mbr.lifecare.bloodpressure.ChartHistoryBloodPressureActivity;

public final class SuggestionMeasureCallback implements ErrorCallback2 {
    public final DHOSuggestionMeasureActivity activity;
    public final HealthServiceItem measureRecord;
    public final SessionState options;

    public SuggestionMeasureCallback(DHOSuggestionMeasureActivity activity2, HealthServiceItem healthServiceItem, SessionState sessionState) {
        this.activity = activity2;
        this.measureRecord = healthServiceItem;
        this.options = sessionState;
    }

    @Override
    public void onError2(int i, String msg, boolean z) {
        DHOSuggestionMeasureActivity dHOSuggestionMeasureActivity = this.activity;
        // These four codes get no toast at all. Code 961 always shows the date-time message, and
        // any other code shows a toast only when z is true. For example, i = 500 with z = false
        // shows nothing.
        if (i != 17042018 && i != 18042018 && i != 19042018 && i != 20042018) {
            if (i != 961) {
                if (z) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, dHOSuggestionMeasureActivity, i, msg);
                }
            } else {
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, dHOSuggestionMeasureActivity, dHOSuggestionMeasureActivity.getString(R.string.STR_MESSAGE_ERROR_CODE_MEASURE_DATE_TIME));
            }
        }
        // Reached for every error code, including the silent ones.
        BaseActionBarActivity.showProgress(dHOSuggestionMeasureActivity, null);
    }

    @Override
    public void onFailure(String msg) {
        DHOSuggestionMeasureActivity dHOSuggestionMeasureActivity = this.activity;
        BaseActionBarActivity.showProgress(dHOSuggestionMeasureActivity, null);
        // Despite its name, this method runs the success path. The toast is shown before the new
        // screen starts. The extras carry, under fixed keys, the record, its serviceType, the
        // owner id and the clear-top flag.
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, dHOSuggestionMeasureActivity, dHOSuggestionMeasureActivity.getResources().getString(R.string.STR_TOAST_SUCCESS));
        Intent intent = new Intent();
        intent.setClass(dHOSuggestionMeasureActivity, ChartHistoryBloodPressureActivity.class);
        intent.putExtra("bundle.extra.lifecare_type", 9009);
        HealthServiceItem healthServiceItem = this.measureRecord;
        intent.putExtra("bundle.extra.measure_object", healthServiceItem);
        intent.putExtra("bundle.extra.lifecare_service_type", healthServiceItem.serviceType);
        intent.putExtra("bundle.extra.owner_id", HealthyApplication.Companion.getInstance().getOwnerDhoId());
        intent.putExtra("bundle.extra.is_clear_top", true);
        dHOSuggestionMeasureActivity.startActivity(intent);
        SessionState sessionState = this.options;
        // The session state is applied after startActivity, and is skipped entirely when enabled
        // is false.
        if (sessionState.enabled) {
            DHOSuggestionMeasureActivity.sendMeasureFeedback(dHOSuggestionMeasureActivity, sessionState);
        }
    }
}
