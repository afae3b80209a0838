/*
 * One-argument handler for an OwnedMutex that, when invoked, clears the mutex's resumed-waiter
 * field, detaches, and returns Unit.
 */
package unnamed;

public final class ResumeCancelHandler extends BaseLambda implements ResultFunction {
    public final OwnedMutex owner;

    public ResumeCancelHandler(OwnedMutex ownedMutex,
                               OwnedMutex.CancelState cancelState) {
        super(1);
        this.owner = ownedMutex;
    }

    @Override
    public final Object invoke(final Object th) {
        // Clear the owner and release the lock once the resumed waiter is cancelled.
        OwnedMutex.resumedUpdater.set(owner, null);
        // Because the field is cleared first, it is already null by the time detach runs.
        owner.detach(null);
        return Unit.INSTANCE;
    }
}
