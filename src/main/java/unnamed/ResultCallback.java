/*
 * Outcome of a request that yields one parsed object (a member profile, a doctor...): onSuccess
 * with the object, or onError2 with the error code, message and whether to show it (some callers
 * implement it as onError).
 */
package unnamed;

public interface ResultCallback<T> {
    void onSuccess(T result);

    default void onError2(int code, String message, boolean showError) {
        onError(code, message, showError);
    }

    default void onError(int code, String message, boolean showError) {
    }
}
