// Action run again after the no-network dialog's "Try again" (a RetryCallback whose body is onDone()).
package unnamed;

public interface DoneCallback extends RetryCallback {
    void onDone();

    @Override
    default void retry() {
        onDone();
    }
}
