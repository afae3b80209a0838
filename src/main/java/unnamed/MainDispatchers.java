/*
 * Chooses one dispatcher at class load and exposes it as the static mainDispatcher.
 */
package unnamed;

public final class MainDispatchers {
    public static final ChunkCallback mainDispatcher;

    static {
        Object obj;
        int i = ProcessorInfo.CPU_COUNT;
        String str = null;
        try {
            // Reading a system property can throw SecurityException under a security manager. The
            // exception is swallowed and str stays null, which selects the fallback.
            str = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException unused) {
        }
        // A missing property, or any value other than "true", selects the fallback. Only true
        // tries the shared source, and even then the fallback is used unless that source is a
        // ChunkCallback.
        if (str != null ? !Boolean.parseBoolean(str) : true) {
            obj = FallbackDispatchers.fallback;
        } else {
            DispatcherBase defaultDispatcher = CoroutineDispatchers.DEFAULT;
            MainDispatcherSource mainDispatcherSource = MainDispatcherSourceHolder.instance;
            mainDispatcherSource.getClass();
            if (mainDispatcherSource instanceof ChunkCallback) {
                obj = (ChunkCallback) mainDispatcherSource;
            } else {
                obj = FallbackDispatchers.fallback;
            }
        }
        mainDispatcher = (ChunkCallback) obj;
    }
}
