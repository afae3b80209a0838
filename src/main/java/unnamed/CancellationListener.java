/*
 * Callback that receives a CancellationException. Its one method does not use the type parameter
 * E.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellationListener<E> {
    public void cancel(CancellationException cancellationException);
}
