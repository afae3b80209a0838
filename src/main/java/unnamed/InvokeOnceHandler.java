/*
 * Guards the handler with an atomic flag that goes from 0 to 1, so repeated or concurrent calls
 * after the first do nothing. invoke casts its argument to Throwable and returns Unit.INSTANCE.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Runs the handler at most once.
 */
public final class InvokeOnceHandler extends CancellingNode {

    /**
     * The updater finds the field by the name _invoked through reflection, so the field must keep
     * that name and stay a volatile int.
     */
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked");

    private volatile int _invoked;

    public final Function1<Throwable, Unit> handler;

    public InvokeOnceHandler(Function1<? super Throwable, Unit> handler) {
        this.handler = (Function1<Throwable, Unit>) handler;
    }

    @Override
    public final void invokeOnce(Throwable cause) {
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            handler.invoke(cause);
        }
    }

    @Override
    public final Object invoke(Object cause) {
        invokeOnce((Throwable) cause);
        return Unit.INSTANCE;
    }
}
