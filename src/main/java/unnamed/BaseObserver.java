/*
 * Adds no behavior: it passes both constructor arguments to its superclass and declares the
 * Resolver interface.
 */
package unnamed;

public class BaseObserver<T> extends f<T> implements Resolver<T> {
    public BaseObserver(fk coroutineContext, boolean active) {
        super(coroutineContext, active);
    }
}
