/*
 * Observable whose setChanged is widened to public, letting any caller flag a change before
 * notifyObservers.
 */
package unnamed;

import java.util.Observable;

public final class BroadcastObservable extends Observable {
    public BroadcastObservable() {
    }

    @Override // java.util.Observable
    public void setChanged() {
        super.setChanged();
    }
}
