/*
 * Handles the server reply for a measurement preview screen. The error path only calls
 * showProgress with null. onFailure, despite its name, parses a JSON reply, copies a few profile
 * fields from data.setting into the cached service setting, switches the measurement views and
 * repopulates the activity, then also calls showProgress with null.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.PreviewSaveValueMeasureActivity;

import java.util.Map;
import java.util.Objects;

public final class PreviewResponseHandler implements ErrorCallback2 {
    public final PreviewSaveValueMeasureActivity activity;

    public PreviewResponseHandler(PreviewSaveValueMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError2(int code, @NonNull String message, boolean showToast) {
        PreviewSaveValueMeasureActivity activity = this.activity;
        BaseActionBarActivity.showProgress(activity, null);
    }

    @Override
    public void onFailure(@NonNull String json) {
        PreviewSaveValueMeasureActivity activity = this.activity;

        try {
            // The root must be a JSON object; any other value throws JsonException, which the
            // catch below logs before showProgress still runs.
            Object parsed = new JsonTokener(json).readValue();
            if (!(parsed instanceof JsonObject2)) {
                String typeName = parsed.getClass().getName();
                throw new JsonException("Value " + parsed + " of type " + typeName + " cannot be converted to JSONObject");
            }
            Map<String, Object> entries = ((JsonObject2) parsed).map;

            Object o = entries.get("data");
            // A missing key and the JSON NULL marker are both treated as absent, and a data value
            // that is not an object also leaves dataObject null.
            if (o == null || o == JsonObject2.NULL) {
                o = null;
            }
            JsonObject2 dataObject;
            if (o instanceof JsonObject2) {
                dataObject = (JsonObject2) o;
            } else {
                dataObject = null;
            }

            JsonObject2 settingObject = null;
            if (dataObject != null) {
                settingObject = dataObject.optJsonObject("setting");
            }

            o = entries.get("data");
            if (o == null || o == JsonObject2.NULL) {
                o = null;
            }
            if (o instanceof JsonObject2) {
                dataObject = (JsonObject2) o;
            } else {
                dataObject = null;
            }

            if (dataObject != null) {
                dataObject.optInt(0, "recurring_payment");
            }

            // If data or setting is missing this throws JsonException, which the catch below
            // logs before showProgress still runs; {"data":null} ends here, for example.
            if (settingObject == null) {
                throw new JsonException("Value data.setting is missing");
            }
            String diabete = settingObject.optString("diabete", "");
            String chronicRenalDisease = settingObject.optString("chronic_renal_disease", "");
            settingObject.optString("hypertension", "");
            String birthday = settingObject.optString("birthday", "");
            // A birthday that fails the date check is stored as an empty string rather than as
            // received.
            if (!DateUtils.isValidDateString(birthday)) {
                birthday = "";
            }

            settingObject.optString("service_name_en", "");
            settingObject.optString("service_name_vi", "");
            settingObject.optString("service_name_sc", "");
            settingObject.optString("service_name_tc", "");
            settingObject.optString("blood_glucose", "");
            settingObject.optString("alarm_values", "");
            settingObject.optString("times_week", "");
            settingObject.optString("alarm_status", "");
            String medication = settingObject.optString("medication", "");
            settingObject.optString("recurring_payment", "");
            settingObject.optString("smoking", "");
            settingObject.optString("lung_problem", "");

            SuggestionManager manager = SuggestionManager.instance;
            SessionState record = activity.measureRecord;
            // The service is looked up by the record's locale field; both it and its setting must
            // exist, or a JsonException is thrown and logged below.
            HealthServiceItem service = manager.getServiceById(record.locale);
            if (service == null || service.setting == null) {
                throw new JsonException("No cached service setting for the record");
            }
            HealthServiceItem.ServiceSetting setting = service.setting;
            Objects.requireNonNull(setting);
            // Only these four values are written into the setting, replacing what it held before.
            setting.birthday = birthday;
            setting.medication = medication;
            setting.chronicRenalDisease = chronicRenalDisease;
            setting.diabete = diabete;

            record = activity.measureRecord;
            // A BloodPressureRecord shows the blood pressure view and hides the single-value view;
            // every other record type gets the reverse.
            if (record instanceof BloodPressureRecord) {
                ((PreviewSaveValueMeasureBinding) activity.getBinding()).llTypeBloodPressure.setVisibility(View.VISIBLE);
                ((PreviewSaveValueMeasureBinding) activity.getBinding()).llTypeGlucose.setVisibility(View.GONE);
            } else {
                ((PreviewSaveValueMeasureBinding) activity.getBinding()).llTypeBloodPressure.setVisibility(View.GONE);
                ((PreviewSaveValueMeasureBinding) activity.getBinding()).llTypeGlucose.setVisibility(View.VISIBLE);
            }
            // The confirm area is shown and fromLocal is set before populateData redraws the
            // screen.
            activity.findViewById(R.id.llConfirm).setVisibility(View.VISIBLE);
            activity.fromLocal = true;
            activity.populateData();
        } catch (JsonException e) {
            e.printStackTrace();
        }

        BaseActionBarActivity.showProgress(activity, null);
    }
}
