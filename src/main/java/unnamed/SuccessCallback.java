// An API callback that is also handed out as a ResultCallback: onSuccess(Object) receives the parsed result; failures take the ErrorCallback2 path.
package unnamed;

public interface SuccessCallback extends ResultCallback<Object>, ErrorCallback2 {
    @Override
    void onSuccess(Object result);

    // Both parents give these a default; the ErrorCallback2 route (onError2 -> onError -> onFailure) is kept.
    @Override
    default void onError2(int code, String message, boolean showError) {
        ErrorCallback2.super.onError2(code, message, showError);
    }

    @Override
    default void onError(int code, String message, boolean showError) {
        ErrorCallback2.super.onError(code, message, showError);
    }
}
