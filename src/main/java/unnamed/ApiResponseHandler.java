/*
 * Takes a parsed JSON reply to an API call and reports it to the caller's callback. When the
 * status is 1, it passes the reply text to onFailure and then resends every request queued in the
 * AuthManager pending map with a freshly looked-up token. For any other status, it reports the
 * error code and message through onError2. The constructor only stores the request context, and
 * handleResponse does all the work. Both methods dismiss the shared ApiRequests dialogs before any
 * callback runs.
 */
package unnamed;

import android.app.Activity;

import androidx.collection.ArrayMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ApiResponseHandler {

    public final Activity activity;
    public final ErrorCallback2 callback;
    public final boolean debug;
    public final boolean retryOnFail;
    public final String requestId;
    public final String[] keys;
    public final Map<String, File> files;
    public final HashMap params;
    public final JsonObject2 response;
    public final String title;
    public final String message;

    public ApiResponseHandler(
            JsonObject2 response,
            ErrorCallback2 callback,
            Activity activity,
            String requestId,
            String title,
            String message,
            HashMap params,
            Map files,
            boolean retryOnFail,
            boolean debug,
            String[] keys
    ) {
        this.requestId = requestId;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.keys = keys;
        this.params = params;
        this.callback = callback;
        this.retryOnFail = retryOnFail;
        this.files = files;
        this.debug = debug;
        this.response = response;
    }

    /**
     * Dialogs are dismissed before the callback fires. The code, message and toast flag are
     * forwarded unchanged, and a null callback means nothing is reported.
     */
    public final void notifyResult(int code, String msg, boolean showToast) {
        ApiRequests.dismissDialogs();
        ErrorCallback2 cb = this.callback;
        if (cb != null) {
            cb.onError2(code, msg, showToast);
        }
    }

    public final void handleResponse() {
        ErrorCallback2 cb = this.callback;
        JsonObject2 jsonObject = this.response;

        // Dialogs stay open only for the one fixed request id while debug is off. Every other id,
        // and any id in debug mode, dismisses them here.
        if (this.debug || !"L2iciLdoirPwoe4leosM".equals(this.requestId)) {
            ApiRequests.dismissDialogs();
        }

        // Only a status of exactly 1 takes the resend path. Every other value goes to the error
        // branch at the end.
        if (1 == jsonObject.optInt(0, "status")) {
            if (cb != null) {
                cb.onFailure(jsonObject.toString());
            }

            // Re-send the pending requests with the current token
            AuthManager authManager = AuthManager.INSTANCE;
            ArrayMap<String, DownloadRequest> pendingMap;
            // The reference to the shared pending map is read while holding the AuthManager lock.
            synchronized (authManager) {
                pendingMap = AuthManager.pendingRequests;
            }

            Set<String> keys = pendingMap.keySet();
            // With nothing queued, clearPending is called instead of the resend loop.
            if (keys.isEmpty()) {
                authManager.clearPending();
            } else {
                // Iterate over a copy, entries are removed from the map inside the loop
                for (String key : new ArrayList<>(keys)) {
                    // If remove returns null, that key no longer has a request, and it is skipped.
                    DownloadRequest request = pendingMap.remove(key);
                    if (request != null) {
                        try {
                            Activity reqActivity = this.activity;
                            String reqUrl = request.url;
                            String reqTitle = request.name;
                            HashMap reqParams = request.headers;
                            String[] reqKeys = request.fileNames;
                            String reqMessage = request.cacheKey;

                            // Session token first, then the stored token, else empty
                            String token;
                            // The token is chosen in order: a non-blank session token, then the
                            // decrypted stored token if it is non-blank, otherwise an empty
                            // string. A decryption failure is printed and leaves the token empty.
                            String sessionToken = SessionHolder.token;
                            if (sessionToken != null && !StringUtils.isBlank(sessionToken)) {
                                token = SessionHolder.token;
                            } else {
                                token = "";
                                try {
                                    String storedToken = SharedPrefs.getString("health_token", null);
                                    if (storedToken != null && !StringUtils.isBlank(storedToken)) {
                                        token = AesCrypto.decrypt(storedToken);
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }

                            ErrorCallback2 reqCb = request.options;
                            boolean enabled = request.enabled;
                            Map<String, File> reqFiles = request.fileMap;

                            // The chosen token is written into the request's data before sending,
                            // so the resend carries the current value rather than the one it was
                            // queued with.
                            ApiRequests.replaceToken(reqTitle, reqParams, reqKeys, token);

                            // The request's enabled flag picks the string request, which takes no
                            // files. Otherwise the general request is sent with the stored files.
                            // Both calls pass false in the same argument position.
                            if (enabled) {
                                ApiRequests.sendStringRequest(
                                        reqCb, reqActivity, reqUrl, reqTitle, reqMessage, reqParams,
                                        false, reqKeys);
                            } else {
                                ApiRequests.sendRequest(
                                        reqCb, reqActivity, reqUrl, reqTitle, reqMessage, reqParams,
                                        reqFiles, false, reqKeys);
                            }
                        } catch (RequestException exception) {
                            // A failed resend reports -1 with an empty message and no toast to
                            // that request's own callback. The loop then continues with the next
                            // key.
                            exception.printStackTrace();
                            ApiRequests.dismissDialogs();
                            ErrorCallback2 errCb = request.options;
                            if (errCb != null) {
                                errCb.onError2(-1, "", false);
                            }
                        }
                    }
                }
            }
        } else {
            if (cb != null) {
                // The toast flag follows the message: "Server busy" gives true, while a missing or
                // blank message gives "" and false.
                int errorCode = jsonObject.optInt(0, "error_code");
                String msg = jsonObject.optString("message", "");
                cb.onError2(errorCode, msg, !StringUtils.isBlank(msg));
            }
        }
    }
}
