/*
 * Reacts to the outcome of submitting a temperature record from DHOSuggestionMeasureActivity.
 * onError2 picks a toast by error code. onFailure shows a success toast, opens the temperature
 * chart history for the record's service item and may send feedback. Both paths call showProgress
 * on the activity with null.
 */
package unnamed;

import android.content.Intent;

import android.widget.Toast;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.DHOSuggestionMeasureActivity;
import com.gardatix.dho.mbr.lifecare.temperature_management.ChartHistoryTemperatureActivity;

public final class MeasureResultCallback2 implements ErrorCallback2 {
    public final DHOSuggestionMeasureActivity activity;
    public final TemperatureRecord request;

    public MeasureResultCallback2(DHOSuggestionMeasureActivity suggestionMeasureActivity, TemperatureRecord temperatureRecord) {
        this.activity = suggestionMeasureActivity;
        this.request = temperatureRecord;
    }

    @Override
    public final void onError2(int errorCode, String message, boolean showToast) {
        DHOSuggestionMeasureActivity suggestionMeasureActivity = this.activity;
        // Code 961 always shows its fixed date-time message, whatever showToast says. Other codes
        // that are not in the ignored list show the server message only when showToast is true.
        if (errorCode != 961) {
            // These codes are ignored without a toast
            if (errorCode != 17042018 && errorCode != 18042018 && errorCode != 19042018 && errorCode != 20042018) {
                if (showToast) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, suggestionMeasureActivity, errorCode, message);
                }
            }
        } else {
            ToastUtil toastUtil = ToastUtil.INSTANCE;
            String string = suggestionMeasureActivity.getString(R.string.STR_MESSAGE_ERROR_CODE_MEASURE_DATE_TIME);
            toastUtil.getClass();
            ToastUtil.showToast(suggestionMeasureActivity, string, Toast.LENGTH_SHORT);
        }
        // Runs for every code, including the ignored ones.
        BaseActionBarActivity.showProgress(suggestionMeasureActivity, null);
    }

    @Override
    public final void onFailure(String response) {
        DHOSuggestionMeasureActivity suggestionMeasureActivity = this.activity;
        BaseActionBarActivity.showProgress(suggestionMeasureActivity, null);
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, suggestionMeasureActivity, suggestionMeasureActivity.getResources().getString(R.string.STR_TOAST_SUCCESS));
        SuggestionManager suggestionManager = SuggestionManager.instance;
        TemperatureRecord temperatureRecord = this.request;
        // The service item is looked up by the record's locale and must be found, because the
        // intent carries it as the measure object.
        HealthServiceItem serviceItem = suggestionManager.getServiceById(temperatureRecord.locale);
        Intrinsics.checkNotNull(serviceItem);
        // The chart screen receives the lifecare type, the service item, the current owner id and
        // is_clear_top set to true.
        Intent intent = new Intent();
        intent.setClass(suggestionMeasureActivity, ChartHistoryTemperatureActivity.class);
        intent.putExtra("bundle.extra.lifecare_type", 9009);
        intent.putExtra("bundle.extra.measure_object", serviceItem);
        intent.putExtra("bundle.extra.owner_id", HealthyApplication.holder.getInstance().getOwnerDhoId());
        intent.putExtra("bundle.extra.is_clear_top", true);
        suggestionMeasureActivity.startActivity(intent);
        // Feedback is sent only for records with enabled set, after the chart screen has been
        // started.
        if (temperatureRecord.enabled) {
            DHOSuggestionMeasureActivity.sendMeasureFeedback(suggestionMeasureActivity, temperatureRecord);
        }
    }
}
