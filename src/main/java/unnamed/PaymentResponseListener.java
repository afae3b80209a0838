/*
 * Keeps the context of one API call so that, when its JSON reply arrives, onResponse can pass the
 * reply together with the callback, activity, url, body, tag, headers, options, forceRefresh flag
 * and extras to ApiRequests.handleApiResponse.
 */
package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class PaymentResponseListener implements LoadResult.ResponseListener {

    public final String tag;

    public final Activity activity;

    public final String url;

    public final String body;

    public final HashMap headers;

    public final Map options;

    public final String[] extras;

    public final ErrorCallback2 callback;

    public final boolean forceRefresh;

    public PaymentResponseListener(ErrorCallback2 callback, Activity activity, String tag, String url, String body, HashMap headers, Map options, boolean forceRefresh, String[] extras) {
        super();
        this.tag = tag;
        this.activity = activity;
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.extras = extras;
        this.callback = callback;
        this.forceRefresh = forceRefresh;
        this.options = options;
    }

    @Override
    public final void onResponse(Object response) {
        // The cast requires the response to be a JsonObject2; any other type throws
        // ClassCastException here.
        JsonObject2 json = (JsonObject2) response;
        String url = this.url;
        Intrinsics.checkNotNullParameter(url, "$url");
        Intrinsics.checkNotNullParameter(json, "response");
        json.toString();
        ApiRequests.INSTANCE.getClass();
        // The false passed after forceRefresh is the same for every response this listener
        // handles.
        ApiRequests.handleApiResponse(json, this.callback, this.activity, url, this.body, this.tag, this.headers, this.options, this.forceRefresh, false, this.extras);
    }

}
