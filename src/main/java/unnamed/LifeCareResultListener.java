/*
 * Finishes a life-care request for the fragment. onError2 reacts to an error code, and onFailure
 * parses a JSON response string into global OCR settings and SuggestionManager rule tables. Both
 * paths end the same way: the toolbar is set up again when the host is MainActivity, refreshing
 * stops, and showProgress is called with null.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.fragment.LifeCareFragment;

import java.util.ArrayList;
import java.util.List;

public final class LifeCareResultListener implements ErrorCallback2 {
   
    public final LifeCareFragment fragment;

    public LifeCareResultListener(LifeCareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError2(int errorCode, String message, boolean showToast) {
        LifeCareFragment f = fragment;
        switch (errorCode) {
            // Code 911 reloads the list without a toast.
            case 911:
                f.refreshList();
                break;
                // These four codes are ignored, with no toast and no reload.
                case 17042018:
                case 18042018:
                case 19042018:
                case 20042018:
                break;
                default:
                // Any other code shows an error toast only when showToast is set, and the message
                // must then be non-null.
                if (showToast) {
                        Intrinsics.checkNotNull(message);
                        ToastUtil.showErrorToast(
                                ToastUtil.INSTANCE,
                                f.getHostActivity().getApplicationContext(),
                                errorCode,
                                message);
                }
                break;
            }
            // Runs after every code, including the ignored ones.
            if (f.getHostActivity() instanceof MainActivity) {
                ((MainActivity) f.getHostActivity()).setupLifeCareToolbar();
            }
            f.stopRefreshing();
            f.setLoading(null);
        }

    @Override
    public final void onFailure(String message) {
        LifeCareFragment f = fragment;
        try {
            // The top-level value must be a JSON object. Anything else throws JsonException, which
            // is caught below: every update is skipped, but the UI is still reset after the catch.
            Object token = new JsonParser2(message).nextValue();
            if (!(token instanceof JsonObject2)) {
                throw new JsonException("Value " + token + " of type " + token.getClass().getName() + " cannot be converted to JSONObject");
            }

            Object dataVal = ((JsonObject2) token).map.get("data");
            // A missing key and an explicit JSON null both become null, and data must be an object
            // for the non-null check to pass.
            if (dataVal == null || dataVal == JsonObject2.NULL) {
                dataVal = null;
            }
            JsonObject2 data = dataVal instanceof JsonObject2 ? (JsonObject2) dataVal : null;
            if (data == null) {
                throw new JsonException("No value for data");
            }

            // Missing keys fall back to true for availability and to empty strings for the OCR
            // settings.
            ApiConfig.ocrAvailable = data.optBoolean("ocr_available", true);

            String apiKey = data.optString("ocr_api_key", "");
            ApiConfig.ocrApiKey = apiKey;

            String apiSecret = data.optString("ocr_api_secret", "");
            ApiConfig.ocrApiSecret = apiSecret;
            String ocrRecognize = data.optString("ocr_recognize_api", "");
            ApiConfig.ocrRecognizeApi = ocrRecognize;


            String ocrFeedback = data.optString("ocr_feedback_api", "");
            ApiConfig.ocrFeedbackApi = ocrFeedback;

            SuggestionManager sm = SuggestionManager.instance;
            // Each rule table is filled only while its field is null, so later responses never
            // replace it. An empty glucose rule set stays null, so the next response can try
            // again.
            if (sm.glucoseRuleTable == null) {
                JsonArray rules = data.getJsonArray("diabetes_rules");
                RuleSet rs = new RuleSet(rules);
                List groups = rs.groups;
                sm.glucoseRuleTable = groups == null || groups.isEmpty() ? null : rs;
            }
            if (sm.plasmaGlucoseRules == null) {
                JsonArray tg = data.getJsonArray("tm_normal_range");
                // Each element of tm_normal_range becomes a TemperatureRule in plasmaGlucoseRules;
                // a missing or empty array leaves the field null.
                if (tg != null) {
                    List arr = tg.values;
                    if (arr.size() > 0) {
                        ArrayList rules2 = new ArrayList();
                        int count = arr.size();
                        for (int i = 0; i < count; i++) {
                            JsonObject2 jo = tg.getJsonObject(i);
                            Intrinsics.checkNotNull(jo);
                            TemperatureRule tr = new TemperatureRule(jo);
                            rules2.add(tr);
                        }
                        SuggestionManager.instance.plasmaGlucoseRules = rules2;
                    }
                }
            }
            if (sm.serviceConfig == null) {
                JsonArray pressures = data.getJsonArray("bo_range");

                JsonArray pulses = data.getJsonArray("pulse_range");

                // serviceConfig is built only when both the bo_range and pulse_range arrays are
                // present and non-empty.
                if (pressures != null && pressures.values.size() > 0 && pulses != null && pulses.values.size() > 0) {
                    RangeValueLists rangeValueLists = new RangeValueLists(pressures, pulses);
                    sm.serviceConfig = rangeValueLists;
                }
            }
            JsonArray services = data.getJsonArray("health_services");

            // Unlike the rule tables, the service list is replaced on every response, and the
            // existing list object is kept.
            if (services != null) {
                ArrayList<HealthServiceItem> items = HealthServiceItem.HealthServiceParser.parseList(services);
                ArrayList list = sm.serviceList;
                list.clear();
                list.addAll(items);
            }
            // The list is refreshed only after the whole response has been parsed without a
            // JsonException.
            f.refreshList();
        } catch (JsonException e) {
            e.printStackTrace();
        }
        if (f.getHostActivity() instanceof MainActivity) {
            ((MainActivity) f.getHostActivity()).setupLifeCareToolbar();
        }
        f.stopRefreshing();
        f.setLoading(null);
    }
}
