// ApiRequests under the name some callers use: request = sendRequest, logLogoutEvent = logForceLogout.
package unnamed;

import android.app.Activity;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class ApiClient {
    /**
     * Only static forwarders here, so no instance is made.
     */
    private ApiClient() {
    }

    /**
     * Passes every argument on to ApiRequests.sendRequest in the same order, tag varargs included.
     */
    public static void sendRequest(ErrorCallback2 cb, Activity owner, String url, String urlUid, String keyCode,
                                   HashMap<String, String> dataSend, Map<String, File> files, boolean dialogNeeded, String... tag) {
        ApiRequests.sendRequest(cb, owner, url, urlUid, keyCode, dataSend, files, dialogNeeded, tag);
    }

    /**
     * Same forwarding as sendRequest, so either name sends the same request.
     */
    public static void request(ErrorCallback2 cb, Activity owner, String url, String urlUid, String keyCode,
                               HashMap<String, String> dataSend, Map<String, File> files, boolean dialogNeeded, String... tag) {
        ApiRequests.sendRequest(cb, owner, url, urlUid, keyCode, dataSend, files, dialogNeeded, tag);
    }

    /**
     * Forwards to ApiRequests.updateProfile; tag comes before data and the callback comes last,
     * unlike sendRequest, where the callback is first.
     */
    public static void updateProfile(BaseActionBarActivity context, String[] tag, String data, ErrorCallback2 cb) {
        ApiRequests.updateProfile(context, tag, data, cb);
    }

    /**
     * Forwards to ApiRequests.cancelAllRequests and does nothing of its own.
     */
    public static void cancelAllRequests() {
        ApiRequests.cancelAllRequests();
    }

    /**
     * The six arguments reach logForceLogout unchanged and in order, with the callback last.
     */
    public static void logLogoutEvent(Activity context, String freshToken, int eventFrom, String screen, String reason,
                                      EmptyCallback emptyCallback) {
        ApiRequests.logForceLogout(context, freshToken, eventFrom, screen, reason, emptyCallback);
    }
}
