/*
 * Callback that reports either plain success or failure with an integer error code.
 */
package unnamed;

public interface ResultListener {
    void onError(int errorCode);

    void onSuccess();
}
