// Retry task of ApiRequests.sendSimpleRequest (runs it again after "Try again").
package unnamed;

import android.app.Activity;

import java.util.HashMap;

/**
 * Holds the arguments of one sendSimpleRequest call so that the call can be made again unchanged.
 */
public final class JsonRequestRetryTask implements PreRequestCallback {
    public final Activity activity;
    public final String url;
    public final HashMap<String, String> dataSend;
    public final String keyCode;
    public final ErrorCallback2 cb;
    public final boolean dialogNeeded;

    public JsonRequestRetryTask(Activity activity, String url, HashMap<String, String> dataSend, String keyCode,
                                ErrorCallback2 cb, boolean dialogNeeded) {
        this.activity = activity;
        this.url = url;
        this.dataSend = dataSend;
        this.keyCode = keyCode;
        this.cb = cb;
        this.dialogNeeded = dialogNeeded;
    }

    @Override
    public void onPreRequest() {
        // Each run repeats the request with the same activity, URL, data map, key, callback and
        // dialog flag. The map is held by reference, so entries changed after construction are
        // sent as they are now.
        ApiRequests.sendSimpleRequest(activity, url, dataSend, keyCode, cb, dialogNeeded);
    }
}
