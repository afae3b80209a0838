/*
 * Handles the outcome of a measurement request for DHOSuggestionMeasureActivity. Error codes
 * become toasts, and onFailure shows a success toast and opens the glucose history chart. Both
 * handlers first pass null to BaseActionBarActivity.showProgress.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.DHOSuggestionMeasureActivity;
import com.gardatix.dho.mbr.lifecare.glucose.ChartHistoryGlucoseActivity;

public final class MeasureResultCallback implements ErrorCallback2 {
    public final DHOSuggestionMeasureActivity activity;
    public final HealthServiceItem measureObject;
    /**
     * Its enabled flag decides whether onFailure also sends measurement feedback.
     */
    public final SessionState callback;

    public MeasureResultCallback(DHOSuggestionMeasureActivity activity,
                                 HealthServiceItem measureObject,
                                 SessionState callback) {
        this.activity = activity;
        this.measureObject = measureObject;
        this.callback = callback;
    }

    @Override
    public void onError2(int code, String message, boolean isServerError) {
        DHOSuggestionMeasureActivity measureActivity = activity;
        BaseActionBarActivity.showProgress(measureActivity, null);
        // Code 961 shows the measure date-time error string, and the four listed codes return
        // silently. Any other code shows a toast only when isServerError is true, so other errors
        // produce no message.
        switch (code) {
            case 961:
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, measureActivity, measureActivity.getString(R.string.STR_MESSAGE_ERROR_CODE_MEASURE_DATE_TIME));
                return;

            case 17042018:
                return;

            case 18042018:
                return;

            case 19042018:
                return;

            case 20042018:
                return;
            default:
                if (isServerError) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, measureActivity, code, message);
                }

        }
    }

    @Override
    public void onFailure(String errorMessage) {
        DHOSuggestionMeasureActivity measureActivity = activity;
        BaseActionBarActivity.showProgress(measureActivity, null);
        // Despite the method name, this path shows the success string and opens
        // ChartHistoryGlucoseActivity with the measure object, owner id and clear-top flag.
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, measureActivity, measureActivity.getResources().getString(R.string.STR_TOAST_SUCCESS));
        Intent intent = new Intent();
        intent.setClass(measureActivity, ChartHistoryGlucoseActivity.class);
        intent.putExtra("bundle.extra.lifecare_type", 9009);
        intent.putExtra("bundle.extra.measure_object", measureObject);
        intent.putExtra("bundle.extra.owner_id", HealthyApplication.holder.getInstance().getOwnerDhoId());
        intent.putExtra("bundle.extra.is_clear_top", true);
        measureActivity.startActivity(intent);
        // Feedback is sent after startActivity, and only when the SessionState is enabled.
        if (callback.enabled) {
            DHOSuggestionMeasureActivity.sendMeasureFeedback(measureActivity, callback);
        }
    }
}
