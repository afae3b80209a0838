// Outcome of an API call: onFailure(body) is the SUCCESS path (whole response text, name kept from the callers), onError2(code, message, showToast) the failure path. The other names the callers implement (onSuccess/onResponse, onError/onFailure(int,...)) route to these.
package unnamed;

public interface ErrorCallback2 {
    /** Success: the whole response body. */
    default void onFailure(String response) {
        onSuccess(response);
    }

    default void onSuccess(String response) {
        onResponse(response);
    }

    default void onResponse(String response) {
    }

    /** Failure: a server error_code or a client code (17042018 timeout, 18042018 no host, 19042018 transport, 20042018 offline). */
    default void onError2(int code, String message, boolean showToast) {
        onError(code, message, showToast);
    }

    default void onError(int code, String message, boolean showToast) {
        onFailure(code, message, showToast);
    }

    default void onFailure(int code, String message, boolean showToast) {
    }
}
