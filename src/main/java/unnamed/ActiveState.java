/*
 * Singleton ErrorCallback whose only behavior is reporting its name as "Active".
 */
package unnamed;

public final class ActiveState implements ErrorCallback {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public String toString() {
        return "Active";
    }

}
