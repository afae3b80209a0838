/*
 * Lazily creates the one shared instance on first request.
 */
package unnamed;

public final class LazySingleton {

    /**
     * volatile lets a thread that skips the lock see a fully built instance.
     */
    public static volatile LazySingleton instance = null;

    public static LazySingleton getInstance() { //Double-checked synchronized
        if (instance == null) {
            synchronized (LazySingleton.class) {
                if (instance == null) {
                    instance = new LazySingleton();
                }
            }
        }
        return instance;
    }
}
