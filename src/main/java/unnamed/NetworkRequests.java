/*
 * Builds one shared request queue whose HTTPS connections get a socket factory backed by
 * PlatformTrustManager, and sends form or multipart requests through it. The queue is created once
 * in the static initializer, so the first use of the class needs the application singleton to
 * already exist. sendRequest checks the network first and only queues a request when that check
 * passes. pendingDialogs is a shared static list that dismissDialogs empties.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.gardatix.dho.mbr.HealthyApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class NetworkRequests {
    public static final NetworkRequests INSTANCE = new NetworkRequests();
    /**
     * Every request from sendRequest goes to this single queue, which is built with the custom
     * connection stack below.
     */
    public static final RequestQueue requestQueue;
    /**
     * Raw list of LoadingDialog objects, read and emptied by dismissDialogs; sendRequest never
     * adds to it.
     */
    public static final ArrayList pendingDialogs;

    static {
        pendingDialogs = new ArrayList();
        Context applicationContext = HealthyApplication.holder.getInstance().getApplicationContext();
        DownloaderFactory.createDownloader(applicationContext, null);
        // Every connection this stack opens goes through createConnection, so the TLS setup below
        // applies to each request, not once per queue.
        requestQueue = DownloaderFactory.createDownloader(applicationContext, new UrlConnectionStack() {
            @Override
            public final HttpURLConnection createConnection(URL url) throws IOException {
                // The cast requires an https URL; a plain http URL makes it throw
                // ClassCastException before the try block runs.
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) super.createConnection(url);
                try {
                    TrustManager[] managers = {new PlatformTrustManager()};
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, managers, new SecureRandom());
                    httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                    // This static setter changes the default verifier for every HttpsURLConnection
                    // in the process, not only this one, and runs again on each new connection.
                    HttpsURLConnection.setDefaultHostnameVerifier(new ApiHostnameVerifier());
                    return httpsURLConnection;
                } catch (Exception e) {
                    e.printStackTrace();
                    return httpsURLConnection;
                }
            }
        });
    }

    /**
     * Dismisses only the dialogs still showing, then empties the list in every case, including
     * when it was already empty.
     */
    public static void dismissDialogs() {
        ArrayList arrayList = pendingDialogs;
        if (arrayList.size() > 0) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                LoadingDialog loadingDialog = (LoadingDialog) arrayList.get(i);
                if (loadingDialog.isShowing()) {
                    // Exceptions are swallowed one dialog at a time, so one failing dismiss does
                    // not stop the loop from reaching the rest.
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception unused) {
                    }
                }
            }
        }
        arrayList.clear();
    }

    /**
     * The request is queued only when checkNetworkAndRetry returns true; otherwise nothing is sent
     * and retryCallback is handed to that check.
     */
    public static void sendRequest(Activity activity, String url, HashMap params, HashMap fileParams, String tag, LoadCallback callback, RetryCallback retryCallback) {
        ApiRequest<JsonObject2> paramRequest;
        boolean isEmpty;
        new JsonObject2(params).toString();
        if (fileParams != null) {
            new JsonObject2(fileParams).toString();
        }
        // With no caller activity, the application's current activity is used for both the network
        // check and error handling.
        if (activity == null) {
            activity = HealthyApplication.holder.getInstance().getCurrentActivity();
        }
        if (SessionManager.checkNetworkAndRetry(activity, retryCallback)) {
            ForwardingCallback forwardingCallback = new ForwardingCallback(callback, tag, 11);
            ErrorCallbackWrapper errorCallbackWrapper = new ErrorCallbackWrapper(tag, activity, callback);
            // A null or empty fileParams picks ParamRequest; for example, fileParams = {} gives
            // isEmpty = true and a plain request. Only a map with at least one entry picks
            // MultipartRequest.
            if (fileParams == null) {
                isEmpty = true;
            } else {
                isEmpty = fileParams.isEmpty();
            }
            if (!isEmpty) {
                paramRequest = new MultipartRequest(url, params, fileParams, (LoadResult.ResponseListener) forwardingCallback, errorCallbackWrapper);
            } else {
                paramRequest = new ParamRequest(url, params, forwardingCallback, errorCallbackWrapper);
            }
            paramRequest.setRetryPolicy(new ExponentialBackoff(60000, 1, 1.0f));
            // The same tag is given to both callbacks and to the request itself.
            paramRequest.setTag(tag);
            requestQueue.add(paramRequest);
        }
    }
}
