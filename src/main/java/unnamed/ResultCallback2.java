/*
 * A continuation that classifies errors and builds or delivers results through a Dispatcher.
 */
package unnamed;

public interface ResultCallback2<T> extends Continuation3<T> {
    boolean isError(Throwable th);

    void onSuccess(Object value);

    Symbol createResult(Dispatcher dispatcher, Object value);

    void deliver(Dispatcher dispatcher, Object value);
}
