// Pairs a screen with a kind for the row listeners that act on it; the login screen's account suggestions (kind 24) read their LoginActivity from target.
package unnamed;

public final class DispatchingCallback {
    public final Object target;
    public final int kind;

    public DispatchingCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
