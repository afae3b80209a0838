/*
 * Receives the result of a health-notification request for HealthNotificationSettingActivity, with
 * action choosing how to react. For action 0, onFailure parses the returned text as JSON, reads
 * data.is_enabled, then stores and styles that state; other actions only call showProgress. On
 * error, action 0 just calls showProgress. Other actions invert the activity's notificationEnabled
 * flag and restyle its sections.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.HealthNotificationSettingActivity;

public final class HealthNotificationCallback implements ErrorCallback2 {
    /**
     * 0 selects the load path; any other value selects the path that inverts the flag on error.
     */
    public final int action;
    public final HealthNotificationSettingActivity activity;

    public HealthNotificationCallback(HealthNotificationSettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onFailure(String response) {
        switch (action) {
            case 0:
                HealthNotificationSettingActivity activity = this.activity;
                try {
                    // The top-level value must be a JSON object; anything else goes to the
                    // JsonException branch.
                    Object parsed = new JsonParser2(response).nextValue();
                    if (parsed instanceof JsonObject2) {
                        Object dataObj = ((JsonObject2) parsed).map.get("data");
                        JsonObject2 data = null;
                        // A missing or JSON-null data entry, or one that is not an object, leaves
                        // data null, so isEnabled stays false.
                        if (dataObj == null || dataObj == JsonObject2.NULL) {
                            dataObj = null;
                        }
                        if (dataObj instanceof JsonObject2) {
                            data = (JsonObject2) dataObj;
                        }
                        boolean isEnabled = false;
                        // Only an is_enabled of 1 counts as enabled; 0 or 2 give false.
                        if (data != null && data.optInt(0, "is_enabled") == 1) {
                            isEnabled = true;
                        }
                        activity.notificationEnabled = isEnabled;
                        activity.updateSectionStyles(isEnabled);
                        BaseActionBarActivity.showProgress(activity, null);
                        return;
                    }
                    throw new JsonException("Value " + parsed + " of type " + parsed.getClass().getName() + " cannot be converted to JSONObject");
                } catch (JsonException e) {
                    e.printStackTrace();
                    BaseActionBarActivity.showProgress(activity, null);
                    return;
                }
            default:
                BaseActionBarActivity.showProgress(this.activity, null);
                return;
        }
    }

    @Override
    public final void onError2(int code, String message, boolean showMessage) {


        switch (action) {
            case 0:
                HealthNotificationSettingActivity activity = this.activity;
                BaseActionBarActivity.showProgress(activity, null);
                return;
            default:
                HealthNotificationSettingActivity activity2 = this.activity;
                // Flips the current flag, e.g. true becomes false, and restyles the sections to
                // match.
                activity2.notificationEnabled = !activity2.notificationEnabled;
                activity2.updateSectionStyles(activity2.notificationEnabled);
                BaseActionBarActivity.showProgress(activity2, null);
                return;
        }
    }
}
