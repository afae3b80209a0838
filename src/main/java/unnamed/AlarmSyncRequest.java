/*
 * When a launched task succeeds, fetches alarm settings from the server and hands the reply to an
 * AlarmSyncCallback wrapping the given SuggestionManager. The session token comes from
 * SessionHolder when set and otherwise from preferences. It is placed both in the common request
 * parameters and in the data sent.
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.MainActivity;

import java.util.HashMap;

public final class AlarmSyncRequest implements TaskLauncher.TaskListener {

    public final MainActivity activity;

    public final SuggestionManager callback;

    public AlarmSyncRequest(MainActivity activity, SuggestionManager callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object... params) {
        Checks.notNullParameter(params, "params");

        ApiRequests requests = ApiRequests.INSTANCE;
        Object callback;
        callback = new AlarmSyncCallback(this.callback);

        requests.getClass();
        String token;
        String value;
        // An in-memory token takes precedence over the stored one.
        value = SessionHolder.token;
        if (value!= null && !StringUtils.isEmpty((CharSequence)value)) {
            token = SessionHolder.token;
            Checks.notNull(token);
        } else {
            // Fallback token in case reading or decrypting the stored value throws.
            value = "";

                try {
                    String stored = SharedPrefs.getString(
                            "health_token",
                            null
                    );
                    String decoded;
                    // The stored token is decrypted with AesCrypto; a missing or empty entry gives
                    // an empty token.
                    if (stored != null && !StringUtils.isEmpty((CharSequence) stored)) {
                        decoded = AesCrypto.decrypt(stored);
                    } else {
                        decoded = "";
                    }
                    token= decoded;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    token = value;
                }
        }

        HashMap requestParams = new HashMap();
        ApiRequestUtil requestUtil = ApiRequestUtil.INSTANCE;
        String[] commonArgs = {token};

        requestUtil.addCommonMapParams(requestParams, "EaXwcUNR8JzBGJdYW9HV56qeav6yaY", commonArgs);
        MapUtils.putParam(requestParams, "token", token, requestParams, "data");
        // The URL is the current domain's base URL with the endpoint name appended after a slash;
        // the same name is passed as the request's identifier.
        value = DialogUtils.concat(HealthyApplication.holder.getInstance().getDomain().baseUrl, "/EaXwcUNR8JzBGJdYW9HV56qeav6yaY");
        String[] requestArgs = {token};
        ApiRequests.sendRequest(
                (ErrorCallback2) callback,
                activity,
                value,
                "EaXwcUNR8JzBGJdYW9HV56qeav6yaY",
                "getAlarmsHealthService",
                requestParams,
                null,
                false,
                requestArgs
        );
    }


    /**
     * A failed task sends no request.
     */
    @Override
    public final void onError(Exception exception) {

    }
}
