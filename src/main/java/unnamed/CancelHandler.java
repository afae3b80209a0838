/*
 * Cancellation handler that holds either a DisposableHandle (mode 0) or a ResultFunction (any
 * other mode). On failure it disposes the handle or passes the throwable to the function. invoke
 * casts its argument to Throwable and always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.DisposableHandle;

public final class CancelHandler extends ThrowableCallback {
    public final int mode;

    public final Object handle;

    public CancelHandler(final Object handle,
                         final int kind) {
        super();
        this.mode = kind;
        this.handle = handle;
    }

    @Override
    public void handleFailure(final Throwable cause) {
        switch (mode) {
            // The mode decides the cast, so a handle of the wrong type throws ClassCastException
            // here.
            case 0 -> ((DisposableHandle) handle).dispose();
            default -> ((ResultFunction) handle).invoke(cause);
        }
    }

    @Override
    public Object invoke(final Object o) {
        switch (mode) {
            case 0 -> {
                handleFailure((Throwable) o);
                return Unit.INSTANCE;
            }
            default -> {
                handleFailure((Throwable) o);
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public String toString() {
        switch (mode) {
            case 0 -> {
                return "DisposeOnCancel[" + ((DisposableHandle) handle) + "]";
            }
            default -> {
                // Uses the function's simple class name and this handler's hex address, not the
                // function's own toString.
                return "InvokeOnCancel[" + ((ResultFunction) handle).getClass().getSimpleName() + "@"
                        + DebugStringsKt.getHexAddress(this) + "]";
            }
        }
    }
}
