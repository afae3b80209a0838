// Result of the silent re-login that ApiRequests.reauthenticate starts: on success stores the new token and sends the original request again with it; on failure ends the re-login state and reports the error to the original callback.
package unnamed;

import android.app.Activity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class ReauthCallback implements ErrorCallback2 {
    public final ErrorCallback2 cb;
    public final Activity activity;
    public final String keyCode;
    public final String url;
    public final String urlUid;
    public final HashMap<String, String> dataSend;
    public final Map<String, File> files;
    public final boolean isStringResponse;
    public final String[] tag;

    public ReauthCallback(ErrorCallback2 cb, Activity activity, String keyCode, String url, String urlUid,
                          HashMap<String, String> dataSend, Map<String, File> files, boolean isStringResponse, String[] tag) {
        this.cb = cb;
        this.activity = activity;
        this.keyCode = keyCode;
        this.url = url;
        this.urlUid = urlUid;
        this.dataSend = dataSend;
        this.files = files;
        this.isStringResponse = isStringResponse;
        this.tag = tag;
    }

    /** Login succeeded: the body holds the new token at the top level. */
    @Override
    public void onFailure(String response) {
        String token = "";
        try {
            token = new JsonObject2(response).optString("token", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(token)) {
            SessionHolder.token = token;
            try {
                SharedPrefs.putString("health_token", AesCrypto.encrypt(token));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AuthManager.INSTANCE.setTokenExpired(false);
        ApiRequests.replaceToken(urlUid, dataSend, tag, token);
        if (isStringResponse) {
            ApiRequests.sendStringRequest(cb, activity, url, urlUid, keyCode, dataSend, false, tag);
        } else {
            ApiRequests.sendRequest(cb, activity, url, urlUid, keyCode, dataSend, files, false, tag);
        }
    }

    @Override
    public void onError2(int code, String message, boolean showToast) {
        AuthManager.INSTANCE.setTokenExpired(false);
        if (cb != null) {
            cb.onError2(code, message, showToast);
        }
    }
}
