/*
 * Receives the response to the request started by SuggestionManager.instance.requestSuggestion and
 * completes that request's ResultCallback. On a response it parses the JSON and takes the "data"
 * value. Gson turns that value into the model chosen by the measure type ordinal. The result is
 * tagged with the health service id and stored in SuggestionManager.instance.suggestionByType
 * under the service type before onSuccess is called. On an error it may show a toast and then
 * calls onFailure.
 */
package unnamed;

import com.google.gson.Gson;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.model.SuggestionBloodOxygenObject;
import com.gardatix.dho.mbr.model.SuggestionBloodPressureObject;
import com.gardatix.dho.mbr.model.SuggestionGlucoseObject;
import com.gardatix.dho.mbr.model.SuggestionTemperatureObject;

/**
 * A new instance is created for each request, so its fields describe exactly one call.
 */
public final class SuggestionFetchCallback implements ApiCallback {
   public final BaseActionBarActivity activity;
   public final SuggestionManager.ResultCallback callback;
   public final MeasureType measureType;
   public final String healthServiceId;
   public final String serviceType;

   public SuggestionFetchCallback(BaseActionBarActivity activity, SuggestionManager.ResultCallback callback, MeasureType measureType, String healthServiceId, String serviceType) {
      this.activity = activity;
      this.callback = callback;
      this.measureType = measureType;
      this.healthServiceId = healthServiceId;
      this.serviceType = serviceType;
   }

   /**
    * The raw response must be a JSON object; any other value raises JsonException and ends in
    * onFailure. A missing or JSON-null "data" becomes an empty string, a string is used as it is,
    * and any other value is passed on as its toString form. Only JsonException is caught here.
    */
   @Override
   public final void onFailure(String rawResponse) {
      SuggestionManager.ResultCallback resultCallback = this.callback;
      try {
         Object value = (new JsonParser2(rawResponse)).nextValue();
         if (!(value instanceof JsonObject2)) {
            String typeName = value.getClass().getName();
            String message = "Value " + value + " of type " + typeName + " cannot be converted to JSONObject";
            throw new JsonException(message);
         }

         Object data = ((JsonObject2) value).map.get("data");
         String suggestionJsonstring = null;
         if (data == null || data == JsonObject2.NULL) {
            data = null;
         }

         if (data instanceof String) {
            suggestionJsonstring = (String) data;
         } else if (data != null) {
            suggestionJsonstring = data.toString();
         }

         if (suggestionJsonstring == null) {
            suggestionJsonstring = "";
         }

         Gson gson = new Gson();
         Object parsed;
         // Ordinal 0 parses to the glucose model, 1 to temperature and 2 to blood pressure; 5 and
         // every other ordinal parse to blood oxygen.
         switch (this.measureType.ordinal()) {
            case 0:
               parsed = gson.fromJson(suggestionJsonstring, SuggestionGlucoseObject.class);
               break;
            case 1:
               parsed = gson.fromJson(suggestionJsonstring, SuggestionTemperatureObject.class);
               break;
            case 2:
               parsed = gson.fromJson(suggestionJsonstring, SuggestionBloodPressureObject.class);
               break;
            case 5:
               parsed = gson.fromJson(suggestionJsonstring, SuggestionBloodOxygenObject.class);
               break;
            default:
               parsed = gson.fromJson(suggestionJsonstring, SuggestionBloodOxygenObject.class);
               break;
         }

         if (parsed == null) {
            resultCallback.onFailure();
            return;
         }

         Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
         SuggestionGlucoseObject suggestion = (SuggestionGlucoseObject) parsed;
         String serviceId = this.healthServiceId;
         // A null service id is stored as an empty string. The entry replaces any earlier one for
         // the same service type, and later requestSuggestion calls for that type then return at
         // once.
         suggestion.setMHealthServiceId(serviceId != null ? serviceId : "");
         SuggestionManager.instance.suggestionByType.put(this.serviceType, suggestion);
         resultCallback.onSuccess();
      } catch (JsonException e) {
         e.printStackTrace();
         resultCallback.onFailure();
      }
   }

   /**
    * The four listed status codes suppress the toast, and any other code shows one only when
    * showToast is set. Every path then calls onFailure.
    */
   @Override
   public final void onError2(int statusCode, String statusMessage, boolean showToast) {
      switch (statusCode) {
         case 17042018:
         case 18042018:
         case 19042018:
         case 20042018:
            break;
         default:
            if (showToast) {
               ToastUtil.showErrorToast(ToastUtil.INSTANCE, this.activity.getApplicationContext(), statusCode, statusMessage);
            }
            break;
      }

      this.callback.onFailure();
   }
}
