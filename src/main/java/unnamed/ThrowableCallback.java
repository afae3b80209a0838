/*
 * Abstract callback joining ErrorCallback and ResultFunction with a failure hook that takes a
 * Throwable.
 */
package unnamed;

public abstract class ThrowableCallback implements ErrorCallback, ResultFunction {
    public abstract void handleFailure(Throwable throwable);
}
