/*
 * Callback for an app upgrade check on the main screen. It records when the check happened, parses
 * the response, and passes its app_status object to the force-update flow. Cancelling that flow
 * saves the server time and a change-password flag; accepting it closes the activity.
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.MainActivity;

import java.util.Calendar;

public final class UpgradeCheckListener implements ErrorCallback2 {
    public final MainActivity activity;

    public UpgradeCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError2(int code, String message, boolean showMessage) {
    }

    @Override
    public final void onFailure(String response) {
        MainActivity activity = this.activity;
        HealthyApplication.holder.getInstance();
        // Saved before parsing, so the check time is recorded even when the response is not valid
        // JSON.
        long now = Calendar.getInstance().getTimeInMillis();
        SharedPrefs.putLong(now, "PREF.LAST.LONGTIME.CHECK.UPGRADE.APP.VERSION");

        try {
            JsonObject2 json = new JsonObject2(response);
            JsonObject2 appStatus = json.optJsonObject("app_status");
            SessionManager.checkForceUpdate(activity, appStatus, new SessionManager.ForceUpdateCallback() {
                @Override
                public final void onAccept() {
                    activity.finish();
                }

                @Override
                public final void onPrepare() {
                    BaseActionBarActivity.showProgress(activity, null);
                }

                @Override
                public final void onCancel() {
                    // A missing server_time yields 0, which is then stored as the server time.
                    long serverTime = json.optLong(0L, "server_time");
                    HealthyApplication.InstanceHolder holder = HealthyApplication.holder;
                    holder.getInstance();
                    HealthyApplication.setServerTime(serverTime);
                    holder.getInstance();
                    String changePwd = json.optString("change_pwd", "");
                    // Stores DoctorJsonParser.isTrue applied to the change_pwd text, which is
                    // empty when the key is absent.
                    SharedPrefs.putBoolean("KEY.CHANGE.PASSWORD", DoctorJsonParser.isTrue(changePwd));
                }
            });
        } catch (Exception e) {
            // Malformed responses are only printed, so no force-update handling follows.
            e.printStackTrace();
        }
    }
}
