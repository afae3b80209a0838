/*
 * Starts an API request once the auth layer is idle. It shows a non-cancelable loading dialog,
 * works out a health token, writes the token into the request parameters, and sends the request
 * with the stored title, message, callback and files. When AuthManager reports busy, start does
 * nothing, so neither the dialog nor the request appears.
 */
package unnamed;

import android.app.Activity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class PaymentRequestTask implements Startable {
    public final Activity activity;
    public final String tokenKey;
    public final HashMap params;
    public final String[] ids;
    public final String title;
    public final String message;
    public final ErrorCallback2 callback;
    public final boolean flag;
    public final Map<String, File> files;

    public PaymentRequestTask(ErrorCallback2 callback, Activity activity, String tokenKey, String title, String message, HashMap params, Map files, boolean flag, String[] ids) {
        this.activity = activity;
        this.tokenKey = tokenKey;
        this.params = params;
        this.ids = ids;
        this.title = title;
        this.message = message;
        this.callback = callback;
        this.flag = flag;
        this.files = files;
    }

    @Override
    public final void start() {
        String[] ids = this.ids;
        HashMap params = this.params;
        String key = this.tokenKey;
        if(!AuthManager.INSTANCE.isBusy()) {
            Activity activity = this.activity;
            Intrinsics.checkNotNull(activity);
            LoadingDialog dialog = new LoadingDialog(activity);
            dialog.setCancelable(false);
            try {
                dialog.show();
                // Registering the dialog in ApiRequests.pendingDialogs leaves its closing to that
                // shared list. A failure to show the dialog is only logged, and the request still
                // goes ahead.
                ApiRequests.pendingDialogs.add(dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // prefer the session token, fall back to the stored one
            String healthToken;
            // If neither source yields a token, or the stored value cannot be decoded, the token
            // is the empty string and the request is still sent.
            if(SessionStore.healthToken != null && !StringFunctions.isBlank(SessionStore.healthToken)) {
                healthToken = SessionStore.healthToken;
                Intrinsics.checkNotNull(healthToken);
            } else {
                try {
                    String storedToken = SharedPrefs.getString("health_token", (String)null);
                    if(storedToken != null && !StringFunctions.isBlank(storedToken)) {
                        healthToken = TokenHelper.decode(storedToken);
                    } else {
                        healthToken = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    healthToken = "";
                }
            }

            try {
                ApiRequests.INSTANCE.getClass();
                // Token insertion must come before sendRequest so the parameters and ids that are
                // sent already carry healthToken. A JsonException from either call is logged and
                // the request is dropped.
                ApiRequests.replaceToken(key, params, ids, healthToken);
                Activity requestActivity = this.activity;
                String title = this.title;
                String message = this.message;
                ErrorCallback2 cb = this.callback;
                boolean flag = this.flag;
                ApiRequests.sendRequest(cb, requestActivity, title, key, message, params, files, flag, ids);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
