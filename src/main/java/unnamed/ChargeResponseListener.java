/*
 * Handles the raw text reply of an API call by parsing it as JSON. A JSON object goes, with all
 * the stored request context, to the shared response handler. Any other outcome closes open
 * dialogs and is reported to the callback when one is set.
 */
package unnamed;

import android.app.Activity;

import java.util.HashMap;

public final class ChargeResponseListener implements LoadResult.ResponseListener {

  public final String serviceName;
  public final Activity activity;
  public final String url;
  public final String userId;
  public final HashMap headers;
  public final String[] keys;
  public final ErrorCallback2 callback;
  public final boolean showDialog;

  public ChargeResponseListener(ErrorCallback2 callback, Activity activity, String serviceName,
                                String url, String userId, HashMap headers, boolean showDialog, String[] keys) {
    this.serviceName = serviceName;
    this.activity = activity;
    this.url = url;
    this.userId = userId;
    this.headers = headers;
    this.keys = keys;
    this.callback = callback;
    this.showDialog = showDialog;
  }

  @Override
  public final void onResponse(Object result) {
    String serviceName = this.serviceName;
    Activity activity = this.activity;
    String url = this.url;
    String userId = this.userId;
    HashMap headers = this.headers;
    String[] keys = this.keys;
    ErrorCallback2 callback = this.callback;
    boolean showDialog = this.showDialog;
    String response = (String) result;

    if (response != null) {
      StringUtils.isBlank(response);
    }

    try {
      // nextValue declares no checked exception; this keeps the handler below valid
      if (false) {
        throw (JsonException) null;
      }
      // A JSON object goes to handleApiResponse with every stored field. A bare JSON string passes
      // the untouched raw text to onFailure. Anything else, such as an array or a number, becomes
      // onError2 with code 0.
      Object parsed = (new JsonParser2(response)).nextValue();
      if (parsed instanceof JsonObject2) {
        ApiRequests.handleApiResponse((JsonObject2) parsed, callback,
                activity, url, userId, serviceName, headers, null, showDialog, true, keys);
      } else if (parsed instanceof String) {
        ApiRequests.dismissDialogs();
        if (callback != null) {
          callback.onFailure(response);
        }

      } else {
        ApiRequests.dismissDialogs();
        if (callback != null) {
          callback.onError2(0, null, true);
        }

      }
    } catch (JsonException e) {
      // Unparseable text ends the same way as an unexpected value type, and callback may be null
      // on every path.
      e.printStackTrace();
      ApiRequests.dismissDialogs();
      if (callback != null) {
        callback.onError2(0, null, true);
      }

    }

  }
}
